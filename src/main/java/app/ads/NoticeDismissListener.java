/*
 * Click listener for StartScreen's notice dialog that closes the dialog. It also stores the string
 * "true" under the key notice in the private preferences file named sharedPreferences.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.DrasaVik.AllDownloader.StartScreen;

/**
 * Dismisses the notice on click and marks it as seen
 */
public class NoticeDismissListener implements View.OnClickListener{

    public final StartScreen screen;

    public NoticeDismissListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.noticeDialog.dismiss();
        SharedPreferences pref = screen.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("notice", "true");
        // commit writes synchronously, so the value is on disk before onClick returns.
        editor.commit();
    }
}
