package app.ads.call;

/**
 * The call options chosen in Livevideocall.
 */
public class PeerConnectionParameters {
    public final boolean videoCallEnabled;
    /**
     * True sizes the capture to the display's pixels instead of 1280x720.
     */
    public final boolean screencapture;
    /** Maximum video bitrate in kbps; 0 means no cap. */
    public final int videoMaxBitrate;

    /**
     * Values are fixed once built.
     */
    public PeerConnectionParameters(boolean videoCallEnabled, boolean screencapture, int videoMaxBitrate) {
        this.videoCallEnabled = videoCallEnabled;
        this.screencapture = screencapture;
        this.videoMaxBitrate = videoMaxBitrate;
    }
}
