/*
 * Shows layout girls_2_3 with a banner in adMobView11 and two buttons that both open SelectServer.
 * server1 starts it directly and server2 goes through the ActivityLauncher.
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

public class Main3_Sub1_sub1 extends AppCompatActivity {
    public ImageView server1View;
    public ImageView server2View;
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.girls_2_3);
        // This must be found after setContentView, or BannerLoader would receive null. load() runs
        // at once.
        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new BannerLoader(this, adMobView).load();


        launcher= new ActivityLauncher(this);
        this.server1View = findViewById(R.id.server1);
        this.server2View = findViewById(R.id.server2);

        // This is the direct start. In this screen the launcher path belongs to server2.
        this.server1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main3_Sub1_sub1.this.startActivity(new Intent(Main3_Sub1_sub1.this, SelectServer.class));
            }
        });
        // The launcher was built earlier in onCreate, so it is set by the time any tap reaches
        // this listener.
        this.server2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main3_Sub1_sub1.this, SelectServer.class));
            }
        });
    }
}
