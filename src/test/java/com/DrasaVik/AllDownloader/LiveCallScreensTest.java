/*
 * Robolectric tests for the live call flow: the Livevideocall screen checking an address and
 * building the LiveActivity intent, and LiveActivity itself with its call and HUD fragments,
 * screen capture refusal, the report dialog, scaling and mic controls, the stats HUD and error
 * handling. start() grants camera and microphone, builds a room address from a free local port,
 * launches LiveActivity and stores it in live. stop() disconnects any signaling client a test left
 * open; because live is a field, this cleanup runs even when an assertion failed part way.
 */
package com.DrasaVik.AllDownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.StatsReport;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.ads.StatsHudFragment;
import app.ads.VideoCallFragment;
import app.ads.call.PeerClient;

@RunWith(RobolectricTestRunner.class)
public class LiveCallScreensTest {
    LiveActivity live;
    String room;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    LiveActivity start(boolean video, boolean hud) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Binding port 0 lets the system pick a free port; try-with-resources closes the socket
        // before the activity starts, so the port is only known to be free at that moment.
        try (ServerSocket s = new ServerSocket(0)) {
            room = "0.0.0.0:" + s.getLocalPort();
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_ROOMID, room)
                .putExtra(LiveActivity.EXTRA_VIDEO_CALL, video)
                .putExtra(LiveActivity.EXTRA_DISPLAY_HUD, hud);
        live = Robolectric.buildActivity(LiveActivity.class, i).setup().get();
        // Runs what the activity posted while starting, so fragments and the call state are in
        // place before the test reads them.
        idle();
        return live;
    }

    @After
    public void stop() {
        // Tests that hang up leave signalingClient null already, hence the check.
        if (live != null && live.signalingClient != null) live.signalingClient.disconnect();
    }

    @Test
    public void connectScreenChecksTheAddress() {
        Livevideocall a = Robolectric.setupActivity(Livevideocall.class);
        // Rejected forms: empty text, an octet of 256, port 0, port 65536, an empty port, a space,
        // a leading hyphen and an empty octet. Each must show an alert and start nothing.
        for (String bad : new String[] {"", "127.0.0.256", "127.0.0.1:0", "127.0.0.1:65536", "127.0.0.1:", "local host", "-localhost", "127..1"}) {
            a.addressText.setText(bad);
            a.connectButton.performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(bad, d.isShowing());
            // The positive button has to close the dialog before the next value is tried, or the
            // next getLatestAlertDialog check could see a stale dialog.
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // A bare host name with no port is accepted.
        a.addressText.setText("localhost");
        a.connectButton.performClick();
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // 65535 is accepted while 65536 above is rejected, so this is the top of the port range.
        a.addressText.setText("127.0.0.1:65535");
        a.videoCallBox.setChecked(false);
        a.hudBox.setChecked(true);
        a.bitrateText.setText("300");
        a.connectButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("127.0.0.1:65535", i.getStringExtra(LiveActivity.EXTRA_ROOMID));
        // Defaults of true make these checks fail if the extras were missing, so the intent must
        // carry explicit false values even for screen capture, which the screen never set.
        assertFalse(i.getBooleanExtra(LiveActivity.EXTRA_VIDEO_CALL, true));
        assertFalse(i.getBooleanExtra(LiveActivity.EXTRA_SCREENCAPTURE, true));
        assertTrue(i.getBooleanExtra(LiveActivity.EXTRA_DISPLAY_HUD, false));
        assertEquals(300, i.getIntExtra(LiveActivity.EXTRA_VIDEO_BITRATE, 0));
    }

    @Test
    public void callScreenOpensWithBothFragments() throws Exception {
        LiveActivity a = start(false, false);
        assertTrue(a.callFragment.isAdded() && a.hudFragment.isAdded());
        assertEquals(room, a.callFragment.contactName.getText().toString());
        // Audio-only call: the switch camera button is hidden.
        assertEquals(View.INVISIBLE, a.callFragment.switchCameraButton.getVisibility());
        assertTrue(a.callStartedTimeMs > 0);
        assertFalse(a.isError);
        // No bitrate extra was passed, so the maximum video bitrate stays 0.
        assertEquals(0, a.peerConnectionParameters.videoMaxBitrate);
    }

    @Test
    public void refusedScreenCaptureShowsErrorAndStartsNoSignaling() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_ROOMID, "127.0.0.1").putExtra(LiveActivity.EXTRA_SCREENCAPTURE, true);
        live = Robolectric.buildActivity(LiveActivity.class, i).setup().get();
        // The activity asks for capture through an activity for result; answering RESULT_CANCELED
        // must stop the call before it starts, leaving callStartedTimeMs at 0.
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, live.callStartedTimeMs);
        assertEquals("User didn't give permission to capture the screen.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void reportDialogNoHangsUpYesOnlyCloses() throws Exception {
        LiveActivity a = start(true, false);
        // Kept before hang-up because the activity clears its own reference, and the executor is
        // checked afterwards.
        PeerClient peer = a.peerClient;
        VideoCallFragment f = a.callFragment;
        assertEquals(View.VISIBLE, f.switchCameraButton.getVisibility());
        f.moreButton.performClick();
        Dialog d = f.moreDialog;
        // reyes closes the dialog and leaves the call running.
        d.findViewById(R.id.reyes).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        f.moreButton.performClick();
        // Read again after the second click so the checks target the dialog that click showed.
        d = f.moreDialog;
        // reno closes the dialog, finishes the activity and drops both clients.
        d.findViewById(R.id.reno).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        assertNull(a.signalingClient);
        assertNull(a.peerClient);
        // awaitTermination returns true only if the executor terminated within five seconds, so
        // this checks that hang-up shut it down.
        assertTrue(peer.executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    /**
     * Reads by reflection the visible fraction that the full-screen renderer's layout measure
     * applies when orientations match.
     */
    static float fraction(LiveActivity a) {
        Object measure = ReflectionHelpers.getField(a.fullscreenRenderer, "videoLayoutMeasure");
        return ReflectionHelpers.getField(measure, "visibleFractionMatchOrientation");
    }

    @Test
    public void scalingAndMicToggle() throws Exception {
        LiveActivity a = start(true, false);
        VideoCallFragment f = a.callFragment;
        // Click one shows the full-screen icon with fraction 1; click two shows the return icon
        // with fraction 0.
        int[] icons = {R.drawable.ic_action_full_screen, R.drawable.ic_action_return_from_full_screen};
        float[] fractions = {1f, 0f};
        for (int n = 0; n < 2; n++) {
            f.scalingButton.performClick();
            assertEquals(icons[n], shadowOf(f.scalingButton.getBackground()).getCreatedFromResId());
            assertEquals(fractions[n], fraction(a), 0f);
        }
        f.micButton.performClick();
        // The first click dims the mic button to 0.3 and the second restores 1.
        assertEquals(0.3f, f.micButton.getAlpha(), 0f);
        f.micButton.performClick();
        assertEquals(1f, f.micButton.getAlpha(), 0f);
    }

    @Test
    public void hudTogglesOnlyWithDisplayHud() throws Exception {
        // One bandwidth report with id bweforvideo, timestamp 0 and a single value of 300.
        StatsReport bwe = new StatsReport("bweforvideo", "VideoBwe", 0,
                new StatsReport.Value[] {new StatsReport.Value("googAvailableSendBandwidth", "300")});
        // Runs once without and once with the HUD extra: the debug button reveals bweText only
        // when the HUD was requested, and a second click hides it in both cases.
        for (boolean hud : new boolean[] {false, true}) {
            StatsHudFragment h = start(true, hud).hudFragment;
            h.debugButton.performClick();
            assertEquals(hud ? View.VISIBLE : View.INVISIBLE, h.bweText.getVisibility());
            h.debugButton.performClick();
            assertEquals(View.INVISIBLE, h.bweText.getVisibility());
            live.onPeerConnectionStatsReady(new StatsReport[] {bwe});
            idle();
            // The text is filled even while hidden, and the goog prefix is dropped from the value
            // name.
            assertEquals("bweforvideo\nAvailableSendBandwidth=300", h.bweText.getText().toString());
            // Ends this call before the next pass calls start(), which replaces live.
            live.disconnect();
        }
    }

    @Test
    public void firstErrorShowsOneDialogThatEndsTheCall() throws Exception {
        LiveActivity a = start(true, false);
        // Both errors arrive before idling; only the first message reaches a dialog and just one
        // dialog is shown.
        a.onChannelError("first");
        a.onPeerConnectionError("second");
        idle();
        assertTrue(a.isError);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("first", shadowOf(d).getMessage().toString());
        // The neutral button ends the call and finishes the activity.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
