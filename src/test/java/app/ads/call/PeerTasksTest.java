/*
 * Robolectric tests of the tasks that LiveActivity posts, checked by what those tasks hand to the
 * peer client. setUp swaps the peer client's stats timer and executor for subclasses that record
 * each task instead of running it, so every test reads the handed list in order.
 */
package app.ads.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.IceConnectedTask;
import app.ads.IceDisconnectedTask;
import app.ads.SendSessionDescriptionTask;
import com.DrasaVik.AllDownloader.LiveActivity;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

@RunWith(RobolectricTestRunner.class)
public class PeerTasksTest {
    LiveActivity act;
    /** What went to the peer client's stats timer and executor. */
    final List<Object> handed = new ArrayList<>();

    @Before
    public void setUp() {
        // setup drives the full lifecycle, so onCreate has already built peerClient.
        act = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The timer built by the peer client is cancelled before being replaced, so it does not
        // linger.
        act.peerClient.statsTimer.cancel();
        act.peerClient.statsTimer = new Timer() {
            @Override
            public void schedule(TimerTask task, long delay, long period) {
                // Only this schedule overload is overridden; others would still reach the real
                // Timer.
                handed.add(task);
            }
        };
        // execute records the task and never runs it, so nothing handed here executes.
        act.peerClient.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable task) {
                handed.add(task);
            }
        };
    }

    @Test
    public void iceConnectedSchedulesStatsUnlessError() {
        new IceConnectedTask(act, 0).run();
        assertTrue(act.iceConnected);
        assertEquals(1, handed.size());
        // Removing the task empties the list, so the second run can be checked by emptiness.
        assertTrue(handed.remove(0) instanceof StatsReportTask);
        // With an error already shown, a later connected event schedules no stats.
        act.isError = true;
        new IceConnectedTask(act, 0).run();
        assertTrue(handed.isEmpty());
    }

    @Test
    public void iceDisconnectedFinishesCall() {
        act.iceConnected = true;
        new IceDisconnectedTask(act).run();
        assertFalse(act.iceConnected);
        // isFinishing proves finish was called on the activity.
        assertTrue(act.isFinishing());
    }

    @Test
    public void bitrateCapAndRemoteCandidatesGoToExecutor() {
        // With no signaling client, only what reaches the executor is observed.
        act.signalingClient = null;
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, "v=0");
        act.peerConnectionParameters = new PeerConnectionParameters(true, false, 500);
        new SendSessionDescriptionTask(act, sdp, 0).run();
        // A cap of 500 yields one SetVideoBitrateTask carrying 500; the run with 0 below yields
        // nothing.
        assertEquals(500, (int) ((SetVideoBitrateTask) handed.remove(0)).maxBitrateKbps);
        act.peerConnectionParameters = new PeerConnectionParameters(true, false, 0);
        new SendSessionDescriptionTask(act, sdp, 0).run();
        assertTrue(handed.isEmpty());
        IceCandidate c = new IceCandidate("0", 0, "candidate:1 udp");
        act.onRemoteIceCandidate(c);
        act.onRemoteIceCandidatesRemoved(new IceCandidate[] {c});
        // Idling the main looper runs the two posted runnables, handing first the add task and
        // then the removal task.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(c, ((AddIceCandidateTask) handed.get(0)).candidate);
        assertArrayEquals(new IceCandidate[] {c}, ((RemoveIceCandidatesRunnable) handed.get(1)).candidates);
    }
}
