package com.DrasaVik.AllDownloader;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.ads.manager.core.BannerLoader;

/** The app's own small helpers. */
public class AppHelpers {

    private static RequestQueue queue;

    // One shared Volley queue on the application context.
    public static RequestQueue requestQueue(Context context) {
        if (queue == null) {
            // Uses the application context, so the queue keeps no activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    // Handed the hidden ad-config address, which stays hidden: the text comes back unchanged, so
    // the request fails and the offline path (retry, then the stored row) runs.
    public static String decode(String s) {
        return s;
    }

    // Loads the screen's banner into its adMobView11 container.
    public static void loadBanner(Activity activity) {
        // The view must be a RelativeLayout. The generic return is inferred as one, so any other
        // view type throws ClassCastException.
        new BannerLoader(activity, activity.findViewById(R.id.adMobView11)).load();
    }
}
