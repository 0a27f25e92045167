package app.ads;

import com.DrasaVik.AllDownloader.LiveActivity;

import org.webrtc.IceCandidate;

/**
 * Sends local candidate removals over signaling. With no signaling client, they are skipped
 * without logging.
 */
public class RemoveIceCandidatesTask implements Runnable {
    public final LiveActivity activity;
    public final IceCandidate[] candidates;

    public RemoveIceCandidatesTask(LiveActivity liveActivity, IceCandidate[] candidates) {
        this.activity = liveActivity;
        this.candidates = candidates;
    }

    public void run() {
        if (this.activity.signalingClient != null) {
            this.activity.signalingClient.sendLocalIceCandidateRemovals(this.candidates);
        }
    }
}
