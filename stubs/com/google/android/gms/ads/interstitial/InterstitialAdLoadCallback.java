// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the SDK: only what the app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {}
