/*
 * Shows layout pr1_5 with a banner in adMobView11 and two buttons that both lead to SelectServer.
 * server1 goes through the ActivityLauncher and server2 starts the activity directly.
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

public class Main2_Sub2 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pr1_5);
        // The container must be looked up after pr1_5 is inflated. Before that, findViewById would
        // return null.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();

        launcher= new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);
        // Main2_Sub2.this gives the Intent its Context, because inside the listener this is the
        // OnClickListener.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main2_Sub2.this, SelectServer.class));
            }
        });
        // The target is the same as server1, reached by a plain startActivity.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main2_Sub2.this.startActivity(new Intent(Main2_Sub2.this, SelectServer.class));
            }
        });
    }
}
