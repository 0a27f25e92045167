/*
 * Robolectric tests of VideoCallActivity's camera preview: with permission it opens camera 0 into
 * the cameraPreview container, switching opens camera 1 and releases the old one, and destroy
 * releases the current one. Without permission it requests CAMERA and starts only after a grant.
 * open() grants permission when asked, builds the activity and idles the main looper.
 */
package com.DrasaVik.AllDownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import app.ads.CameraPreviewView;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    @Before
    public void cameras() {
        // Two cameras are registered so the switch has a second id to move to.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    private ActivityController<VideoCallActivity> open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<VideoCallActivity> c = Robolectric.buildActivity(VideoCallActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    // The container holds one preview, showing the activity's camera.
    private void assertShows(VideoCallActivity a, int id) {
        FrameLayout f = a.findViewById(R.id.cameraPreview);
        assertEquals(1, f.getChildCount());
        // The view and the activity must hold the same Camera instance.
        assertSame(a.camera, ((CameraPreviewView) f.getChildAt(0)).camera);
        assertEquals(id, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void showsCameraAndSwitches() {
        ActivityController<VideoCallActivity> c = open(true);
        VideoCallActivity a = c.get();
        assertShows(a, 0);
        Camera first = a.camera;
        a.findViewById(R.id.switchCamera).performClick();
        assertShows(a, 1);
        assertNotSame(first, a.camera);
        // The camera replaced by the switch is released.
        assertTrue(shadowOf(first).isReleased());
        Camera second = a.camera;
        // Full teardown releases the camera opened by the switch.
        c.pause().stop().destroy();
        assertTrue(shadowOf(second).isReleased());
    }

    @Test
    public void dialogControlsDismiss() {
        // A fresh activity per id, since the first click leaves the dialog dismissed.
        for (int id : new int[]{R.id.callCancel, R.id.callClose}) {
            VideoCallActivity a = open(true).get();
            assertTrue(a.dialog.isShowing());
            a.dialog.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(a.dialog.isShowing());
        }
    }

    @Test
    public void asksForPermissionThenStarts() {
        VideoCallActivity a = open(false).get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertNull(a.camera);
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.cameraPreview)).getChildCount());
        // A denied result leaves the camera unopened and the preview empty.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(a.camera);
        // A later grant opens camera 0 and fills the preview.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertShows(a, 0);
    }
}
