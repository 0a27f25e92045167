/*
 * Second two-button screen with a banner, using layout call1_2, where both buttons open
 * SelectServer. The banner is loaded first into adMobView11. Here the first button is the direct
 * startActivity and the second one goes through ActivityLauncher, the reverse of the pairing in
 * Main4_Sub1.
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

public class Main4_Sub1_sub1 extends AppCompatActivity {
    public ImageView server1View,server2View;
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call1_2);

        RelativeLayout adMobView= findViewById(R.id.adMobView11);
        new BannerLoader(this,adMobView).load();
        // Built before the listeners are attached, so the second button's tap always finds it set.
        interstitialHelper=new ActivityLauncher(Main4_Sub1_sub1.this);
        server1View=findViewById(R.id.server1);
        server2View=findViewById(R.id.server2);

        server1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct start, bypassing the launcher, though the destination matches the
                // second button.
                Intent intent=new Intent(Main4_Sub1_sub1.this, SelectServer.class);
                startActivity(intent);
            }
        });
        server2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialHelper.launch(new Intent(Main4_Sub1_sub1.this, SelectServer.class));
            }
        });
    }
}
