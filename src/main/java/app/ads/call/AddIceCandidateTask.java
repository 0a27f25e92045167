package app.ads.call;

import org.webrtc.IceCandidate;

/**
 * Adds a remote candidate, or queues it until the remote description is set. Runs on the
 * peer client's executor.
 */
public class AddIceCandidateTask implements Runnable {
    public final PeerClient client;
    public final IceCandidate candidate;

    public AddIceCandidateTask(PeerClient client, IceCandidate candidate) {
        this.client = client;
        this.candidate = candidate;
    }

    public void run() {
        if (client.connection == null) {
            return;
        }
        if (client.queuedRemoteCandidates != null) {
            client.queuedRemoteCandidates.add(candidate);
        } else {
            client.connection.addIceCandidate(candidate);
        }
    }
}
