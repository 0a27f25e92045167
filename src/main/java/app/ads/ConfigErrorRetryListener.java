/*
 * Volley error handler that falls back to the activity's loadAdViews instead of requesting again,
 * then logs the error under the tag "Error=".
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.MainActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorRetryListener implements Response.ErrorListener {

    public final MainActivity activity; public ConfigErrorRetryListener(MainActivity activity){this.activity=activity;}

    @Override public void onErrorResponse(VolleyError error) {
        this.activity.loadAdViews();
        Log.d("Error=", String.valueOf(error));
    }
}
