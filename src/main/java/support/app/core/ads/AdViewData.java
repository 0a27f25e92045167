/*
 * Static holders for one ad-config row, shared process-wide by every reader and null until
 * assigned.
 */
package support.app.core.ads;

/**
 * The stored ad-config row, copied by MainActivity.loadAdViews; each field holds the column of its
 * name.
 */
public class AdViewData {
    /**
     * One field per adview column, named after it in camel case; the fields are shared by every
     * reader.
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
