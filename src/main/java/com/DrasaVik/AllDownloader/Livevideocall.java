/*
 * Validates the peer address typed on this screen against ADDRESS and, when it matches, starts
 * LiveActivity with the address, the three checkbox states and the bitrate as extras. A
 * non-matching address only shows a dialog, and the screen stays.
 */
package com.DrasaVik.AllDownloader;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.CancelClickListener;

/**
 * Connect screen of the live call: the peer's address (0.0.0.0[:port] waits for a caller) and the
 * call options, handed to LiveActivity as extras.
 */
public class Livevideocall extends AppCompatActivity {
    /**
     * 0 to 255 with no leading zeros: "255" and "7" match, "256" and "01" do not.
     */
    public static final String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    /**
     * One host-name label of 1 to 63 letters, digits or hyphens that neither starts nor ends with
     * a hyphen.
     */
    public static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    // host[:port]: a dotted IPv4 address or a host name whose last label is not all digits, port 1-65535.
    public static final String ADDRESS = "(" + OCTET + "(\\." + OCTET + "){3}|(" + LABEL + "\\.)*(?=[A-Za-z0-9-]*[A-Za-z])"
            + LABEL + ")(:(6553[0-5]|655[0-2]\\d|65[0-4]\\d\\d|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3}))?";

    public EditText addressText;
    public EditText bitrateText;
    public CheckBox videoCallBox;
    public CheckBox screenCaptureBox;
    public CheckBox hudBox;
    public Button connectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livevideocall);
        addressText = findViewById(R.id.live_address);
        bitrateText = findViewById(R.id.live_bitrate);
        videoCallBox = findViewById(R.id.live_video);
        screenCaptureBox = findViewById(R.id.live_screen);
        hudBox = findViewById(R.id.live_hud);
        connectButton = findViewById(R.id.live_connect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
    }

    public void connect() {
        String address = addressText.getText().toString().trim();
        if (!address.matches(ADDRESS)) {
            new AlertDialog.Builder(this).setMessage("Enter the peer's address as host[:port]")
                    .setPositiveButton("OK", new CancelClickListener(this)).show();
            return;
        }
        String bitrate = bitrateText.getText().toString().trim();
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra(LiveActivity.EXTRA_ROOMID, address);
        intent.putExtra(LiveActivity.EXTRA_VIDEO_CALL, videoCallBox.isChecked());
        intent.putExtra(LiveActivity.EXTRA_SCREENCAPTURE, screenCaptureBox.isChecked());
        intent.putExtra(LiveActivity.EXTRA_DISPLAY_HUD, hudBox.isChecked());
        // An empty field becomes 0, the same value LiveActivity uses when the extra is absent.
        intent.putExtra(LiveActivity.EXTRA_VIDEO_BITRATE, bitrate.isEmpty() ? 0 : Integer.parseInt(bitrate));
        startActivity(intent);
    }
}
