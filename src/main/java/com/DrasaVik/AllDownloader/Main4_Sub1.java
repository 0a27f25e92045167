/*
 * Two-button screen with a banner that leads, either way, to Main4_Sub1_sub1. The banner loads
 * into the adMobView11 container as soon as layout call1_1 is set. The first button opens the next
 * screen through ActivityLauncher and the second by a direct startActivity. The two buttons differ
 * only in whether the launcher handles the start.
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

public class Main4_Sub1 extends AppCompatActivity {
    public ImageView server1View,server2View;
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call1_1);
        // The id must exist in call1_1, since findViewById returns null otherwise and that null is
        // what BannerLoader is given.
        RelativeLayout adMobView= findViewById(R.id.adMobView11);
        new BannerLoader(this,adMobView).load();
        interstitialHelper = new ActivityLauncher(Main4_Sub1.this);
        server1View=findViewById(R.id.server1);
        server2View=findViewById(R.id.server2);
        server1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the second button; only this path goes through the launcher.
                interstitialHelper.launch(new Intent(Main4_Sub1.this, Main4_Sub1_sub1.class));
            }
        });
        server2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Main4_Sub1.this,Main4_Sub1_sub1.class);
                startActivity(intent);
            }
        });
    }
}
