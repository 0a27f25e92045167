/*
 * Click listener that closes the report dialog and then clicks the fragment's disconnect button,
 * so hanging up goes through that button's own listener.
 */
package app.ads;

import android.view.View;

public class ReportConfirmListener implements View.OnClickListener {

    public final VideoCallFragment fragment;

    public ReportConfirmListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.moreDialog.dismiss();
        fragment.disconnectButton.performClick();
    }
}
