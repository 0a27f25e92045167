/*
 * Builds and runs one WebRTC peer connection that carries a local audio track and, when a capturer
 * is passed in, a local video track. Each public call posts a Runnable to the single-thread
 * executor, so work runs in call order. createPeerConnection has to be posted before createOffer,
 * createAnswer or setRemoteDescription, which do nothing while connection is null. A local offer
 * or answer goes through localSdpObserver: it is created, set locally, then handed to
 * onLocalDescription. A remote description goes through remoteSdpObserver and, once set, lets the
 * queued remote candidates in.
 */
package app.ads.call;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media side of the live call, after WebRTC's Android example. All WebRTC work runs on
 * executor; the factory is made only when the peer connection is, as the native library is
 * loaded then.
 */
public class PeerClient {
    /**
     * SetVideoBitrateTask and StatsReportTask log under the same literal, so all of the call's
     * media logs share one tag.
     */
    private static final String TAG = "PCRTCClient";

    /**
     * Callbacks to the owner of the call. Those raised from this package come on the executor
     * thread, except the SDP create and set failures, which arrive on the thread WebRTC calls the
     * observer on.
     */
    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onIceConnected();
        void onIceDisconnected();
        void onPeerConnectionClosed();
        void onPeerConnectionStatsReady(StatsReport[] reports);
        void onPeerConnectionError(String description);
    }

    /**
     * The one thread that all WebRTC work and field access go through; the fields are public so
     * the task classes in this package can read connection on that thread. After close shuts it
     * down, the executor rejects further execute calls.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Cancelled in close, which stops any task scheduled on it.
     */
    public Timer statsTimer = new Timer();
    public final Context appContext;
    public final PeerConnectionParameters params;
    public final PeerConnectionEvents events;
    public PeerConnectionFactory factory;
    public PeerConnection connection;
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    public VideoCapturer videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public VideoTrack remoteVideoTrack;
    /**
     * Written in onCreateSuccess on WebRTC's callback thread, then read on the executor once
     * setting it locally has succeeded.
     */
    public SessionDescription localDescription;
    /**
     * Kept so that a track created later by createPeerConnection starts in the state last asked
     * for by setAudioEnabled; both run on the executor in call order.
     */
    public boolean enableAudio = true;
    /** Remote candidates wait here until the remote description is set; null after that. */
    public List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    /**
     * The local observer both receives the created offer or answer and learns when it has been set
     * locally; the remote one only learns of the remote set.
     */
    public final SdpObserver localSdpObserver = new SdpHandler(false);
    public final SdpObserver remoteSdpObserver = new SdpHandler(true);

    public PeerClient(Context appContext, PeerConnectionParameters params, PeerConnectionEvents events) {
        this.appContext = appContext;
        this.params = params;
        this.events = events;
    }

    public void createPeerConnection(final EglBase.Context eglContext, final VideoSink localRender,
                                     final VideoSink remoteRender, final VideoCapturer videoCapturer,
                                     final SignalingParameters signalingParameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Initialization comes before the builder, as the factory needs the native library
                // loaded.
                PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
                factory = PeerConnectionFactory.builder()
                        .setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, true, false))
                        .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext))
                        .createPeerConnectionFactory();
                // The ICE servers come from signaling; in direct mode the list is empty, so no
                // STUN or TURN server helps and the two phones must reach each other directly.
                connection = factory.createPeerConnection(
                        new PeerConnection.RTCConfiguration(signalingParameters.iceServers), new ConnectionObserver());
                // Both local tracks join the one stream id, so the far side sees them as a single
                // stream.
                List<String> streamIds = Collections.singletonList("ARDAMS");
                audioSource = factory.createAudioSource(new MediaConstraints());
                localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
                localAudioTrack.setEnabled(enableAudio);
                connection.addTrack(localAudioTrack, streamIds);
                // A null capturer makes an audio-only call: the video fields stay null and close
                // skips them.
                if (videoCapturer == null) {
                    return;
                }
                PeerClient.this.videoCapturer = videoCapturer;
                // Captured frames arrive on a thread of their own that shares eglContext with the
                // renderers; initialize has to run before startCapture.
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
                videoSource = factory.createVideoSource(videoCapturer.isScreencast());
                videoCapturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
                // The screen is captured at its own size, the camera at 1280x720.
                DisplayMetrics display = appContext.getResources().getDisplayMetrics();
                // Frames are asked for at 30 per second; for example, a 1080x2340 display is
                // captured at 1080x2340, while a camera is captured at 1280x720 whatever the
                // display.
                videoCapturer.startCapture(params.screencapture ? display.widthPixels : 1280,
                        params.screencapture ? display.heightPixels : 720, 30);
                localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
                localVideoTrack.addSink(localRender);
                connection.addTrack(localVideoTrack, streamIds);
                // Each video receiver's track gets the remote sink now, so remote frames show as
                // soon as they arrive; remoteVideoTrack keeps the last one found, and non-video or
                // null tracks are skipped.
                for (RtpTransceiver transceiver : connection.getTransceivers()) {
                    MediaStreamTrack track = transceiver.getReceiver().track();
                    if (track instanceof VideoTrack) {
                        remoteVideoTrack = (VideoTrack) track;
                        remoteVideoTrack.addSink(remoteRender);
                    }
                }
            }
        });
    }

    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Skipped when no connection exists, either because createPeerConnection has not
                // run yet or because close has already run.
                if (connection != null) {
                    connection.createOffer(localSdpObserver, new MediaConstraints());
                }
            }
        });
    }

    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.createAnswer(localSdpObserver, new MediaConstraints());
                }
            }
        });
    }

    /**
     * The result comes back to remoteSdpObserver, whose success lets the queued candidates in.
     */
    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.setRemoteDescription(remoteSdpObserver, sdp);
                }
            }
        });
    }

    /** Adds the queued remote candidates; later ones are added at once. Runs on executor. */
    public void drainCandidates() {
        // Both callers, the remote onSetSuccess and RemoveIceCandidatesRunnable, run on the
        // executor and have checked that connection is non-null. After the first drain the list is
        // null, so later calls do nothing.
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                connection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    public void switchCamera() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A screen capturer is no CameraVideoCapturer, so the call then does nothing; the
                // null handler means no result is reported.
                if (videoCapturer instanceof CameraVideoCapturer) {
                    ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                }
            }
        });
    }

    public void setAudioEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                enableAudio = enable;
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(enable);
                }
            }
        });
    }

    /**
     * Teardown runs on the executor after any work already queued. Users are disposed before what
     * they use: the connection first, capture before its source and texture helper, and the
     * factory last. onPeerConnectionClosed fires after all of this, then shutdown stops further
     * queuing.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                statsTimer.cancel();
                if (connection != null) {
                    connection.dispose();
                    connection = null;
                }
                if (audioSource != null) {
                    audioSource.dispose();
                    audioSource = null;
                }
                // stopCapture waits for capture to stop; if the wait is interrupted, the flag is
                // set again and disposal still goes on.
                if (videoCapturer != null) {
                    try {
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    videoCapturer.dispose();
                    videoCapturer = null;
                }
                if (videoSource != null) {
                    videoSource.dispose();
                    videoSource = null;
                }
                if (surfaceTextureHelper != null) {
                    surfaceTextureHelper.dispose();
                    surfaceTextureHelper = null;
                }
                if (factory != null) {
                    factory.dispose();
                    factory = null;
                }
                events.onPeerConnectionClosed();
                executor.shutdown();
            }
        });
    }

    /** Local: the made offer or answer is set, then handed on. Remote: once set, queued candidates go in. */
    class SdpHandler implements SdpObserver {
        /**
         * True for remoteSdpObserver and false for localSdpObserver; it decides what a successful
         * set leads to.
         */
        final boolean remote;

        SdpHandler(boolean remote) {
            this.remote = remote;
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // Stored before hopping to the executor, so that the local set-success handler can
            // pass it on.
            localDescription = sdp;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection != null) {
                        // Reusing localSdpObserver makes its onSetSuccess the step that hands the
                        // description to onLocalDescription.
                        connection.setLocalDescription(localSdpObserver, sdp);
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection == null) {
                        return;
                    }
                    if (remote) {
                        drainCandidates();
                    } else {
                        events.onLocalDescription(localDescription);
                    }
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // Failures go to events straight from WebRTC's callback thread, not through the
            // executor.
            events.onPeerConnectionError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            events.onPeerConnectionError("setSDP error: " + error);
        }
    }

    /**
     * Gets WebRTC's callbacks on WebRTC's threads and reposts each one it acts on to the executor,
     * so events come in order with the rest of the work.
     */
    class ConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidatesRemoved(candidates);
                }
            });
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
            // Every state is logged, but only CONNECTED, DISCONNECTED and FAILED reach events, and
            // FAILED is reported as an error.
            Log.d(TAG, "IceConnectionState: " + state);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (state == PeerConnection.IceConnectionState.CONNECTED) {
                        events.onIceConnected();
                    } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                        events.onIceDisconnected();
                    } else if (state == PeerConnection.IceConnectionState.FAILED) {
                        events.onPeerConnectionError("ICE connection failed.");
                    }
                }
            });
        }

        // Not needed by the call.
        @Override public void onSignalingChange(PeerConnection.SignalingState state) {}
        @Override public void onIceConnectionReceivingChange(boolean receiving) {}
        @Override public void onIceGatheringChange(PeerConnection.IceGatheringState state) {}
        @Override public void onAddStream(MediaStream stream) {}
        @Override public void onRemoveStream(MediaStream stream) {}
        @Override public void onDataChannel(DataChannel channel) {}
        @Override public void onRenegotiationNeeded() {}
    }
}
