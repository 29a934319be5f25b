/*
 * Launches CameraActivity on Robolectric with two cameras set up. It then fires the preview
 * surface's callbacks by hand, because Robolectric never creates the surface itself. launch is the
 * shared setup for the tests. start prints the chosen camera, preview size, picture size and
 * preview state.
 */
package com.ElnoVo.FashionPhotoMontage;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app (not a test): Robolectric is the device, ShadowCamera its cameras. Run it with
 * the README's start command; it prints what the camera screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurfaceView.class)
public class StartApp {

	/**
	 * The host's part: registers the back (0) and front (1) cameras, launches CameraActivity and
	 * fires its preview surface's callbacks with the screen's size, as a device would.
	 */
	static CameraActivity launch() {
		// The back sensor sits at 90 degrees and the front one at 270; the rotation test expects
		// 90 on the back camera.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		// setup runs create, start and resume, so onResume opens camera 0 before the callbacks
		// fire.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		SurfaceHolder holder = CameraActivity.cameraPreview.getHolder();
		// The cast only holds because this class's config installs ShadowDeviceSurfaceView. Each
		// callback gets surfaceCreated and then surfaceChanged with the full screen size.
		for (SurfaceHolder.Callback callback : ((ShadowDeviceSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.OPAQUE, screen.widthPixels, screen.heightPixels);
		}
		return activity;
	}

	/**
	 * Registers the facing and orientation under the given id in ShadowCamera.
	 */
	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void start() {
		launch();
		Camera.Parameters params = CameraActivity.cameraPreview.camera.getParameters();
		System.out.println("Camera screen: camera " + CameraActivity.currentCameraId
				+ ", preview " + params.getPreviewSize().width + "x" + params.getPreviewSize().height
				+ ", picture " + params.getPictureSize().width + "x" + params.getPictureSize().height
				+ ", previewing " + CameraActivity.inPreview);
	}

}
