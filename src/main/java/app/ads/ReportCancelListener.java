/*
 * Click listener that only dismisses the fragment's report dialog held in moreDialog, leaving the
 * call running.
 */
package app.ads;

import android.view.View;

public class ReportCancelListener implements View.OnClickListener {
    public final VideoCallFragment fragment;

    public ReportCancelListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg) {
        fragment.moreDialog.dismiss();
    }
}
