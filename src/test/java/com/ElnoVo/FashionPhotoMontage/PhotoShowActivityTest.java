/*
 * Tests the photo screen with a real saved photo. The setup launches the camera screen, passes a
 * small JPEG to a PhotoHandler as the capture callback would, and opens PhotoShowActivity with the
 * intent the handler started. screen is the activity's FrameLayout, whose children are the image
 * (0), the overlay (1) and the delete button (2).
 */
package com.ElnoVo.FashionPhotoMontage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ElnoVo.FashionPhotoMontage.customComponents.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurfaceView.class)
public class PhotoShowActivityTest {

	byte[] jpeg;
	Intent photoIntent;
	File photo;
	PhotoShowActivity activity;
	ViewGroup screen;

	@Before
	public void takePhoto() {
		CameraActivity camera = StartApp.launch();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 40x30 bitmap compressed at quality 90 gives real JPEG bytes that BitmapFactory can
		// decode again.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		jpeg = out.toByteArray();

		// The callback that capture hands the camera, given real JPEG bytes.
		new PhotoHandler(camera.getApplicationContext(), camera).onPictureTaken(jpeg, CameraActivity.cameraPreview.camera);
		// The intent the handler started carries the saved file's path.
		photoIntent = shadowOf(camera).getNextStartedActivity();
		photo = new File(photoIntent.getStringExtra(PhotoHandler.EXTRA_PHOTO));
		openPhotoScreen();
	}

	private void openPhotoScreen() {
		// Building with the captured intent gives onCreate its extra; setup runs the activity
		// through create, start and resume.
		activity = Robolectric.buildActivity(PhotoShowActivity.class, photoIntent).setup().get();
		screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void answerDeleteDialog(int button) {
		// Index 2 is the delete button, the last view onCreate added.
		screen.getChildAt(2).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.deletePhoto), dialog.dialogText.getText().toString());
		dialog.findViewById(button).performClick();
		// Either answer is expected to close the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void takenPhotoIsSavedAndShownWithTheOverlay() throws Exception {
		// The file must hold the bytes exactly as passed, with nothing added.
		assertArrayEquals(jpeg, Files.readAllBytes(photo.toPath()));
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());

		// The overlay image is 120x160.
		screen.getChildAt(1).draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		// The photo overlay is expected to set the same CameraActivity scale factors: on a 480x800
		// screen, for example, min(4, 5) = 4.
		float scale = Math.min(screen.getWidth() / 120f, screen.getHeight() / 160f);
		assertEquals(scale, CameraActivity.scaleFactorX, 0.001f);
		assertEquals(scale, CameraActivity.scaleFactorY, 0.001f);
	}

	@Test
	public void yesDeletesThePhotoAndLeaves() {
		answerDeleteDialog(R.id.btn_yes);
		// Yes sets discarded and presses back, so onBackPressed removes the file and the activity
		// finishes.
		assertFalse(photo.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noKeepsThePhotoAndTheScreen() {
		answerDeleteDialog(R.id.btn_no);
		assertTrue(photo.exists());
		// No leaves the flag false and the activity open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void plainBackOnANewPhotoScreenKeepsThePhoto() {
		// A stale flag from an earlier screen; the new screen's onCreate must clear it.
		PhotoShowActivity.discarded = true;
		openPhotoScreen();
		activity.onBackPressed();
		assertTrue(photo.exists());
		assertTrue(activity.isFinishing());
	}

}
