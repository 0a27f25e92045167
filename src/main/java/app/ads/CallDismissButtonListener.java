/*
 * Click listener that closes whichever dialog VideoCallActivity's dialog field holds at the moment
 * of the click.
 */
package app.ads;

import android.view.View;

import com.DrasaVik.AllDownloader.VideoCallActivity;

public class CallDismissButtonListener implements View.OnClickListener {

    public final VideoCallActivity activity;

    public CallDismissButtonListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
