/*
 * MediaProjection callback that shows an error in LiveActivity through ShowErrorTask when the
 * projection stops. runOnUiThread runs the task at once if already on the UI thread, or posts it
 * there otherwise.
 */
package app.ads;

import android.media.projection.MediaProjection;

import com.DrasaVik.AllDownloader.LiveActivity;

/**
 * Reports an error when screen capture permission is revoked.
 */
public class ScreenCaptureCallback extends MediaProjection.Callback {

    public final LiveActivity activity;

    public ScreenCaptureCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        this.activity.runOnUiThread(new LiveActivity.ShowErrorTask(activity, "User revoked permission to capture the screen."));
    }
}
