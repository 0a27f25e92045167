/*
 * Shows the main_1 menu and binds four image tiles, each opening one of the four Main1_Sub
 * screens. The adults and romance tiles hand their Intent to the shared ActivityLauncher. The
 * model and friends tiles call startActivity directly. onCreate creates the launcher and the views
 * once, and the click callbacks read them later.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class Main1 extends AppCompatActivity {

    /**
     * Built in onCreate from this activity. It must be set before the adults or romance listeners
     * can run, which holds because clicks arrive only after onCreate returns.
     */
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_1);
        // These lookups come after setContentView. Done earlier, they would return null and the
        // setOnClickListener calls below would throw.
        this.adultsView = findViewById(R.id.adults);
        this.modelView = findViewById(R.id.model);
        this.friendsView = findViewById(R.id.friends);
        this.romanceView = findViewById(R.id.romance);

        launcher = new ActivityLauncher(this);

        adultsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Main1.this names the activity, because inside the anonymous listener plain this
                // is the OnClickListener and is not a Context.
                launcher.launch(new Intent(Main1.this, Main1_Sub1.class));
            }
        });
        modelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the adults and romance tiles, this one bypasses the launcher and starts
                // the screen itself.
                Main1.this.startActivity(new Intent(Main1.this, Main1_Sub2.class));
            }
        });
        friendsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main1.this.startActivity(new Intent(Main1.this, Main1_Sub3.class));
            }
        });
        romanceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main1.this, Main1_Sub4.class));
            }
        });
    }

    /**
     * These stay null until onCreate fills them from main_1.
     */
    public ImageView adultsView;
    public ImageView friendsView;
    public ImageView modelView;
    public ImageView romanceView;
}
