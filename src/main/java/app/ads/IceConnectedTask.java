/*
 * Runnable run when ICE connects. It marks LiveActivity as connected and logs the time since the
 * call started. Unless the peer client is gone or an error was flagged, it then starts a stats
 * report every 1000 ms and calls setSwappedFeeds(false).
 */
package app.ads;

import android.util.Log;

import com.DrasaVik.AllDownloader.LiveActivity;

import app.ads.call.StatsReportTask;

public class IceConnectedTask implements Runnable {
    public final LiveActivity activity;
    public final long delayMs;

    public IceConnectedTask(LiveActivity liveActivity, long delayMs) {
        this.activity = liveActivity;
        this.delayMs = delayMs;
    }

    public void run() {
        Log.d("CallActivity", "ICE connected, delay=" + delayMs + "ms");
        activity.iceConnected = true;
        Log.i("CallActivity", "Call connected: delay=" + (System.currentTimeMillis() - activity.callStartedTimeMs) + "ms");
        if (activity.peerClient == null || activity.isError) {
            Log.w("CallActivity", "Call is connected in closed or error state");
            return;
        }


        try {
            // Timer.schedule throws if the timer was already cancelled; that is only logged, and
            // setSwappedFeeds still runs.
            activity.peerClient.statsTimer.schedule(new StatsReportTask(activity.peerClient), 0, 1000);
        } catch (Exception e) {
            Log.e("PCRTCClient", "Can not schedule statistics timer", e);
        }
        activity.setSwappedFeeds(false);
    }
}
