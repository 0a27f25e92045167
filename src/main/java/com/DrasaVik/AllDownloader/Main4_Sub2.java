/*
 * Two-button screen with a banner, using layout call1_4, where both buttons open SelectServer. The
 * banner is loaded into adMobView11 right after the layout is set. The first button starts
 * SelectServer through ActivityLauncher and the second by a direct startActivity, so only the
 * route differs.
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

public class Main4_Sub2 extends AppCompatActivity {
    public ImageView server1View,server2View;
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call1_4);
        RelativeLayout adMobView= findViewById(R.id.adMobView11);
        // The container id must be present in call1_4, or findViewById hands BannerLoader a null.
        new BannerLoader(this,adMobView).load();
        interstitialHelper=new ActivityLauncher(Main4_Sub2.this);
        server1View=findViewById(R.id.server1);
        server2View=findViewById(R.id.server2);
        server1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the launcher; the second button reaches the same screen directly.
                interstitialHelper.launch(new Intent(Main4_Sub2.this,SelectServer.class));
            }
        });
        server2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Main4_Sub2.this,SelectServer.class);
                startActivity(intent);
            }
        });
    }
}
