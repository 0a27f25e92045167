/*
 * Shows the main_3 menu and wires four image tiles to the four Main2_Sub screens. The model and
 * friends tiles pass their Intent to the shared ActivityLauncher, while adults and romance call
 * startActivity directly. This split is the reverse of the one in Main1. The launcher is created
 * in onCreate before any view is found, and the click callbacks use it later.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class Main2 extends AppCompatActivity {

/**
 * Assigned once in onCreate and read only by the model and friends listeners.
 */
public ActivityLauncher launcher;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_3);

        // Unlike in Main1, the launcher is built before the view lookups. Either order works,
        // because nothing can click until onCreate finishes.
        launcher= new ActivityLauncher(this);
        // These lookups run after setContentView, so they resolve against main_3. A missing id
        // would give null, and the setOnClickListener calls below would throw.
        this.adultsView = findViewById(R.id.adults);
        this.modelView = findViewById(R.id.model);
        this.friendsView = findViewById(R.id.friends);
        this.romanceView = findViewById(R.id.romance);

        adultsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Main2.this is needed here because this inside the listener is the
                // OnClickListener itself.
                Main2.this.startActivity(new Intent(Main2.this, Main2_Sub1.class));
            }
        });
        modelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This tile goes through the launcher, while adults and romance do not.
                launcher.launch(new Intent(Main2.this, Main2_Sub2.class));
            }
        });
        friendsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                launcher.launch(new Intent(Main2.this, Main2_Sub3.class));
            }
        });
        romanceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main2.this.startActivity(new Intent(Main2.this, Main2_Sub4.class));
            }
        });
    }

    /**
     * These are filled from main_3 in onCreate and stay null before it runs.
     */
    public ImageView adultsView;
    public ImageView friendsView;
    public ImageView modelView;
    public ImageView romanceView;
}
