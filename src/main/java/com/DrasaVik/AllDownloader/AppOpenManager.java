package com.DrasaVik.AllDownloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenCallback;
import app.ads.config.AdConfig;
import support.app.core.ads.AdViewData;

/**
 * Shows the app-open ad when the app comes to the foreground, i.e. its first activity starts
 * after none were started (not the new one after a configuration change); with no ad loaded yet it
 * fetches one for the next time.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it holds across manager instances; while true, a foreground start shows nothing.
     */
    public static boolean isShowingAd;
    public final Application application;
    public AppOpenAd appOpenAd;
    public int startedActivities;
    public boolean changingConfigurations;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // AdConfig's id wins; AdViewData's is used only when AdConfig has none.
        String unit = AdConfig.admobOpen != null ? AdConfig.admobOpen : AdViewData.admobOpen;
        // The SDK takes no null unit id.
        if (unit == null) return;
        AppOpenAd.load(application, unit, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Kept, not shown: the next foreground start shows it.
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises on every start, so only the 0→1 start passes. A rotation stops the old
        // activity with changingConfigurations true (1→0) and starts the new one (0→1), which then
        // returns here.
        if (startedActivities++ != 0 || changingConfigurations) return;
        if (appOpenAd == null) {
            fetchAd();
        } else if (!isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Taken from the activity stopping now and read by the next start, so it is set before
        // that start arrives.
        changingConfigurations = activity.isChangingConfigurations();
        startedActivities--;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
