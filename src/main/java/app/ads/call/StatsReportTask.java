package app.ads.call;

import android.util.Log;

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
        client.executor.execute(() -> {
            if (client.connection != null
                    && !client.connection.getStats(client.events::onPeerConnectionStatsReady, null)) {
                Log.e("PCRTCClient", "getStats() returns false!");
            }
        });
    }
}
