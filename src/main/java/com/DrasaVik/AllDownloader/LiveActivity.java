/*
 * Runs one WebRTC call, with the call state touched from the UI thread. onCreate builds the
 * signaling and peer clients from the intent extras and checks camera and microphone permissions.
 * Screen sharing also needs capture consent before startCall dials the room address. When
 * signaling reports the room, the UI-thread handler creates the EGL context and both renderers,
 * then builds the peer connection with a capturer and the two proxy sinks; the initiator offers
 * and the other side answers once the remote description arrives. Callbacks from both clients are
 * posted with runOnUiThread, and errors, hang-up and channel close all end in disconnect.
 */
package com.DrasaVik.AllDownloader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.IceCandidateRunnable;
import app.ads.IceConnectedTask;
import app.ads.IceDisconnectedTask;
import app.ads.RemoveRemoteIceCandidatesTask;
import app.ads.SendIceCandidateRemovalsTask;
import app.ads.SendIceCandidateTask;
import app.ads.SendSessionDescriptionTask;
import app.ads.StatsHudFragment;
import app.ads.VideoCallFragment;
import app.ads.call.PeerClient;
import app.ads.call.PeerConnectionParameters;
import app.ads.call.SignalingClient;
import app.ads.call.SignalingParameters;

/**
 * The live call: signaling and peer client events arrive on their threads and are posted to the UI
 * thread, mostly as the app.ads tasks. Nothing that needs WebRTC's native library runs before
 * signaling connects.
 */
public class LiveActivity extends Activity
        implements VideoCallFragment.CallControls, SignalingClient.SignalingEvents, PeerClient.PeerConnectionEvents {
    /**
     * Holds the host[:port] text that Livevideocall validated; startCall passes it unchanged to
     * signalingClient.connect.
     */
    public static final String EXTRA_ROOMID = "org.appspot.apprtc.ROOMID";
    public static final String EXTRA_VIDEO_CALL = "org.appspot.apprtc.VIDEO_CALL";
    public static final String EXTRA_SCREENCAPTURE = "org.appspot.apprtc.SCREENCAPTURE";
    public static final String EXTRA_DISPLAY_HUD = "org.appspot.apprtc.DISPLAY_HUD";
    /**
     * Read as 0 when absent. In the tests 500 makes SendSessionDescriptionTask hand a bitrate task
     * capped at 500 to the executor, while 0 hands none.
     */
    public static final String EXTRA_VIDEO_BITRATE = "org.appspot.apprtc.VIDEO_BITRATE";
    /**
     * The tests search logged messages under this tag, so changing it changes what they find.
     */
    public static final String TAG = "CallActivity";
    /**
     * The two request codes tell apart the permission result and the screen-capture consent
     * result, which arrive through different callbacks.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int CAPTURE_PERMISSION_REQUEST_CODE = 2;

    /** Forwards frames to a renderer that can be swapped at any time, or drops them. */
    public static class ProxyVideoSink implements VideoSink {
        /**
         * Frames can arrive on threads other than the UI thread that swaps or clears target, so
         * writes must be visible to them at once.
         */
        public volatile VideoSink target;

        @Override
        public void onFrame(VideoFrame frame) {
            // Reading target once into a local keeps a concurrent clear to null between the check
            // and the call from causing a NullPointerException.
            VideoSink sink = target;
            if (sink != null) {
                sink.onFrame(frame);
            }
        }
    }

    /**
     * The peer connection is given these two proxies once; swapping or dropping feeds only changes
     * their targets, never the connection's sinks.
     */
    public final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    public final ProxyVideoSink remoteProxyVideoSink = new ProxyVideoSink();
    public SignalingClient signalingClient;
    public PeerClient peerClient;
    public SignalingParameters signalingParameters;
    public PeerConnectionParameters peerConnectionParameters;
    public SurfaceViewRenderer fullscreenRenderer;
    public SurfaceViewRenderer pipRenderer;
    public EglBase eglBase;
    public VideoCallFragment callFragment;
    public StatsHudFragment hudFragment;
    public Intent mediaProjectionPermissionResultData;
    /**
     * IceConnectedTask sets this and IceDisconnectedTask clears it, as the tests check.
     */
    public boolean iceConnected;
    /**
     * Set by the first ShowErrorTask; while set, a later IceConnectedTask schedules no stats, as
     * PeerTasksTest shows.
     */
    public boolean isError;
    public boolean micEnabled = true;
    /**
     * Base for the elapsed milliseconds handed to SendSessionDescriptionTask and IceConnectedTask.
     */
    public long callStartedTimeMs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        fullscreenRenderer = findViewById(R.id.fullscreen_video_view);
        pipRenderer = findViewById(R.id.pip_video_view);
        Intent intent = getIntent();
        // Missing extras give a video call without screen sharing and a bitrate of 0.
        peerConnectionParameters = new PeerConnectionParameters(intent.getBooleanExtra(EXTRA_VIDEO_CALL, true),
                intent.getBooleanExtra(EXTRA_SCREENCAPTURE, false), intent.getIntExtra(EXTRA_VIDEO_BITRATE, 0));
        signalingClient = new SignalingClient(this);
        peerClient = new PeerClient(getApplicationContext(), peerConnectionParameters, this);

        callFragment = new VideoCallFragment();
        hudFragment = new StatsHudFragment();
        // Both fragments get the same extras, including EXTRA_DISPLAY_HUD.
        callFragment.setArguments(intent.getExtras());
        hudFragment.setArguments(intent.getExtras());
        getFragmentManager().beginTransaction()
                .add(R.id.call_fragment_container, callFragment)
                .add(R.id.hud_fragment_container, hudFragment)
                .commit();

        // Only permissions not yet granted are requested; with both granted the call starts here
        // without a dialog, otherwise it starts from onRequestPermissionsResult.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            startCallOrCapture();
        } else {
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call goes on whatever was granted; a missing device then reports its own error.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            startCallOrCapture();
        }
    }

    /** Screen sharing first asks for MediaProjection permission; the call starts on its result. */
    public void startCallOrCapture() {
        if (peerConnectionParameters.screencapture) {
            MediaProjectionManager manager =
                    (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The call does not start here; onActivityResult starts it once consent comes back.
            startActivityForResult(manager.createScreenCaptureIntent(), CAPTURE_PERMISSION_REQUEST_CODE);
        } else {
            startCall();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_PERMISSION_REQUEST_CODE) {
            // A refusal opens the error dialog and signaling is never contacted; the dialog's OK
            // then disconnects and finishes.
            if (resultCode != RESULT_OK) {
                new ShowErrorTask(this, "User didn't give permission to capture the screen.").run();
                return;
            }
            // Kept for createVideoCapturer, which only runs later, in onConnectedToRoom.
            mediaProjectionPermissionResultData = data;
            startCall();
        }
    }

    public void startCall() {
        // Set just before dialing, so the elapsed times count from the connection attempt.
        callStartedTimeMs = System.currentTimeMillis();
        signalingClient.connect(getIntent().getStringExtra(EXTRA_ROOMID));
    }

    /** The front camera, else any camera, else the screen when sharing it. */
    public VideoCapturer createVideoCapturer() {
        if (peerConnectionParameters.screencapture) {
            return new ScreenCapturerAndroid(mediaProjectionPermissionResultData, new app.ads.ScreenCaptureCallback(this));
        }
        // Camera2 is preferred when the device supports it, falling back to the Camera1
        // enumerator.
        CameraEnumerator enumerator = Camera2Enumerator.isSupported(this)
                ? new Camera2Enumerator(this) : new Camera1Enumerator(true);
        // Two passes over the device names: the first accepts only front-facing cameras, the
        // second any camera. With cameras [back, front] the first pass returns front; with only
        // back, the first pass finds nothing and the second returns back. A null from
        // createCapturer just moves on to the next name.
        for (boolean anyCamera : new boolean[] {false, true}) {
            for (String name : enumerator.getDeviceNames()) {
                VideoCapturer capturer = anyCamera || enumerator.isFrontFacing(name)
                        ? enumerator.createCapturer(name, null) : null;
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        // With no camera the error dialog opens and the peer connection is built with a null
        // capturer.
        new ShowErrorTask(this, "Failed to open camera").run();
        return null;
    }

    /** Swapped: the local video (mirrored) fills the screen and the remote one is in the pip. */
    public void setSwappedFeeds(boolean isSwappedFeeds) {
        // Mirroring follows the local feed: whichever renderer shows the local video is the
        // mirrored one.
        localProxyVideoSink.target = isSwappedFeeds ? fullscreenRenderer : pipRenderer;
        remoteProxyVideoSink.target = isSwappedFeeds ? pipRenderer : fullscreenRenderer;
        fullscreenRenderer.setMirror(isSwappedFeeds);
        pipRenderer.setMirror(!isSwappedFeeds);
    }

    /**
     * Tears down in order: stop stats, detach sinks, close signaling then the peer client, release
     * renderers, then the EGL base, then finish. onDestroy calls it again after finish, and the
     * null checks skip the clients and EGL base the second time.
     */
    public void disconnect() {
        if (peerClient != null) {
            // Cancelled first so no stats tick arrives while the peer client is being closed.
            peerClient.statsTimer.cancel();
        }
        // Cleared before the renderers are released, so frames still in flight are dropped by
        // ProxyVideoSink instead of reaching released renderers.
        localProxyVideoSink.target = null;
        remoteProxyVideoSink.target = null;
        if (signalingClient != null) {
            signalingClient.disconnect();
            signalingClient = null;
        }
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
        pipRenderer.release();
        fullscreenRenderer.release();
        // Still null when signaling never connected, since the EGL base is only created in
        // onConnectedToRoom.
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    // CallControls.
    @Override
    public void hangUp() {
        disconnect();
    }

    @Override
    public void switchCamera() {
        if (peerClient != null) {
            peerClient.switchCamera();
        }
    }

    @Override
    public boolean toggleMic() {
        if (peerClient != null) {
            // Toggles only while a peer client exists; after disconnect the unchanged state is
            // returned.
            micEnabled = !micEnabled;
            peerClient.setAudioEnabled(micEnabled);
        }
        return micEnabled;
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        fullscreenRenderer.setScalingType(scalingType);
    }

    // SignalingEvents, on the signaling thread.
    @Override
    public void onConnectedToRoom(final SignalingParameters params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null peer client means disconnect already ran, so a late room event sets
                // nothing up.
                if (peerClient == null) {
                    return;
                }
                signalingParameters = params;
                eglBase = EglBase.create();
                fullscreenRenderer.init(eglBase.getEglBaseContext(), null);
                pipRenderer.init(eglBase.getEglBaseContext(), null);
                pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                pipRenderer.setZOrderMediaOverlay(true);
                // The local video fills the screen until ICE connects.
                setSwappedFeeds(true);
                // An audio-only call passes a null capturer.
                VideoCapturer videoCapturer = peerConnectionParameters.videoCallEnabled ? createVideoCapturer() : null;
                peerClient.createPeerConnection(eglBase.getEglBaseContext(), localProxyVideoSink, remoteProxyVideoSink,
                        videoCapturer, signalingParameters);
                if (signalingParameters.initiator) {
                    peerClient.createOffer();
                }
            }
        });
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (peerClient == null) {
                    Log.e(TAG, "Received remote SDP for a non-initialized peer connection.");
                    return;
                }
                peerClient.setRemoteDescription(sdp);
                // The answerer replies only after the remote offer is applied; the initiator just
                // applies the incoming answer.
                if (!signalingParameters.initiator) {
                    peerClient.createAnswer();
                }
            }
        });
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate candidate) {
        // The tests show a candidate for a null peer client is only logged, and otherwise it ends
        // up as an AddIceCandidateTask on the peer client's executor.
        runOnUiThread(new IceCandidateRunnable(this, candidate));
    }

    @Override
    public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates) {
        runOnUiThread(new RemoveRemoteIceCandidatesTask(this, candidates));
    }

    @Override
    public void onChannelClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A closed channel ends the call the same way as hanging up.
                disconnect();
            }
        });
    }

    @Override
    public void onChannelError(String description) {
        runOnUiThread(new ShowErrorTask(this, description));
    }

    // PeerConnectionEvents, on the peer client's executor.
    @Override
    public void onLocalDescription(SessionDescription sdp) {
        // SendSessionDescriptionTask sends an offer or answer over signaling according to the
        // initiator flag and hands a bitrate task to the executor when the bitrate is not 0, as
        // the tests check.
        runOnUiThread(new SendSessionDescriptionTask(this, sdp, System.currentTimeMillis() - callStartedTimeMs));
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        runOnUiThread(new SendIceCandidateTask(this, candidate));
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        runOnUiThread(new SendIceCandidateRemovalsTask(this, candidates));
    }

    @Override
    public void onIceConnected() {
        // IceConnectedTask marks iceConnected and schedules stats unless isError is set.
        runOnUiThread(new IceConnectedTask(this, System.currentTimeMillis() - callStartedTimeMs));
    }

    @Override
    public void onIceDisconnected() {
        // IceDisconnectedTask clears iceConnected and finishes the activity, per PeerTasksTest.
        runOnUiThread(new IceDisconnectedTask(this));
    }

    @Override
    public void onPeerConnectionClosed() {
    }

    /** Each report's values go to the HUD field of its kind while the HUD is started. */
    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reports that arrive before the HUD is started are dropped, not queued.
                if (!hudFragment.started) {
                    return;
                }
                for (StatsReport report : reports) {
                    Map<String, String> values = hudFragment.toStatsMap(report);
                    TextView view = null;
                    // The first matching case wins: an ssrc report holding both googFrameRateSent
                    // and googFrameWidthReceived goes to videoSendText. Only the active candidate
                    // pair is shown, and unmatched reports show nothing.
                    if (report.id.equals("bweforvideo")) {
                        view = hudFragment.bweText;
                    } else if (report.type.equals("googCandidatePair") && "true".equals(values.get("googActiveConnection"))) {
                        view = hudFragment.connectionText;
                    } else if (report.type.equals("ssrc") && values.containsKey("googFrameRateSent")) {
                        view = hudFragment.videoSendText;
                    } else if (report.type.equals("ssrc") && values.containsKey("googFrameWidthReceived")) {
                        view = hudFragment.videoRecvText;
                    }
                    if (view != null) {
                        // The text is the report id, then one key=value line per value with every
                        // "goog" removed from the key, so googFrameRateSent=30 shows as
                        // FrameRateSent=30.
                        StringBuilder text = new StringBuilder(report.id);
                        for (Map.Entry<String, String> value : values.entrySet()) {
                            text.append('\n').append(value.getKey().replace("goog", "")).append('=').append(value.getValue());
                        }
                        view.setText(text);
                    }
                }
            }
        });
    }

    @Override
    public void onPeerConnectionError(String description) {
        runOnUiThread(new ShowErrorTask(this, description));
    }

    /** The first error shows its message in a dialog whose button ends the call; later ones add nothing. */
    public static class ShowErrorTask implements Runnable {
        public final LiveActivity activity;
        public final String description;

        public ShowErrorTask(LiveActivity activity, String description) {
            this.activity = activity;
            this.description = description;
        }

        @Override
        public void run() {
            // Every error is logged, even those that show no dialog.
            Log.e(TAG, "Call error: " + description);
            if (activity.isError) {
                return;
            }
            activity.isError = true;
            // Not cancelable, so the dialog goes away only through OK, which ends the call.
            new AlertDialog.Builder(activity).setTitle("Connection error").setMessage(description)
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            activity.disconnect();
                        }
                    })
                    .show();
        }
    }
}
