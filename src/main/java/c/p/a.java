package c.p;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.DrasaVik.AllDownloader.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.ads.manager.core.BannerLoader;

/** The app's own small helpers. */
public class a {

    private static RequestQueue queue;

    // One shared Volley queue on the application context.
    public static RequestQueue u(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    // Handed the hidden ad-config address. By the project's rules it is not decoded: the text
    // comes back unchanged, so the request fails and the offline path (retry, then the stored
    // row) runs.
    public static String a(String s) {
        return s;
    }

    // Loads the screen's banner into its adMobView11 container.
    public static void k(Activity activity) {
        new BannerLoader(activity, (RelativeLayout) activity.findViewById(R.id.adMobView11)).load();
    }
}
