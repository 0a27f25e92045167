/*
 * Volley error handler for the settings request. It queues the request again through
 * MainActivity.queueAppRequest and then logs the error, so a network failure leads to another
 * attempt.
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.MainActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorListener implements Response.ErrorListener {
    public final MainActivity activity;
    public ConfigErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MainActivity.queueAppRequest(this.activity);
        Log.d("Error=", String.valueOf(error));
    }
}
