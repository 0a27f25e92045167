/*
 * Robolectric tests of the ad wiring: a stored config row becoming a banner on the sub screen, the
 * click counter holding back an interstitial in front of the next screen, and the app-open ad's
 * fetch, show and refetch cycle. The tests share static state: MobileAds.testFill,
 * ClickCounter.count, ActivityLauncher.interstitialAd, AppOpenManager.isShowingAd and the ad unit
 * ids in AdConfig and AdViewData. Posted callbacks such as ad loads and dismissals run only when
 * the main looper is idled.
 */
package app.ads.manager.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.DrasaVik.AllDownloader.*;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.ads.ClickCounter;
import app.ads.config.AdConfig;
import support.app.core.ads.AdViewData;
import support.app.core.ads.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Runs both before and after each test because every field it clears is static and would
     * otherwise carry ids, a loaded interstitial or a counter value into the next test in the same
     * JVM.
     */
    @Before
    @After
    public void reset() {
        MobileAds.testFill = false;
        ClickCounter.count = 0;
        ActivityLauncher.interstitialAd = null;
        AppOpenManager.isShowingAd = false;
        AdConfig.admobBanner = AdConfig.admobInter = AdConfig.admobCount = AdConfig.admobOpen = null;
        AdViewData.admobBanner = AdViewData.admobInter = AdViewData.admobCount = AdViewData.admobOpen = null;
    }

    /**
     * Runs every task already posted to the main looper, which is where ad loads and dismissals
     * are delivered in these tests.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh Main1_Sub1 through create, start and resume, so each call reflects the
     * AdViewData ids current at that moment.
     */
    static RelativeLayout banner() {
        return Robolectric.buildActivity(Main1_Sub1.class).setup().get().findViewById(R.id.adMobView11);
    }

    @Test
    public void subScreenShowsBannerOfStoredRowAndNoneWithoutConfig() {
        // With every id reset to null there is no banner unit, so the container stays empty.
        assertEquals(0, banner().getChildCount());

        String n = null;
        // Only the first column, the banner id, gets a value; the other 49 arguments are null.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertAdConfig("ban",
                n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n,
                n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n);
        // The splash copies the stored row into AdViewData.
        Robolectric.buildActivity(MainActivity.class).create();
        // A new screen built after the splash picks up the copied id and adds exactly one AdView.
        RelativeLayout container = banner();
        assertEquals(1, container.getChildCount());
        assertEquals("ban", ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void countReachedShowsInterstitialAndStartsTargetOnDismissal() {
        // testFill is switched on here, where the test needs the interstitial to load.
        MobileAds.testFill = true;
        AdConfig.admobInter = "int";
        // A count of "2" means the first click goes straight through and the second one shows the
        // interstitial.
        AdConfig.admobCount = "2";
        Main1_Sub1 screen = Robolectric.buildActivity(Main1_Sub1.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Lets the interstitial load finish before any click.
        idle();

        screen.server1View.performClick();
        assertEquals(Main1_Sub1_sub1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // First click: the counter goes from 0 to 1, below 2, so the target starts at once.
        assertEquals(1, ClickCounter.count);

        screen.server1View.performClick();
        // The interstitial is showing: the target waits for its dismissal.
        assertNull(shadow.getNextStartedActivity());
        // Reaching 2 resets the counter to 0.
        assertEquals(0, ClickCounter.count);
        // Idling delivers the dismissal, and only then is the target started.
        idle();
        assertEquals(Main1_Sub1_sub1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appOpenAdShowsOnForegroundNotOnRecreationAndIsFetchedAgainAfterDismissal() {
        MobileAds.testFill = true;
        AdConfig.admobOpen = "open";
        AppOpenManager manager = ((App) RuntimeEnvironment.getApplication()).appOpenManager;
        // No ad yet when the first activity starts: it is fetched for the next foreground.
        ActivityController<Main1> main = Robolectric.buildActivity(Main1.class).setup();
        idle();
        // Kept so later steps can tell whether the same ad is still held or a new one replaced it.
        AppOpenAd ad = manager.appOpenAd;
        assertNotNull(ad);
        assertFalse(AppOpenManager.isShowingAd);

        // A rotation is no foreground: a shown ad would have been dismissed and replaced.
        main.recreate();
        idle();
        // The same instance means recreation neither showed nor refetched the ad.
        assertSame(ad, manager.appOpenAd);

        // Background and back is a foreground event, so the stored ad shows at once.
        main.pause().stop().restart();
        assertTrue(AppOpenManager.isShowingAd);
        // Idling delivers the dismissal: the flag clears and a different ad is fetched.
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(ad, manager.appOpenAd);
    }
}
