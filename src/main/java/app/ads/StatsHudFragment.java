/*
 * Fragment showing a call stats overlay: a call status line, a debug toggle button and four detail
 * lines. Arguments read in onStart decide whether the status line and button are shown. The detail
 * lines always start hidden, and the button flips them. The volatile started flag marks the span
 * between onStart and onStop.
 */
package app.ads;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.DrasaVik.AllDownloader.R;

import java.util.HashMap;
import java.util.Map;

import app.ads.call.StatsCollector;

import org.webrtc.StatsReport;

public class StatsHudFragment extends Fragment {

    public TextView bweText;
    public TextView connectionText;
    public TextView videoSendText;
    public TextView videoRecvText;
    public TextView callStatText;
    public View hudView;
    public ImageButton debugButton;
    public boolean videoCall;
    public boolean displayHud;

    /**
     * Volatile so that a thread other than the UI thread sees the value written in onStart and
     * onStop.
     */
    public volatile boolean started;
    public StatsCollector statsCollector;

    /**
     * Each value's name becomes a key, and a repeated name keeps only its last value. An empty
     * report yields an empty map.
     */
    public final Map<String, String> toStatsMap(StatsReport report) {
        Map<String, String> map = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            map.put(value.name, value.value);
        }
        return map;
    }

    /**
     * Sets the visibility and text size of the debug HUD
     */
    public void setHudVisibility(int visibility) {
        bweText.setVisibility(visibility);
        connectionText.setVisibility(visibility);
        videoSendText.setVisibility(visibility);
        videoRecvText.setVisibility(visibility);
        // Only the four detail lines change; callStatText and debugButton are left alone. Their
        // size is reset to 5 pt on every call, overriding any size set in the layout.
        bweText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        connectionText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        videoSendText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        videoRecvText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hudView = inflater.inflate(R.layout.videocall1, container, false);

        callStatText = hudView.findViewById(R.id.stat_call);
        bweText = hudView.findViewById(R.id.videohud_stat_bwe);
        connectionText = hudView.findViewById(R.id.videohud_stat_connection);
        videoSendText = hudView.findViewById(R.id.Videohud_stat_video_send);
        videoRecvText = hudView.findViewById(R.id.videohud_stat_video_recv);
        debugButton = hudView.findViewById(R.id.toggle_debug);
        debugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without displayHud the button does nothing. Otherwise bweText's visibility
                // stands for all four lines, so VISIBLE hides them and anything else shows them.
                if (displayHud) {
                    int visibility = (bweText.getVisibility() == View.VISIBLE)
                            ? View.INVISIBLE
                            : View.VISIBLE;
                    setHudVisibility(visibility);
                }
            }
        });
        return hudView;
    }


    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Without arguments, both fields keep their previous values, which start as false.
        if (args != null) {
            videoCall = args.getBoolean("org.appspot.apprtc.VIDEO_CALL", true);
            displayHud = args.getBoolean("org.appspot.apprtc.DISPLAY_HUD", false);
        }
        int visibility = displayHud ? View.VISIBLE : View.INVISIBLE;
        callStatText.setVisibility(visibility);
        debugButton.setVisibility(visibility);
        // The detail lines always start hidden, even when displayHud is true; only the debug
        // button reveals them.
        setHudVisibility(View.INVISIBLE);
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }
}
