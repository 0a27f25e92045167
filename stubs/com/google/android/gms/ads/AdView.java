// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the SDK: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner view; the stand-in fills none, so it stays empty and its load logs "no fill". */
public final class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) {}

    /**
     * Only logs; the SDK requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Ad failed to load: " + AdRequest.ERROR_CODE_NO_FILL + " No fill.");
    }
}
