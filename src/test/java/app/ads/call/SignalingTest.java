package app.ads.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.ads.SendIceCandidateRemovalsTask;
import app.ads.SendIceCandidateTask;
import app.ads.SendSessionDescriptionTask;
import com.DrasaVik.AllDownloader.LiveActivity;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.webrtc.*;
import org.webrtc.SessionDescription.Type;

@RunWith(RobolectricTestRunner.class)
public class SignalingTest {
    /**
     * Records each event in arrival order, storing the argument itself or "close" for a channel
     * close.
     */
    static class Rec implements SignalingClient.SignalingEvents {
        final BlockingQueue<Object> q = new LinkedBlockingQueue<>();
        public void onConnectedToRoom(SignalingParameters p) { q.add(p); }
        public void onRemoteDescription(SessionDescription s) { q.add(s); }
        public void onRemoteIceCandidate(IceCandidate c) { q.add(c); }
        public void onRemoteIceCandidatesRemoved(IceCandidate[] c) { q.add(c); }
        public void onChannelClose() { q.add("close"); }
        public void onChannelError(String d) { q.add(d); }

        /**
         * Waits at most five seconds; a missing event fails the test instead of hanging it.
         */
        Object next() throws Exception {
            Object o = q.poll(5, TimeUnit.SECONDS);
            assertNotNull(o);
            return o;
        }

        void sdp(Type type, String text) throws Exception {
            SessionDescription s = (SessionDescription) next();
            assertEquals(type, s.type);
            assertEquals(text, s.description);
        }
    }

    final Rec ra = new Rec(), rb = new Rec();
    final SignalingClient a = new SignalingClient(ra), b = new SignalingClient(rb);
    final IceCandidate c1 = new IceCandidate("0", 0, "candidate:1 udp"), c2 = new IceCandidate("1", 1, "c:2");
    /**
     * Holds CRLF line breaks and quotes, so equality on arrival shows they survive the encoding
     * used on the wire.
     */
    static final String SDP = "v=0\r\na=\"q\"\r\n";

    /**
     * Binding port 0 lets the system pick an unused port; the socket is closed again so the
     * clients can use it.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** a waits on a free port, b dials it. */
    void connect() throws Exception {
        int port = freePort();
        a.connect("0.0.0.0:" + port);
        // Waits up to 500 x 10 ms = 5 s for a to listen, so that b does not dial before a server
        // socket exists.
        for (int i = 0; i < 500 && a.serverSocket == null; i++) Thread.sleep(10);
        b.connect("127.0.0.1:" + port);
        // The listening side reports itself as initiator and the dialing side does not.
        assertTrue(((SignalingParameters) ra.next()).initiator);
        assertFalse(((SignalingParameters) rb.next()).initiator);
    }

    @After
    public void tearDown() {
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void messagesArriveIntactAndByeClosesFarSide() throws Exception {
        connect();
        a.sendOfferSdp(new SessionDescription(Type.OFFER, SDP));
        rb.sdp(Type.OFFER, SDP);
        b.sendAnswerSdp(new SessionDescription(Type.ANSWER, SDP));
        ra.sdp(Type.ANSWER, SDP);
        b.sendLocalIceCandidate(c1);
        assertEquals(c1, ra.next());
        a.sendLocalIceCandidateRemovals(new IceCandidate[] {c1, c2});
        assertArrayEquals(new IceCandidate[] {c1, c2}, (IceCandidate[]) rb.next());
        a.disconnect();
        // a's disconnect reaches b as a channel close.
        assertEquals("close", rb.next());
    }

    @Test
    public void liveActivityDropsCandidateWithoutPeerAndSendsToFarSide() throws Exception {
        connect();
        // The activity's own signaling client is replaced by b, which is already connected to a,
        // and the peer client is removed.
        LiveActivity act = Robolectric.buildActivity(LiveActivity.class).setup().get();
        act.signalingClient = b;
        act.peerClient = null;
        act.onRemoteIceCandidate(c1);
        shadowOf(Looper.getMainLooper()).idle();
        // With no peer client the candidate is only logged.
        assertTrue(ShadowLog.getLogsForTag("CallActivity").stream()
                .anyMatch(l -> l.msg.contains("ICE candidate for a non-initialized")));
        // With initiator true the description goes to a as an offer, and with false as an answer,
        // matching the types ra checks.
        act.signalingParameters = new SignalingParameters(new ArrayList<>(), true);
        new SendSessionDescriptionTask(act, new SessionDescription(Type.OFFER, SDP), 0).run();
        ra.sdp(Type.OFFER, SDP);
        act.signalingParameters = new SignalingParameters(new ArrayList<>(), false);
        new SendSessionDescriptionTask(act, new SessionDescription(Type.ANSWER, SDP), 0).run();
        ra.sdp(Type.ANSWER, SDP);
        new SendIceCandidateTask(act, c1).run();
        assertEquals(c1, ra.next());
        new SendIceCandidateRemovalsTask(act, new IceCandidate[] {c2}).run();
        assertArrayEquals(new IceCandidate[] {c2}, (IceCandidate[]) ra.next());
    }

    @Test
    public void refusedDialShowsErrorDialog() throws Exception {
        // Both permissions are granted, so onCreate dials at once without a permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Nothing listens on the free port, so the dial is refused and arrives as a channel error
        // that posts ShowErrorTask.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_ROOMID, "127.0.0.1:" + freePort());
        LiveActivity act = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Idles the main looper on each try so the posted ShowErrorTask runs, giving up after
        // about five seconds.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(act.isError);
    }
}
