/*
 * Dialog button listener that cancels the dialog it was clicked on, whichever button was pressed.
 */
package app.ads;

import android.content.DialogInterface;

import com.DrasaVik.AllDownloader.Livevideocall;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(Livevideocall liveActivity) {}
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
