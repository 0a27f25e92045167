/*
 * Shows layout plus18_1, loads a banner into the adMobView11 container, and offers two buttons
 * that both open Main1_Sub1_sub1. server1 goes through the ActivityLauncher and server2 calls
 * startActivity directly.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;
import app.ads.manager.core.BannerLoader;

public class Main1_Sub1 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.plus18_1);
        // The container lookup must follow setContentView. The banner request is made immediately,
        // before the buttons are wired.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();
        launcher = new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);
        // Both buttons share one destination, so retargeting this screen means editing both
        // listeners.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main1_Sub1.this, Main1_Sub1_sub1.class));

            }
        });
        // This is the direct path, with no launcher involved.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main1_Sub1.this.startActivity(new Intent(Main1_Sub1.this, Main1_Sub1_sub1.class));
            }
        });
    }
}
