package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.MainActivity;

public class ConfigErrorRetryListener implements d.c.b.p.a{

    public final MainActivity activity; public ConfigErrorRetryListener(MainActivity activity){this.activity=activity;}

    @Override public void a(d.c.b.t error) {
        // On any error, falls back to the activity's loadAdViews, then logs the error.
        this.activity.loadAdViews();
        Log.d("Error=", String.valueOf(error));
    }
}
