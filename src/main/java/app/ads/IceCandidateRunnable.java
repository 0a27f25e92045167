/*
 * Hands one WebRTC ICE candidate to the activity's PeerClient. peerClient is read when the
 * runnable runs, not when it is built. If it is still null, the candidate is logged and dropped.
 * Otherwise an AddIceCandidateTask is queued on that client's executor.
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.LiveActivity;

import org.webrtc.IceCandidate;

import app.ads.call.AddIceCandidateTask;
import app.ads.call.PeerClient;

public class IceCandidateRunnable implements Runnable{

    public final LiveActivity activity; public final IceCandidate candidate;

    public IceCandidateRunnable(LiveActivity activity, IceCandidate candidate) {
        this.activity = activity;
        this.candidate = candidate;
    }

    @Override public void run() {
        // Read once into a local so that the null check and the execute call use the same
        // instance, even if the field changes meanwhile.
        final PeerClient peerClient = this.activity.peerClient;
        if (peerClient == null) {
            Log.e("CallActivity","Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        // The candidate is added on the peer client's own executor
        peerClient.executor.execute(new AddIceCandidateTask(peerClient, candidate));
    }
}
