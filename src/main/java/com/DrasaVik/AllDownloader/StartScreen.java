package com.DrasaVik.AllDownloader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.NoticeDismissListener;

/**
 * Hub screen: one entry per category menu and one for the video call. Shows a notice until its
 * button has been pressed once; back leads to the thank-you screen.
 */
public class StartScreen extends AppCompatActivity {
    public Dialog noticeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        // NoticeDismissListener stores notice="true" when the button is pressed.
        if (!"true".equals(getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("notice", null))) {
            // Shown on every launch until the button has stored the flag.
            noticeDialog = new Dialog(this);
            noticeDialog.setContentView(R.layout.notice_dialog);
            noticeDialog.findViewById(R.id.notice_ok).setOnClickListener(new NoticeDismissListener(this));
            noticeDialog.show();
        }
        open(R.id.main1, Main1.class);
        open(R.id.main2, Main2.class);
        open(R.id.main3, Main3.class);
        open(R.id.main4, Main4.class);
        open(R.id.video_call, VideoCallActivity.class);
    }

    /**
     * Each button opens its own activity; target is captured per call.
     */
    public void open(int id, final Class<?> target) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartScreen.this, target));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished and stays below Server1.
        startActivity(new Intent(this, Server1.class));
    }
}
