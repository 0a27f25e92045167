package app.ads.call;

import org.webrtc.IceCandidate;

/**
 * Removes remote candidates. Queued ones are added first so both happen in order. Runs on the
 * peer client's executor.
 */
public class RemoveIceCandidatesRunnable implements Runnable {
    public final PeerClient client;
    public final IceCandidate[] candidates;

    public RemoveIceCandidatesRunnable(PeerClient client, IceCandidate[] candidates) {
        this.client = client;
        this.candidates = candidates;
    }

    public void run() {
        // After close there is nothing to remove from.
        if (client.connection == null) {
            return;
        }
        // Drain first, so a candidate still in the queue is added before it is removed, not after.
        client.drainCandidates();
        client.connection.removeIceCandidates(candidates);
    }
}
