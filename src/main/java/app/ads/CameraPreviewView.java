/*
 * SurfaceView that shows a live preview from a camera passed in by its creator. It registers
 * itself as its own holder's callback, and each time the surface is created or changed, the
 * camera's preview is attached to the holder and started.
 */
package app.ads;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreviewView extends SurfaceView implements
		SurfaceHolder.Callback {
	public SurfaceHolder holder;
	public Camera camera;

	public CameraPreviewView(Context context, Camera camera) {
		super(context);
		this.holder = getHolder();
		this.camera = camera;
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// surfaceChanged can arrive without a usable surface; returning early leaves the preview
		// as it was.
		if (this.holder.getSurface() == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
		} catch (IOException e) {
			camera.stopPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
