package app.ads.manager.core;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.ClickCounter;
import app.ads.config.AdConfig;
import support.app.core.ads.AdViewData;

/**
 * Starts screens, showing the loaded interstitial first every time the click count reaches the
 * configured count. Ids and count come from AdConfig, else from the stored row.
 */
public class ActivityLauncher {
    /** One slot shared by every screen's launcher. */
    public static InterstitialAd interstitialAd;
    public final Activity activity;

    /**
     * Every new launcher starts a load, and a later load overwrites the shared slot even if an ad
     * is already waiting.
     */
    public ActivityLauncher(Activity activity) {
        this.activity = activity;
        String unit = AdConfig.admobInter != null ? AdConfig.admobInter : AdViewData.admobInter;
        // The SDK takes no null unit id.
        if (unit == null) return;
        // There is no failure callback, so a failed load leaves the slot as it was.
        InterstitialAd.load(activity, unit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public void launch(Intent intent) {
        // Parsed only when an ad is loaded. A null or non-numeric count then throws
        // NumberFormatException.
        String count = AdConfig.admobCount != null ? AdConfig.admobCount : AdViewData.admobCount;
        // The counter moves only while an ad is loaded. With a count of 3, the third such launch
        // shows the ad; with 0 or 1, every one does.
        if (interstitialAd != null && ++ClickCounter.count >= Integer.parseInt(count)) {
            ClickCounter.count = 0;
            // An ad shows once, so the slot is emptied before it does.
            InterstitialAd ad = interstitialAd;
            interstitialAd = null;
            // The screen starts only after the ad is dismissed or fails to show, so the ad comes
            // first.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    activity.startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    activity.startActivity(intent);
                }
            });
            ad.show(activity);
        } else {
            // No ad loaded, or the count not yet reached: start the screen at once.
            activity.startActivity(intent);
        }
    }
}
