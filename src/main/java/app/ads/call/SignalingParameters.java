package app.ads.call;

import org.webrtc.PeerConnection;

import java.util.List;

/**
 * What the peer connection needs from signaling: the ICE servers (none in direct mode) and
 * whether this side makes the offer.
 */
public class SignalingParameters {
    /**
     * SignalingClient always passes a new, empty list.
     */
    public final List<PeerConnection.IceServer> iceServers;
    /**
     * True on the side that listened on 0.0.0.0.
     */
    public final boolean initiator;

    public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator) {
        this.iceServers = iceServers;
        this.initiator = initiator;
    }
}
