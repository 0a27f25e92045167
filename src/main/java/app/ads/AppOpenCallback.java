/*
 * Keeps AppOpenManager's shared state in step with an app-open ad's full-screen lifecycle. Showing
 * the ad raises the static isShowingAd flag, and dismissing it drops the ad, clears the flag and
 * fetches a new ad.
 */
package app.ads;

import com.DrasaVik.AllDownloader.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Handles App open callback
 */
public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The spent ad is dropped and the flag lowered before fetchAd runs, so the new load starts
        // with the slot empty.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adError.toString();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
