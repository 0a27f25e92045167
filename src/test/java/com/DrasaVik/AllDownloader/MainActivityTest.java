/*
 * Robolectric tests of the splash MainActivity: when and where it navigates, and how the ad config
 * is fetched with Volley, stored in the adview table and copied into AdConfig and AdViewData. KEYS
 * drives store, body and assertRow, so the stored row, the JSON reply and the expected field
 * values all come from one key list. setUp clears the static config fields, then stops and empties
 * the shared request queue so each test starts with no pending requests.
 */
package com.DrasaVik.AllDownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdConfigLoadListener;
import app.ads.AdConfigParseListener;
import app.ads.ConfigErrorRetryListener;
import app.ads.config.AdConfig;
import support.app.core.ads.AdViewData;
import support.app.core.ads.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: entry i is the i-th parameter of insertAdConfig and the key behind the i-th
     * field assertRow checks.
     */
    static final String[] KEYS = ("admob_banner admob_inter admob_banner1 admob_inter1 admob_intervid"
            + " admob_native admob_reward fb_banner fb_inter fb_banner1 fb_inter1 fb_reward fb_native"
            + " fb_nativebanner web_link startapp isupdate console loadersec admob_inter2 admob_inter3"
            + " admob_inter4 admob_banner2 admob_banner3 admob_banner4 admob_native1 admob_native2"
            + " admob_native3 admob_native4 fb_inter2 fb_inter3 fb_inter4 fb_banner2 fb_banner3"
            + " fb_banner4 fb_native1 fb_native2 fb_native3 fb_native4 admob_count fb_count show_ads"
            + " admob_open admob_intervid1 admob_reward1 fb_intervid1 fb_nativebanner1 fb_reward1"
            + " link link1").split(" ");
    RequestQueue q;

    @Before
    public void setUp() throws Exception {
        reset();
        // Volley waits until a test starts it; requests left by earlier tests are dropped.
        q = AppHelpers.requestQueue(RuntimeEnvironment.getApplication());
        q.stop();
        q.cancelAll(r -> true);
    }

    static void reset() throws Exception {
        // set is called with a null target, so each public field read here must be static.
        for (Field f : AdViewData.class.getFields()) f.set(null, null);
        for (Field f : AdConfig.class.getFields()) f.set(null, null);
    }

    // Stores the row key + "s" through insertAdConfig.
    static void store(DatabaseHelper h) throws Exception {
        // Looks up the overload taking fifty Strings by reflection; value i is KEYS[i] plus "s",
        // e.g. "admob_banners".
        Class<?>[] t = new Class<?>[50];
        Object[] v = new Object[50];
        for (int i = 0; i < 50; i++) {
            t[i] = String.class;
            v[i] = KEYS[i] + "s";
        }
        DatabaseHelper.class.getMethod("insertAdConfig", t).invoke(h, v);
    }

    static void assertRow(String suffix) throws Exception {
        for (int i = 0; i < 50; i++) {
            // Each field is named after its key: admob_banner is admobBanner.
            String field = Pattern.compile("_(.)").matcher(KEYS[i]).replaceAll(m -> m.group(1).toUpperCase());
            assertEquals(KEYS[i] + suffix, AdViewData.class.getField(field).get(null));
        }
    }

    // Row r holds key + r under each key.
    static String body(int rows) throws Exception {
        // With rows = 2 this yields
        // {"message":[{"admob_banner":"admob_banner0",...},{"admob_banner":"admob_banner1",...}]}.
        JSONArray a = new JSONArray();
        for (int r = 0; r < rows; r++) {
            JSONObject o = new JSONObject();
            for (String k : KEYS) o.put(k, k + r);
            a.put(o);
        }
        return new JSONObject().put("message", a).toString();
    }

    static long rows(MainActivity m) {
        return DatabaseUtils.queryNumEntries(m.dbHelper.getReadableDatabase(), "adview");
    }

    /**
     * Counts pending requests whose error listener is a ConfigErrorRetryListener. The predicate
     * always returns false, so cancelAll only visits requests and cancels none; the one-element
     * array lets the lambda change the count.
     */
    int retries() {
        int[] n = {0};
        q.cancelAll(r -> {
            if (!r.isCanceled() && r.getErrorListener() instanceof ConfigErrorRetryListener) n[0]++;
            return false;
        });
        return n[0];
    }

    // Not made visible: drawing would move the clock on past onResume's post.
    static MainActivity splash() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    static Intent after(MainActivity m, long ms) {
        // Moves the main looper clock on by ms, runs what became due, then returns the next
        // started intent or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensPrivacyPolicyAfterFourSeconds() {
        MainActivity m = splash();
        // 3999 ms and then 1 ms more: navigation fires at exactly 4000 ms.
        assertNull(after(m, 3999));
        assertEquals(PrivacyPolicy.class.getName(), after(m, 1).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void laterRunOpensStartScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", 0).edit()
                .putBoolean("isFirstRun", false).commit();
        assertEquals(StartScreen.class.getName(), after(splash(), 4000).getComponent().getClassName());
    }

    @Test
    public void backOnSplashCancelsNavigationAndCloses() {
        MainActivity m = splash();
        m.onBackPressed();
        // 10000 ms is far past the 4000 ms delay, so no navigation is still pending.
        assertNull(after(m, 10000));
        assertTrue(m.isFinishing());
    }

    @Test
    public void failedRequestAndRetryFallBackToStoredRow() throws Exception {
        store(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        splash();
        reset(); // onCreate copied the row; now only the retry's error listener can copy it
        // The queue was stopped in setUp; starting it lets the splash's request run on Volley's
        // threads.
        q.start();
        // Sleeps and idles so replies posted to the main looper are delivered, giving up after 200
        // rounds of 50 ms (about 10 s).
        for (int i = 0; i < 200 && AdViewData.admobBanner == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertRow("s");
    }

    @Test
    public void loadListenerReplacesRowsOrQueuesRetry() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        store(m.dbHelper);
        // "{}" has no message array: the stored row stays and exactly one retry is queued.
        new AdConfigLoadListener(m).onResponse("{}");
        assertEquals(1, rows(m));
        assertEquals(1, retries());
        new AdConfigLoadListener(m).onResponse(body(2));
        // The two reply rows replace the one stored row, and AdConfig takes row 1's values rather
        // than row 0's.
        assertEquals(2, rows(m));
        assertEquals("admob_banner1", AdConfig.admobBanner);
        assertEquals("admob_count1", AdConfig.admobCount);
        // Reads the table into AdViewData, so every field now ends in "1".
        m.loadAdViews();
        assertRow("1");
    }

    @Test
    public void parseListenerFillsConfigOrReloadsStoredRow() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        store(m.dbHelper);
        // "bad" is not JSON, so the listener falls back to the stored row and AdViewData gets the
        // "s" values.
        new AdConfigParseListener(m).onResponse("bad");
        assertRow("s");
        new AdConfigParseListener(m).onResponse(body(2));
        assertEquals(2, rows(m));
        assertEquals("admob_open1", AdConfig.admobOpen);
        m.loadAdViews();
        assertRow("1");
    }
}
