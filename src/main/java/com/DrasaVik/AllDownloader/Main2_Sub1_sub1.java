/*
 * Shows layout pr1_3 with a banner in adMobView11 and two buttons that both open SelectServer.
 * Here server1 calls startActivity and server2 uses the ActivityLauncher, the reverse of most
 * sibling screens.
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

public class Main2_Sub1_sub1 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;

    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pr1_3);
        // This is found after setContentView, so it belongs to pr1_3. BannerLoader gets the
        // activity and the container, and load() runs at once.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();

        launcher= new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);
        // This is the direct start. In this screen the launcher is used by server2, not server1.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main2_Sub1_sub1.this.startActivity(new Intent(Main2_Sub1_sub1.this, SelectServer.class));
            }
        });
        // The launcher was set in onCreate before this listener was attached, so it is never null
        // when this runs.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main2_Sub1_sub1.this, SelectServer.class));
            }
        });
    }
}
