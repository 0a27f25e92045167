/*
 * Click listener that flips VideoCallActivity between camera ids 0 and 1, releases the camera it
 * currently holds and asks the activity to open the newly chosen one.
 */
package app.ads;

import android.view.View;

import com.DrasaVik.AllDownloader.VideoCallActivity;

/**
 * Listener for switching camera on click
 */
public class CameraSwitchListener implements  View.OnClickListener{

    public final VideoCallActivity activity;

    public CameraSwitchListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cameraId == 0) {
            activity.cameraId = 1;
        } else {
            activity.cameraId = 0;
        }
        // The old camera is released and the field nulled before startCamera, so startCamera finds
        // no camera held.
        if (activity.camera != null) {
            activity.camera.release();
            activity.camera = null;
        }
        activity.startCamera();
        if (++ClickCounter.count >= Integer.parseInt("0")) {
            ClickCounter.count = 0;
        }
    }
}
