// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the SDK: only what the app calls.
package com.google.android.gms.ads;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /** Stand-in only: false, every load fails with no fill; only a test sets it to make loads fill. */
    public static boolean testFill;
}
