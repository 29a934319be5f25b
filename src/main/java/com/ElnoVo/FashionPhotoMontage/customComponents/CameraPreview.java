package com.ElnoVo.FashionPhotoMontage.customComponents;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ElnoVo.FashionPhotoMontage.CameraActivity;
import com.ElnoVo.FashionPhotoMontage.PhotoHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Surface that shows the live camera preview. The camera is opened in surfaceChanged when none is
 * assigned, and surfaceDestroyed stops and releases it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private boolean cameraConfigured = false;
	SurfaceHolder surfHolder;
	Context context;
	public Camera camera;
	Activity activity;
	Size prevSize;
	List<Size> sizesPic;

	public CameraPreview(Context ctx, Activity a) {
		super(ctx);
		context = ctx;
		activity = a;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		surfHolder = getHolder();
		surfHolder.addCallback(this);
		surfHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("Preview class", "Surface created starting preview ");
		try {
			// The camera field must already hold an open camera here, because surfaceCreated runs
			// before surfaceChanged opens one.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.d("Preview class",
					"Error setting camera preview: " + e.getMessage());
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
		}
	}
	
	public void takePicture(){
		camera.takePicture(null, null,
				new PhotoHandler(context.getApplicationContext(), activity));
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		Log.d("Preview class", "Surface changed setting parameters ");
		Log.d("Preview class", "width surface je " + String.valueOf(width)
				+ "height surface je " + String.valueOf(height));

		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.
		if (surfHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}

		// Camera.open() with no id opens the first back-facing camera.
		if (camera == null) {
			camera = Camera.open();
			Log.d("Preview class", "Camera open ");
		}

		// stop preview before making changes
		try {
			// Parameters such as the preview size can't be changed while the preview runs, so it
			// is stopped first and restarted after.
			camera.stopPreview();
			
			// set preview size and make any resize, rotate or
			// reformatting changes here
			Camera.Parameters params = camera.getParameters();

			// Set the camera preview size
			// prevSize must be set before either set*CameraParams method runs, since both read it.
			prevSize = getBestPreviewSize(width, height, params);
			Log.d("prew size ", prevSize.width + " " + prevSize.height);

			setBackCameraParams();

			// start preview with new settings
			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setFrontCameraParams() {

		try {
			camera.setPreviewDisplay(surfHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the camera parameters
		Camera.Parameters params = camera.getParameters();

		Size size = getBestPreviewSize(getWidth(), getHeight(), params);

		params.setPreviewSize(size.width, size.height);

		// The photo size is bounded by prevSize from the last surfaceChanged, not by the size
		// chosen just above.
		Size photoSize = getBestPictureSize(prevSize.width, prevSize.height,
				params);

		params.setPictureSize(photoSize.width, photoSize.height);

		params.set("orientation", "portrait");
		
		camera.setDisplayOrientation(90);
		params.setRotation(getRotationAngle(CameraActivity.currentCameraId));


		Log.d("prew size FRONT CAM ",
				params.getPreviewSize().width + " " + params.getPreviewSize().height);

		camera.setParameters(params);
	}

	public void setBackCameraParams() {

		try {
			camera.setPreviewDisplay(surfHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the camera parameters
		Camera.Parameters params = camera.getParameters();
		Size photoSize = getBestPictureSize(prevSize.width, prevSize.height,
				params);

		int rotate = getRotationAngle(CameraActivity.currentCameraId);

		params.setPreviewSize(prevSize.width, prevSize.height);

		params.setPictureSize(photoSize.width, photoSize.height);

		params.setPictureFormat(ImageFormat.JPEG);

		params.set("orientation", "portrait");
		// Auto flash is requested only for camera id 0, and only where the camera supports it, as
		// setParameters fails on an unsupported mode.
		List<String> flashModes = params.getSupportedFlashModes();
		if (CameraActivity.currentCameraId == 0 && flashModes != null
				&& flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)){

			params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

		}

		camera.setDisplayOrientation(90);
		params.setRotation(rotate);

		// Set before setParameters; startPreview() does nothing until this is true.
		cameraConfigured = true;
		camera.setParameters(params);

		CameraActivity.inPreview = true;
	}

	public void startPreview() {
		if (cameraConfigured && camera != null) {
			camera.startPreview();
			CameraActivity.inPreview = true;

		}
	}
	

	/**
	 * For an id other than 0 or 1, info keeps its default
	 * orientation of 0. Example: sensor orientation 90 gives 90 at ROTATION_0, 0 at ROTATION_90,
	 * and (90 - 270 + 360) % 360 = 180 at ROTATION_270.
	 */
	int getRotationAngle(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		if (cameraId == 0) {
			Camera.getCameraInfo(0, info);
		} else if (cameraId == 1) {
			Camera.getCameraInfo(1, info);
		}

		int rotation = CameraActivity.display.getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		if (cameraId == 0) {
			result = (info.orientation - degrees + 360) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}

		return result;
	}

	/**
	 * Needs a non-empty list. Example: 1920x1080 (2,073,600 px) wins over 1280x720 (921,600 px).
	 */
	private Size getBestPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		List<Size> sizeList = parameters.getSupportedPreviewSizes();

		// picks the supported preview size with the largest area
		Size bestSize = sizeList.get(0);
		for (int i = 1; i < sizeList.size(); i++) {
			if ((sizeList.get(i).width * sizeList.get(i).height) > (bestSize.width * bestSize.height)) {
				bestSize = sizeList.get(i);
			}
		}
		return bestSize;
	}

	/**
	 * Picks the size whose width and height both beat the current best while staying within the
	 * limits. Returns null when there are fewer than two sizes or none fits. Example: with limits
	 * 1280x720, the list 640x480, 1280x720, 1920x1080 gives 1280x720.
	 */
	Camera.Size optimalPreviewSize(int largestWidth, int largestHeight,
			Camera.Parameters parameters) {
		Camera.Size bestSize = null;
		int width, height;
		width = 0;
		height = 0;

		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes.size() > 1) {
			Iterator<Camera.Size> iterator = sizes.iterator();

			while (iterator.hasNext()) {
				Camera.Size aSize = iterator.next();
				Log.v("SNAPSHOT", "Checking " + aSize.width + " x "
						+ aSize.height);

				// check if image is bigger than the previous one but within the limits
				if (aSize.width > width && aSize.width <= largestWidth) {
					if (aSize.height > height
							&& aSize.height <= largestHeight) {
						width = aSize.width;
						height = aSize.height;
						bestSize = aSize;
					}

				}
			}
			if ((height != 0) && (width != 0)) {
				Log.v("SNAPSHOT", "Using " + width + " x " + height);
				bestSize.height = height;
				bestSize.width = width;
			}
		}

		return bestSize;
	}

	/**
	 * Sorts the supported list by width, widest first, and keeps it in sizesPic. It then takes
	 * each entry of smaller area and stops at the first that fits within width x height. Example:
	 * 4000x3000, 1920x1080, 1280x720 with bound 1920x1080 gives 1920x1080. If nothing fits, the
	 * smallest area seen is returned. An empty list gives null.
	 */
	Camera.Size getBestPictureSize(int width, int height,
			Camera.Parameters parameters) {
		Camera.Size result = null;

		sizesPic = parameters.getSupportedPictureSizes();

		Collections.sort(sizesPic, new Comparator<Camera.Size>() {
			public int compare(Camera.Size s1, Camera.Size s2) {
				return (s2.width - s1.width);
			}
		});

		for (Camera.Size size : sizesPic) {
			if (result == null) {
				result = size;
			} else {
				int resultArea = result.width * result.height;
				int newArea = size.width * size.height;

				if (newArea < resultArea) {
					result = size;
					if (size.width <= width && size.height <= height) {
						break;
					}
				}
			}
		}
		return (result);
	}

}
