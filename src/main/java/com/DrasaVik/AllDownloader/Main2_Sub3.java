/*
 * Shows layout pr1_2 with a banner in adMobView11 and two buttons, both opening SelectServer.
 * server1 calls startActivity and server2 goes through the ActivityLauncher.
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

public class Main2_Sub3 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pr1_2);
        // This is taken from the pr1_2 layout inflated just above. The banner load starts before
        // the click wiring.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();

        launcher= new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);
        // This is the direct path. The launcher path in this screen belongs to server2.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main2_Sub3.this.startActivity(new Intent(Main2_Sub3.this, SelectServer.class));
            }
        });
        // A new Intent is built on every tap, so repeated taps may start SelectServer more than
        // once.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main2_Sub3.this, SelectServer.class));
            }
        });
    }
}
