/*
 * Runnable that sends one local ICE candidate through LiveActivity's signaling client. The client
 * is checked only when run executes, so the candidate is dropped if signaling is gone by then.
 */
package app.ads;

import com.DrasaVik.AllDownloader.LiveActivity;

import org.webrtc.IceCandidate;

public class SendIceCandidateTask implements Runnable {
    public final LiveActivity activity;
    public final IceCandidate candidate;

    public SendIceCandidateTask(LiveActivity liveActivity, IceCandidate iceCandidate) {
        this.activity = liveActivity;
        this.candidate = iceCandidate;
    }

    public void run() {
        if (this.activity.signalingClient != null) {
            this.activity.signalingClient.sendLocalIceCandidate(this.candidate);
        }
    }
}
