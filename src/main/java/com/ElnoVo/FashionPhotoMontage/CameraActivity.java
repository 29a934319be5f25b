/*
 * Builds the camera screen in code: a FrameLayout stacks the CameraPreview, an overlay bitmap
 * drawn by DrawOnTopView, and a bottom row holding the capture and switch buttons, whose clicks
 * all come to onClick. The static fields are shared state, read directly by tests and by the
 * preview. currentCameraId decides which camera onResume and the switch button open.
 */
package com.ElnoVo.FashionPhotoMontage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ElnoVo.FashionPhotoMontage.customComponents.CameraPreview;
import com.ElnoVo.FashionPhotoMontage.customComponents.DrawOnTopView;

/**
 * Launcher screen: the camera preview with the overlay on top, a capture control and a control
 * that switches between the back (0) and the front (1) camera.
 */
public class CameraActivity extends Activity implements View.OnClickListener {

	public static CameraPreview cameraPreview;
	public static Display display;
	public static int currentCameraId = 0;
	public static boolean inPreview = false;
	public static float scaleFactorX, scaleFactorY;

	Button capture, switchCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept static so the preview can read the screen's rotation; the rotation test turns this
		// display and expects the camera's rotation parameter to follow.
		display = getWindowManager().getDefaultDisplay();

		FrameLayout frame = new FrameLayout(this);
		cameraPreview = new CameraPreview(this, this);
		frame.addView(cameraPreview);
		// Added after the preview so it draws above it; tests find it as child 1 of this frame.
		frame.addView(new DrawOnTopView(this,
				BitmapFactory.decodeResource(getResources(), R.drawable.overlay), 0));

		LinearLayout controls = new LinearLayout(this);
		capture = addButton(controls, R.string.capture);
		switchCamera = addButton(controls, R.string.switchCamera);
		// Gravity.BOTTOM pins the button row to the bottom edge over the preview and overlay.
		frame.addView(controls, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(frame);
	}

	/**
	 * onClick tells the buttons apart by reference, so the returned button must be stored in
	 * capture or switchCamera.
	 */
	private Button addButton(LinearLayout controls, int text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		controls.addView(button);
		return button;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// surfaceCreated needs an open camera, and surfaceDestroyed released the last one.
		cameraPreview.camera = Camera.open(currentCameraId);
	}

	@Override
	public void onClick(View v) {
		if (v == capture) {
			cameraPreview.takePicture();
		} else if (v == switchCamera) {
			// The held camera is released before the other is opened, so only one camera is held
			// at a time.
			cameraPreview.camera.release();
			// Flips between the two ids: 0 becomes 1, and 1 becomes 0.
			currentCameraId = 1 - currentCameraId;
			cameraPreview.camera = Camera.open(currentCameraId);
			// Each camera gets its own parameter set; the switch test expects the back set to
			// restore flash auto after a switch back.
			if (currentCameraId == 1) {
				cameraPreview.setFrontCameraParams();
			} else {
				cameraPreview.setBackCameraParams();
			}
			// The new camera has no preview running until this call.
			cameraPreview.startPreview();
		}
	}

}
