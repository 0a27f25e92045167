/*
 * Two-button screen with a banner where both buttons open StartCall through the shared
 * ActivityLauncher, so the choice of button does not change the destination. AppHelpers.loadBanner
 * fills the banner for this activity right after the layout is set, before the buttons are wired.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class SelectServer extends AppCompatActivity {
    public ImageView server1View,server2View;
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        // Created before the listeners so every tap finds it set.
        interstitialHelper = new ActivityLauncher(SelectServer.this);
        AppHelpers.loadBanner(SelectServer.this);
        server1View=findViewById(R.id.server1);
        server2View=findViewById(R.id.server2);
        // The second button is wired first; the order has no effect because both start the same
        // screen the same way.
        server2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialHelper.launch(new Intent(SelectServer.this, StartCall.class));
            }
        });
        server1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialHelper.launch(new Intent(SelectServer.this, StartCall.class));
            }
        });
    }
}
