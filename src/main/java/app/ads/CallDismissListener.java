/*
 * Click handler that dismisses VideoCallActivity's dialog; the field is read on each click, so it
 * must point to a dialog by then.
 */
package app.ads;

import android.view.View;

import com.DrasaVik.AllDownloader.VideoCallActivity;

/**
 * Dismisses the dialog on click
 */
public class CallDismissListener implements View.OnClickListener {

    public final VideoCallActivity activity;

    public CallDismissListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
