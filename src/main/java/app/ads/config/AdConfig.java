/*
 * Process-wide store of ad unit ids and switches, written by the config listeners and read by the
 * ad loaders.
 */
package app.ads.config;

/** Ad ids and switches from the ad-config response, set by the config listeners. */
public class AdConfig {
    /**
     * All of these are Strings and stay null until set; readers fall back to AdViewData's value
     * when one is null, and ActivityLauncher parses admobCount as an int.
     */
    public static String admobBanner, admobInter, admobBanner1, admobInter1, admobIntervid,
            admobNative, admobReward, fbBanner, fbInter, fbBanner1, fbInter1, fbReward, fbNative,
            fbNativebanner, webLink, startapp, isupdate, console, loadersec, admobInter2,
            admobInter3, admobInter4, admobBanner2, admobBanner3, admobBanner4, admobNative1,
            admobNative2, admobNative3, admobNative4, fbInter2, fbInter3, fbInter4, fbBanner2,
            fbBanner3, fbBanner4, fbNative1, fbNative2, fbNative3, fbNative4, admobCount, fbCount,
            showAds, admobOpen, admobIntervid1, admobReward1, fbIntervid1, fbNativebanner1,
            fbReward1, link, link1;
}
