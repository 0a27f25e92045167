/*
 * Each timer firing queues one stats request on the client's executor, so the connection is never
 * touched from the timer thread.
 */
package app.ads.call;

import android.util.Log;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

import java.util.TimerTask;

/**
 * Asks the connection for stats on the peer client's executor; they go to
 * onPeerConnectionStatsReady.
 */
public class StatsReportTask extends TimerTask {
    public final PeerClient client;

    public StatsReportTask(PeerClient client) {
        this.client = client;
    }

    public void run() {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The null track asks for stats on everything; a false result means the request
                // was not started.
                if (client.connection != null && !client.connection.getStats(new StatsObserver() {
                    @Override
                    public void onComplete(StatsReport[] reports) {
                        client.events.onPeerConnectionStatsReady(reports);
                    }
                }, null)) {
                    Log.e("PCRTCClient", "getStats() returns false!");
                }
            }
        });
    }
}
