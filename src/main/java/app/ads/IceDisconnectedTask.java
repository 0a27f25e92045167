/*
 * Runnable run when ICE disconnects; it clears LiveActivity's iceConnected flag first, so the flag
 * already reads false while disconnect runs.
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.LiveActivity;

public class IceDisconnectedTask implements Runnable {
    public final LiveActivity activity;

    public IceDisconnectedTask(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    public void run() {
        Log.d("CallActivity", "ICE disconnected");
        activity.iceConnected = false;
        activity.disconnect();
    }
}
