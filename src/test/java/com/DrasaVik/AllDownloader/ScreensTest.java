/*
 * Robolectric navigation tests: a screen is opened fresh, a view is clicked, and the next started
 * activity is checked against the expected target. They cover the privacy policy gate, the start
 * screen notice and menu, the tile grids, the server buttons down to the call screens, and the
 * exit flow. open, assertStarted and opens are the helpers every check goes through.
 */
package com.DrasaVik.AllDownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Tile ids shared by the four main screens, and the two server button ids shared by the sub
     * screens.
     */
    static final int[] TILES = {R.id.adults, R.id.model, R.id.friends, R.id.romance};
    static final int[] SERVERS = {R.id.server1, R.id.server2};

    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        // Runs posted start-up tasks before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void assertStarted(Activity a, Class<?> target) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(a.getClass().getSimpleName() + " -> " + target.getSimpleName(), i);
        assertEquals(target.getName(), i.getComponent().getClassName());
        // A second intent would mean one click started the target twice or also started something
        // else.
        assertNull("started twice", shadowOf(a).getNextStartedActivity());
    }

    /** Clicks each id on a fresh screen; one target for all ids, or one per id. */
    static void opens(Class<? extends Activity> screen, int[] ids, Class<?>... targets) {
        Activity a = open(screen);
        for (int k = 0; k < ids.length; k++) {
            // performClick returns true only when a click listener is set, so an unwired view
            // fails here.
            assertTrue(a.findViewById(ids[k]).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            // With a single target every id maps to index 0; otherwise id k maps to target k.
            assertStarted(a, targets[targets.length == 1 ? 0 : k]);
        }
    }

    @Test
    public void privacyPolicyNeedsBothBoxes() {
        PrivacyPolicy one = open(PrivacyPolicy.class);
        ((CheckBox) one.findViewById(R.id.first_check)).setChecked(true);
        one.findViewById(R.id.accept_button).performClick();
        assertEquals("Check above options to continue", ShadowToast.getTextOfLatestToast());
        assertFalse(one.getSharedPreferences("PREFERENCE", 0).contains("isFirstRun"));
        assertNull(shadowOf(one).getNextStartedActivity());
        assertFalse(one.isFinishing());

        PrivacyPolicy both = open(PrivacyPolicy.class);
        both.firstCheck.setChecked(true);
        both.secondCheck.setChecked(true);
        both.acceptButton.performClick();
        // The default of true means the preference must have been written as false.
        assertFalse(both.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
        assertStarted(both, StartScreen.class);
        assertTrue(both.isFinishing());
    }

    @Test
    public void startScreenNoticeOnceEntriesAndBack() {
        StartScreen s = open(StartScreen.class);
        assertTrue(s.noticeDialog.isShowing());
        s.noticeDialog.findViewById(R.id.notice_ok).performClick();
        assertFalse(s.noticeDialog.isShowing());
        SharedPreferences p = s.getSharedPreferences("sharedPreferences", 0);
        assertEquals("true", p.getString("notice", null));
        // The string "true" saved by the OK button makes a later StartScreen skip building the
        // dialog, leaving noticeDialog null.
        assertNull(open(StartScreen.class).noticeDialog);

        opens(StartScreen.class, new int[]{R.id.main1, R.id.main2, R.id.main3, R.id.main4, R.id.video_call},
                Main1.class, Main2.class, Main3.class, Main4.class, VideoCallActivity.class);
        // s is the instance from the notice check, so its only started activity is the one from
        // this back press.
        s.onBackPressed();
        assertStarted(s, Server1.class);
    }

    @Test
    public void everyTileAndButtonOpensItsTarget() {
        opens(Main1.class, TILES, Main1_Sub1.class, Main1_Sub2.class, Main1_Sub3.class, Main1_Sub4.class);
        opens(Main2.class, TILES, Main2_Sub1.class, Main2_Sub2.class, Main2_Sub3.class, Main2_Sub4.class);
        opens(Main3.class, TILES, Main3_Sub1.class, Main3_Sub2.class, Main3_Sub3.class, Main3_Sub4.class);
        opens(Main4.class, TILES, Main4_Sub1.class, Main4_Sub2.class, Main4_Sub3.class, Main4_Sub4.class);
        opens(Main1_Sub1.class, SERVERS, Main1_Sub1_sub1.class);
        opens(Main2_Sub1.class, SERVERS, Main2_Sub1_sub1.class);
        opens(Main3_Sub1.class, SERVERS, Main3_Sub1_sub1.class);
        opens(Main4_Sub1.class, SERVERS, Main4_Sub1_sub1.class);
        // Every sub screen, and each sub1 screen reached through the server buttons, sends both
        // server buttons to SelectServer.
        Class<?>[] toSelect = {Main1_Sub1_sub1.class, Main1_Sub2.class, Main1_Sub3.class, Main1_Sub4.class,
                Main2_Sub1_sub1.class, Main2_Sub2.class, Main2_Sub3.class, Main2_Sub4.class,
                Main3_Sub1_sub1.class, Main3_Sub2.class, Main3_Sub3.class, Main3_Sub4.class,
                Main4_Sub1_sub1.class, Main4_Sub2.class, Main4_Sub3.class, Main4_Sub4.class};
        for (Class<?> c : toSelect) {
            opens(c.asSubclass(Activity.class), SERVERS, SelectServer.class);
        }
        opens(SelectServer.class, SERVERS, StartCall.class);
        opens(StartCall.class, new int[]{R.id.find}, Livevideocall.class);
    }

    @Test
    public void exitFlow() {
        Server1 thanks = open(Server1.class);
        // Back on Server1 opens Server2 and closes itself.
        thanks.onBackPressed();
        assertStarted(thanks, Server2.class);
        assertTrue(thanks.isFinishing());

        Server2 exit = open(Server2.class);
        // noo returns to StartScreen and closes the exit screen.
        exit.findViewById(R.id.noo).performClick();
        assertStarted(exit, StartScreen.class);
        assertTrue(exit.isFinishing());
    }
}
