/*
 * Shows one saved photo, found by the path in the EXTRA_PHOTO extra, with the overlay drawn over
 * it and a delete button at the bottom. The static discarded flag links the delete dialog to
 * onBackPressed. It is reset on every create, so only a Yes given on this screen makes the back
 * press remove the file.
 */
package com.ElnoVo.FashionPhotoMontage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ElnoVo.FashionPhotoMontage.customComponents.CustomDialog;
import com.ElnoVo.FashionPhotoMontage.customComponents.DrawOnTopPhotoView;

import java.io.File;

/**
 * Shows a taken photo with the overlay on top. Delete asks in a CustomDialog; Yes marks the photo
 * discarded and backs out, and onBackPressed then deletes its file.
 */
public class PhotoShowActivity extends Activity implements View.OnClickListener {

	public static boolean discarded;

	File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A flag left true by an earlier screen would otherwise delete this photo on a plain back
		// press.
		discarded = false;
		photo = new File(getIntent().getStringExtra(PhotoHandler.EXTRA_PHOTO));

		FrameLayout frame = new FrameLayout(this);
		ImageView image = new ImageView(this);
		// decodeFile returns null for an unreadable file, and the image view then shows nothing.
		image.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		frame.addView(image);
		frame.addView(new DrawOnTopPhotoView(this,
				BitmapFactory.decodeResource(getResources(), R.drawable.overlay), 0));

		Button delete = new Button(this);
		delete.setText(R.string.delete);
		delete.setOnClickListener(this);
		frame.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(frame);
	}

	@Override
	public void onClick(View v) {
		// The delete button is the only view given this listener, so every click opens a fresh
		// dialog.
		new CustomDialog(this).show();
	}

	@Override
	public void onBackPressed() {
		if (discarded) {
			// The file is removed before finishing; the result of delete is not checked.
			photo.delete();
		}
		super.onBackPressed();
	}

}
