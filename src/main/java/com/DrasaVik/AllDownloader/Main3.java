/*
 * Shows the main_2 menu and binds four image tiles to the four Main3_Sub screens. The adults and
 * friends tiles send their Intent through the shared ActivityLauncher, and the model and romance
 * tiles call startActivity directly. The views are found first, then the launcher is created. Both
 * are ready before onCreate returns and clicks can arrive.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class Main3 extends AppCompatActivity {


    /**
     * This is read only by the adults and friends listeners. It is assigned in onCreate before
     * those listeners are attached.
     */
    public ActivityLauncher launcher;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_2);
        // These lookups follow setContentView, so they resolve in main_2. A missing id would make
        // the setOnClickListener calls below throw.
        this.adultsView = findViewById(R.id.adults);
        this.modelView = findViewById(R.id.model);
        this.friendsView = findViewById(R.id.friends);
        this.romanceView = findViewById(R.id.romance);

        launcher= new ActivityLauncher(this);
        adultsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Main3.this gives the Intent its Context, because this inside the listener is the
                // OnClickListener.
                launcher.launch(new Intent(Main3.this, Main3_Sub1.class));
            }
        });
        modelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This tile skips the launcher and starts the screen directly.
                Main3.this.startActivity(new Intent(Main3.this, Main3_Sub2.class));
            }
        });
        friendsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launcher.launch(new Intent(Main3.this, Main3_Sub3.class));
            }
        });
        romanceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main3.this.startActivity(new Intent(Main3.this, Main3_Sub4.class));
            }
        });
    }

    /**
     * These are filled from main_2 in onCreate and stay null until then.
     */
    public ImageView adultsView;
    public ImageView friendsView;
    public ImageView modelView;
    public ImageView romanceView;
}
