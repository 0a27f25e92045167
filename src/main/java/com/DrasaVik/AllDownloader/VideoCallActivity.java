/*
 * Shows a live preview of the camera numbered cameraId inside previewLayout, opening it at once
 * when the camera permission is held or after it is granted. The call dialog is shown on every
 * create, whatever the permission state, and the camera is released in onDestroy. The switch,
 * cancel and close listeners are each given the activity itself.
 */
package com.DrasaVik.AllDownloader;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.CallDismissButtonListener;
import app.ads.CallDismissListener;
import app.ads.CameraPreviewView;
import app.ads.CameraSwitchListener;

/**
 * Video call screen: shows camera cameraId, a button to switch camera, and a call dialog on open.
 */
public class VideoCallActivity extends AppCompatActivity {

    /**
     * Set by startCamera and released and nulled in onDestroy.
     */
    public Camera camera;
    /**
     * Starts at 0, the first camera index that Camera.open accepts.
     */
    public int cameraId;
    public Dialog dialog;
    public FrameLayout previewLayout;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_call);
        this.previewLayout = findViewById(R.id.cameraPreview);
        findViewById(R.id.switchCamera).setOnClickListener(new CameraSwitchListener(this));

        // Without the permission the camera starts from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_video_call);
        dialog.findViewById(R.id.callCancel).setOnClickListener(new CallDismissButtonListener(this));
        dialog.findViewById(R.id.callClose).setOnClickListener(new CallDismissListener(this));
        // Shown even while the permission request is still pending.
        dialog.show();
    }

    // Opens camera cameraId and shows it in a new preview in place of the old one.
    public void startCamera() {
        camera = Camera.open(cameraId);
        // Removing the old preview first keeps at most one preview in the layout.
        previewLayout.removeAllViews();
        previewLayout.addView(new CameraPreviewView(this, camera));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or an empty result from a cancelled one, leaves the preview empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Null when the camera was never opened, for example after the permission was denied.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
