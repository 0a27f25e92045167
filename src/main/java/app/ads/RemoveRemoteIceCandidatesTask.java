/*
 * Runnable that passes ICE candidates the remote side has removed to LiveActivity's peer client.
 * The removal is handed to the client's executor, so it runs there rather than on the calling
 * thread.
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.LiveActivity;

import app.ads.call.PeerClient;
import app.ads.call.RemoveIceCandidatesRunnable;

import org.webrtc.IceCandidate;

public class RemoveRemoteIceCandidatesTask implements Runnable {

    public final LiveActivity activity;
    public final IceCandidate[] candidates;

    public RemoveRemoteIceCandidatesTask(LiveActivity liveActivity, IceCandidate[] candidates) {
        this.activity = liveActivity;
        this.candidates = candidates;
    }

    public void run() {
        PeerClient peerClient = activity.peerClient;
        // With no peer client yet, the removals are logged and dropped, not queued.
        if (peerClient == null) {
            Log.e("CallActivity", "Received ICE candidate removals for a non-initialized peer connection.");
        } else {
            peerClient.executor.execute(new RemoveIceCandidatesRunnable(peerClient, candidates));
        }
    }
}
