/*
 * Single-button screen with a banner; its tap opens Livevideocall through the ActivityLauncher
 * built in onCreate. The launcher and banner are set up before the listener is attached, so even
 * the first tap finds both ready.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class StartCall extends AppCompatActivity {
    public ImageView findView;
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_call);
        interstitialHelper = new ActivityLauncher(StartCall.this);
        AppHelpers.loadBanner(StartCall.this);
        findView = findViewById(R.id.find);
        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only route out of this screen other than back, and it always goes through
                // the launcher.
                interstitialHelper.launch(new Intent(StartCall.this, Livevideocall.class));
            }
        });
    }
}
