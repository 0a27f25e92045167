/*
 * Applies a bitrate cap to each encoding of every sender whose track is video, and does nothing
 * once close has disposed the connection.
 */
package app.ads.call;

import android.util.Log;

import org.webrtc.MediaStreamTrack;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;

/**
 * Caps every encoding of the video sender at the given kbps. Runs on the peer client's executor.
 */
public class SetVideoBitrateTask implements Runnable {
    public final PeerClient client;
    public final Integer maxBitrateKbps;

    public SetVideoBitrateTask(PeerClient client, Integer maxBitrateKbps) {
        this.client = client;
        this.maxBitrateKbps = maxBitrateKbps;
    }

    public void run() {
        if (client.connection == null) {
            return;
        }
        for (RtpSender sender : client.connection.getSenders()) {
            MediaStreamTrack track = sender.track();
            // Audio senders and senders without a track are left alone.
            if (track != null && MediaStreamTrack.VIDEO_TRACK_KIND.equals(track.kind())) {
                RtpParameters parameters = sender.getParameters();
                for (RtpParameters.Encoding encoding : parameters.encodings) {
                    // Kbps becomes bps here, so 1500 becomes 1,500,000.
                    encoding.maxBitrateBps = maxBitrateKbps * 1000;
                }
                // A rejected update is only logged; the remaining senders are still tried.
                if (!sender.setParameters(parameters)) {
                    Log.e("PCRTCClient", "RtpSender.setParameters failed.");
                }
            }
        }
    }
}
