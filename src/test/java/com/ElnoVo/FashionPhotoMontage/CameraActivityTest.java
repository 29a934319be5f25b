/*
 * Tests the camera screen on Robolectric. Each test starts the app through StartApp.launch, so the
 * back camera is open, configured and previewing before the test runs. The tests read
 * CameraActivity's static fields directly and press its buttons through performClick. They cover
 * preview and picture sizes, rotation, overlay scaling, capture with and without a writable
 * folder, switching cameras, and a flash mode the camera does not support.
 */
package com.ElnoVo.FashionPhotoMontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.ViewGroup;

import com.ElnoVo.FashionPhotoMontage.customComponents.DrawOnTopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurfaceView.class)
public class CameraActivityTest {

	CameraActivity activity;

	@Before
	public void launch() {
		// Static fields outlive a test in the same run, and the switch test leaves the id at 1.
		CameraActivity.currentCameraId = 0;
		activity = StartApp.launch();
	}

	private Camera.Parameters params() {
		return CameraActivity.cameraPreview.camera.getParameters();
	}

	@Test
	public void startConfiguresAndPreviewsTheBackCamera() {
		// Supported: previews 320x240, 640x480; pictures 320x240, 640x480, 800x600.
		assertEquals(640, params().getPreviewSize().width);
		assertEquals(480, params().getPreviewSize().height);
		assertEquals(640, params().getPictureSize().width);
		// The picture width follows the 640 of the preview, not the largest supported 800.
		assertEquals(ImageFormat.JPEG, params().getPictureFormat());
		assertTrue(shadowOf(CameraActivity.cameraPreview.camera).isPreviewing());
		assertTrue(CameraActivity.inPreview);
	}

	@Test
	public void rotationFollowsTheDisplay() {
		// The back camera's sensor is at 90 degrees.
		assertEquals(90, params().getInt("rotation"));
		// Turning the display by 90 degrees is expected to cancel the sensor's 90, giving 0;
		// surfaceChanged must run again for the new rotation to apply.
		shadowOf(CameraActivity.display).setRotation(Surface.ROTATION_90);
		CameraActivity.cameraPreview.surfaceChanged(CameraActivity.cameraPreview.getHolder(), 0, 320, 470);
		assertEquals(0, params().getInt("rotation"));
	}

	@Test
	public void overlayIsDrawnScaledToThePreview() {
		// Child 0 is the preview and child 1 the overlay, in the order onCreate added them.
		DrawOnTopView overlay = (DrawOnTopView) ((ViewGroup) CameraActivity.cameraPreview.getParent()).getChildAt(1);
		Bitmap screen = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing is what sets the scale factors and the canvas size checked below.
		overlay.draw(new Canvas(screen));

		// The overlay image is 120x160.
		float scale = Math.min(CameraActivity.cameraPreview.getWidth() / 120f,
				CameraActivity.cameraPreview.getHeight() / 160f);
		assertTrue(scale > 1);
		assertEquals(scale, CameraActivity.scaleFactorX, 0.001f);
		assertEquals(scale, CameraActivity.scaleFactorY, 0.001f);
		assertEquals(screen.getWidth(), overlay.getCanvasWidth());
		assertEquals(screen.getHeight(), overlay.getCanvasHeight());
	}

	@Test
	public void captureSavesThePictureAndOpensThePhotoScreen() {
		// The shadow camera delivers the picture within this call, so the started intent can be
		// read at once.
		activity.capture.performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoShowActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(new File(intent.getStringExtra(PhotoHandler.EXTRA_PHOTO)).isFile());
	}

	@Test
	public void switchOpensAndConfiguresTheOtherCamera() {
		// Switching back applies the back camera's params, flash auto among them.
		params().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		// Kept to check that the switch released it.
		Camera back = CameraActivity.cameraPreview.camera;
		activity.switchCamera.performClick();
		Camera front = CameraActivity.cameraPreview.camera;

		assertEquals(1, CameraActivity.currentCameraId);
		assertTrue(shadowOf(back).isReleased());
		// The front camera gets the same 640 picture width as the back one.
		assertEquals(640, front.getParameters().getPictureSize().width);
		assertTrue(shadowOf(front).isPreviewing());

		activity.switchCamera.performClick();
		assertEquals(0, CameraActivity.currentCameraId);
		assertTrue(shadowOf(front).isReleased());
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, params().getFlashMode());
		assertTrue(shadowOf(CameraActivity.cameraPreview.camera).isPreviewing());
	}

	@Test
	public void backCameraWithoutAutoFlashIsNotAskedForIt() {
		// A device's setParameters fails on an unsupported flash mode, and the preview stays blank.
		shadowOf(params()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
		params().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		// surfaceChanged applies the back camera's parameters again; with auto flash unsupported,
		// the expected flash mode stays off and the preview still runs.
		CameraActivity.cameraPreview.surfaceChanged(CameraActivity.cameraPreview.getHolder(), 0, 320, 470);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, params().getFlashMode());
		assertTrue(shadowOf(CameraActivity.cameraPreview.camera).isPreviewing());
	}

	@Test
	public void captureThatCannotBeSavedIsLoggedAndOpensNoPhotoScreen() throws Exception {
		// The pictures folder is a plain file, so no photo file can be made in it.
		File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The directory is replaced by a plain file of the same name, so createTempFile throws an
		// IOException.
		assertTrue(pictures.delete());
		assertTrue(pictures.createNewFile());
		activity.capture.performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		// Exactly one line is expected, the one PhotoHandler writes in its catch.
		assertEquals(1, ShadowLog.getLogsForTag("PhotoHandler").size());
	}

}
