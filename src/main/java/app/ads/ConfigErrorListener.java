package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.MainActivity;

public class ConfigErrorListener implements d.c.b.p.a {
    public final MainActivity activity;
    public ConfigErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.c.b.t error) {
        // Every error queues MainActivity.queueAppRequest again, then logs the error.
        MainActivity.queueAppRequest(this.activity);
        Log.d("Error=", String.valueOf(error));
    }
}
