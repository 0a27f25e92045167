package app.ads;

/** Clicks counted toward the next interstitial; ActivityLauncher and CameraSwitchListener use it. */
public class ClickCounter {
    /**
     * Static, so the count carries across screens; ActivityLauncher resets it to 0 each time an ad
     * is shown.
     */
    public static int count;
}
