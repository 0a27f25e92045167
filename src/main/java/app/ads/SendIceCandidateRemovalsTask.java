/*
 * Runnable that sends local ICE candidate removals through LiveActivity's signaling client,
 * dropping them silently when no client exists. The array reference is stored, not copied.
 */
package app.ads;

import com.DrasaVik.AllDownloader.LiveActivity;

import org.webrtc.IceCandidate;

public class SendIceCandidateRemovalsTask implements Runnable {
    public final LiveActivity activity;
    public final IceCandidate[] candidates;

    public SendIceCandidateRemovalsTask(LiveActivity liveActivity, IceCandidate[] candidates) {
        this.activity = liveActivity;
        this.candidates = candidates;
    }

    public void run() {
        if (this.activity.signalingClient != null) {
            this.activity.signalingClient.sendLocalIceCandidateRemovals(this.candidates);
        }
    }
}
