/*
 * Tests CameraPreview's size choice and its surfaceChanged guard without the surface shadow, so
 * the preview's holder has no surface. The setup opens the camera screen and takes the preview and
 * a copy of its camera's parameters. The tests overwrite the supported size lists in that copy
 * through raw keys.
 */
package com.ElnoVo.FashionPhotoMontage.customComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.ElnoVo.FashionPhotoMontage.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

	CameraPreview preview;
	Camera.Parameters params;

	@Before
	public void openCamera() {
		// Robolectric's own surface holder: the preview has no surface.
		Robolectric.buildActivity(CameraActivity.class).setup();
		preview = CameraActivity.cameraPreview;
		params = preview.camera.getParameters();
	}

	private String size(Camera.Size size) {
		return size.width + "x" + size.height;
	}

	@Test
	public void bestPictureSizeIsTheLargestThatFitsElseTheSmallest() {
		// The list is deliberately unordered, so the choice cannot rely on position.
		params.set("picture-size-values", "1280x720,4000x3000,640x480,1920x1080");
		// 1920x1080 fits exactly and is the largest that fits; nothing fits 100x100, so the
		// smallest, 640x480, is chosen.
		assertEquals("1920x1080", size(preview.getBestPictureSize(1920, 1080, params)));
		assertEquals("640x480", size(preview.getBestPictureSize(100, 100, params)));
	}

	@Test
	public void optimalPreviewSizeIsTheLargestWithinTheLimits() {
		params.set("preview-size-values", "640x480,1280x720,1920x1080");
		// 1280x720 is the largest within the limits; no size fits within 320x240, and 640x480
		// alone does not fit 1280x720 either, so both give null.
		assertEquals("1280x720", size(preview.optimalPreviewSize(1280, 720, params)));
		assertNull(preview.optimalPreviewSize(320, 240, params));
		params.set("preview-size-values", "640x480");
		assertNull(preview.optimalPreviewSize(1280, 720, params));
	}

	@Test
	public void surfaceChangedWithoutSurfaceChangesNothing() {
		String before = preview.camera.getParameters().flatten();
		preview.surfaceChanged(preview.getHolder(), 0, 320, 470);
		// Without a surface, the parameters stay the same and no preview starts.
		assertEquals(before, preview.camera.getParameters().flatten());
		assertFalse(shadowOf(preview.camera).isPreviewing());
	}

}
