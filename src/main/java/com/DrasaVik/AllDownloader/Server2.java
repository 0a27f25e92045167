/*
 * Exit prompt with a banner that the user must answer, since back is ignored. The exist button
 * finishes the task and ends the process. The noo button opens StartScreen and finishes only this
 * screen.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.BannerLoader;

public class Server2 extends AppCompatActivity {
    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backactivity);

        RelativeLayout adMobView= findViewById(R.id.adMobView11);
        new BannerLoader(this,adMobView).load();

        findViewById(R.id.exist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                finish();
                // Ends the process after the finish calls, so nothing of the app keeps running.
                System.exit(0);
            }
        });
        findViewById(R.id.noo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Server2.this, StartScreen.class));
                // Finishing here keeps back from StartScreen from returning to this prompt.
                finish();
            }
        });
    }
}
