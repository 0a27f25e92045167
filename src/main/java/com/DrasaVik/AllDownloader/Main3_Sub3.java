/*
 * Shows layout girls_2_2 with a banner in adMobView11 and two buttons that both open SelectServer.
 * server1 passes its Intent to the ActivityLauncher and server2 calls startActivity directly.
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

public class Main3_Sub3 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.girls_2_2);
        // The id must resolve inside girls_2_2, so the lookup follows setContentView. load() is
        // called immediately.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();


        launcher= new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);
        // Each tap builds a new Intent, and nothing here prevents SelectServer from starting more
        // than once on repeated taps.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main3_Sub3.this, SelectServer.class));
            }
        });
        // This is the plain startActivity path to the same screen.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main3_Sub3.this.startActivity(new Intent(Main3_Sub3.this, SelectServer.class));
            }
        });
    }
}
