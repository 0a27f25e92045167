/*
 * Creates a standard-size AdMob banner for the configured unit and loads it into the container it
 * is given.
 */
package app.ads.manager.core;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.config.AdConfig;
import support.app.core.ads.AdViewData;

/** Puts a banner for the banner unit (AdConfig, else the stored row) into a screen's container. */
public class BannerLoader {
    public final Activity activity;
    public final RelativeLayout container;

    public BannerLoader(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void load() {
        String unit = AdConfig.admobBanner != null ? AdConfig.admobBanner : AdViewData.admobBanner;
        // With no unit id from either source, nothing is added to the container.
        if (unit == null) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unit);
        adView.setAdSize(AdSize.BANNER);
        // The view is placed before the request, so it fills in when the ad arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
