/*
 * Splash screen that requests configuration, loads cached ad values and then moves on after a
 * delay. onCreate opens DatabaseHelper and queues a Volley POST whose results go to
 * AdConfigLoadListener and ConfigErrorListener, then copies the adview table into AdViewData's
 * static fields. onResume schedules navigation 4 seconds later on a main-looper handler. onPause,
 * onDestroy and onBackPressed clear that handler, so a paused, destroyed or backed-out splash does
 * not navigate later. queueAppRequest sends the same request with a different listener pair.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.ads.ConfigErrorRetryListener;
import app.ads.AdConfigParseListener;
import app.ads.ConfigErrorListener;
import app.ads.AdConfigLoadListener;
import support.app.core.ads.AdViewData;
import support.app.core.ads.DatabaseHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Opened in onCreate before loadAdViews runs, because loadAdViews reads the table through it.
     */
    public DatabaseHelper dbHelper;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; the lifecycle
     * methods remove everything queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbHelper  = new DatabaseHelper(this);

        // Volley runs the request asynchronously, so loadAdViews below executes before any
        // response arrives and reads whatever the table holds at that moment.
        RequestQueue requestQueue = AppHelpers.requestQueue(this);
        // A POST. The package name is appended to the decoded address, and the response and error
        // are handled by the startup listeners.
        requestQueue.add(new StringRequest(Request.Method.POST, AppHelpers.decode("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + getPackageName(), new AdConfigLoadListener(this), new ConfigErrorListener(this)));

        // A synchronous query on the UI thread; AdViewData is filled before this method returns.
        loadAdViews();
    }

    /**
     * Static form of the onCreate request: same POST and same address plus package name, but with
     * AdConfigParseListener and ConfigErrorRetryListener, so any code holding a MainActivity can
     * send it again.
     */
    public static void queueAppRequest(MainActivity activity) {
        RequestQueue requestQueue = AppHelpers.requestQueue(activity);
        requestQueue.add(new StringRequest(Request.Method.POST, AppHelpers.decode("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + activity.getPackageName(), new AdConfigParseListener(activity), new ConfigErrorRetryListener(activity)));
    }

    // Copies every column of the adview table rows into the shared static fields.
    public final void loadAdViews() {

        // If the table is empty, the loop body never runs and AdViewData keeps its previous values.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("select * from adview", null);
        // Columns are read by position 0 to 49, so the table must have at least 50 columns in
        // exactly this order. With several rows, each pass overwrites every field, leaving the
        // last row's values.
        while (c.moveToNext()) {

            AdViewData.admobBanner = c.getString(0);
            AdViewData.admobInter = c.getString(1);
            AdViewData.admobBanner1 = c.getString(2);
            AdViewData.admobInter1 = c.getString(3);
            AdViewData.admobIntervid = c.getString(4);
            AdViewData.admobNative = c.getString(5);
            AdViewData.admobReward = c.getString(6);
            AdViewData.fbBanner = c.getString(7);
            AdViewData.fbInter = c.getString(8);
            AdViewData.fbBanner1 = c.getString(9);
            AdViewData.fbInter1 = c.getString(10);
            AdViewData.fbReward = c.getString(11);
            AdViewData.fbNative = c.getString(12);
            AdViewData.fbNativebanner = c.getString(13);
            AdViewData.webLink = c.getString(14);
            AdViewData.startapp = c.getString(15);
            AdViewData.isupdate = c.getString(16);
            AdViewData.console = c.getString(17);
            AdViewData.loadersec = c.getString(18);
            AdViewData.admobInter2 = c.getString(19);
            AdViewData.admobInter3 = c.getString(20);
            AdViewData.admobInter4 = c.getString(21);
            AdViewData.admobBanner2 = c.getString(22);
            AdViewData.admobBanner3 = c.getString(23);
            AdViewData.admobBanner4 = c.getString(24);
            AdViewData.admobNative1 = c.getString(25);
            AdViewData.admobNative2 = c.getString(26);
            AdViewData.admobNative3 = c.getString(27);
            AdViewData.admobNative4 = c.getString(28);
            AdViewData.fbInter2 = c.getString(29);
            AdViewData.fbInter3 = c.getString(30);
            AdViewData.fbInter4 = c.getString(31);
            AdViewData.fbBanner2 = c.getString(32);
            AdViewData.fbBanner3 = c.getString(33);
            AdViewData.fbBanner4 = c.getString(34);
            AdViewData.fbNative1 = c.getString(35);
            AdViewData.fbNative2 = c.getString(36);
            AdViewData.fbNative3 = c.getString(37);
            AdViewData.fbNative4 = c.getString(38);
            AdViewData.admobCount = c.getString(39);
            AdViewData.fbCount = c.getString(40);
            AdViewData.showAds = c.getString(41);
            AdViewData.admobOpen = c.getString(42);
            AdViewData.admobIntervid1 = c.getString(43);
            AdViewData.admobReward1 = c.getString(44);
            AdViewData.fbIntervid1 = c.getString(45);
            AdViewData.fbNativebanner1 = c.getString(46);
            AdViewData.fbReward1 = c.getString(47);
            AdViewData.link = c.getString(48);
            AdViewData.link1 = c.getString(49);

        }
        // Releases the cursor once every row has been copied.
        c.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending navigation so it cannot start an activity from a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here pairs with the repost in onResume. Each return to the foreground therefore
        // restarts the full 4000 ms wait, rather than leaving two callbacks queued.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the delay, the privacy screen opens on first run, otherwise the start screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                // The default of true covers an absent key, so a fresh install goes to
                // PrivacyPolicy; its accept handler is what writes false.
                boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
                if (isFirstRun) {
                    startActivity(new Intent(MainActivity.this, PrivacyPolicy.class));
                } else {
                    startActivity(new Intent(MainActivity.this, StartScreen.class));
                }
                // Finishing the splash means back from the next screen does not return here.
                finish();
            }
        }, 4000);
    }

    @Override
    public void onBackPressed() {
        // Clears the pending navigation, then super closes the splash.
        BackPressHandler.handle();
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
