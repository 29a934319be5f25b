/*
 * Receives the JPEG bytes of a taken picture and writes them unchanged to a new file in the app's
 * external pictures folder. It then starts PhotoShowActivity with that file's path in the
 * EXTRA_PHOTO extra. If the file cannot be made or written, one line is logged under the
 * PhotoHandler tag and no screen opens.
 */
package com.ElnoVo.FashionPhotoMontage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the JPEG bytes of a taken picture to a new file in the app's pictures folder and opens
 * PhotoShowActivity on it.
 */
public class PhotoHandler implements Camera.PictureCallback {

	/**
	 * The key under which the sender puts the path and PhotoShowActivity reads it.
	 */
	public static final String EXTRA_PHOTO = "photo";

	Context context;
	Activity activity;

	public PhotoHandler(Context ctx, Activity a) {
		context = ctx;
		activity = a;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			// createTempFile adds a unique part between "photo" and ".jpg", so a new capture never
			// overwrites an earlier photo.
			File photo = File.createTempFile("photo", ".jpg",
					context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			FileOutputStream out = new FileOutputStream(photo);
			out.write(data);
			out.close();

			Intent intent = new Intent(activity, PhotoShowActivity.class);
			intent.putExtra(EXTRA_PHOTO, photo.getPath());
			activity.startActivity(intent);
		} catch (IOException e) {
			Log.d("PhotoHandler", "Error saving photo: " + e.getMessage());
		}
	}

}
