package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.LiveActivity;

import org.webrtc.SessionDescription;

import app.ads.call.SetVideoBitrateTask;

/**
 * Sends the local SDP over signaling, then applies the video bitrate cap if one is set.
 */
public class SendSessionDescriptionTask implements Runnable {
    public final LiveActivity activity;
    public final SessionDescription description;
    public final long delayMs;

    public SendSessionDescriptionTask(LiveActivity liveActivity, SessionDescription description, long delayMs) {
        this.activity = liveActivity;
        this.description = description;
        this.delayMs = delayMs;
    }

    public void run() {
        if (activity.signalingClient != null) {
            Log.d("CallActivity", "Sending " + description.type + ", delay=" + delayMs + "ms");
            // The initiator sends an offer; the other side sends an answer.
            if (activity.signalingParameters.initiator) {
                activity.signalingClient.sendOfferSdp(description);
            } else {
                activity.signalingClient.sendAnswerSdp(description);
            }
        }
        // Runs even when there is no signaling client. A cap of 0 or less means no cap is applied.
        // The bitrate task runs on the peer client's executor; after the call closed there is none.
        if (activity.peerConnectionParameters.videoMaxBitrate > 0 && activity.peerClient != null) {
            Log.d("CallActivity", "Set video maximum bitrate: " + activity.peerConnectionParameters.videoMaxBitrate);
            activity.peerClient.executor.execute(new SetVideoBitrateTask(activity.peerClient, activity.peerConnectionParameters.videoMaxBitrate));
        }
    }
}
