/*
 * Menu screen with four image tiles, each opening its own sub-screen, Main4_Sub1 to Main4_Sub4.
 * One ActivityLauncher is built in onCreate before any listener is attached, so it exists by the
 * first tap. The adults and romance tiles start their screens through that launcher. The model and
 * friends tiles call startActivity directly.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class Main4 extends AppCompatActivity {
    public ImageView adultsView, modelView, friendsView, romanceView;
    /**
     * Created once per onCreate and shared by the two tiles that route through it instead of plain
     * startActivity.
     */
    public ActivityLauncher interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_4);
        adultsView = findViewById(R.id.adults);
        modelView = findViewById(R.id.model);
        friendsView = findViewById(R.id.friends);
        romanceView = findViewById(R.id.romance);
        // Must be assigned before the listeners below can fire, because each of the adults and
        // romance taps reads this field.
        interstitialHelper = new ActivityLauncher(Main4.this);

        adultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialHelper.launch(new Intent(Main4.this, Main4_Sub1.class));
            }
        });

        modelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct start, so this tile opens Main4_Sub2 without going through the
                // launcher.
                Intent intent = new Intent(Main4.this, Main4_Sub2.class);
                startActivity(intent);
            }
        });

        friendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main4.this, Main4_Sub3.class);
                startActivity(intent);
            }
        });

        romanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the adults tile, only with Main4_Sub4 as the target.
                interstitialHelper.launch(new Intent(Main4.this, Main4_Sub4.class));
            }
        });
    }
}
