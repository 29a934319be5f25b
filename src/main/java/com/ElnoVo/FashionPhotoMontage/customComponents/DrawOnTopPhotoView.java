/*
 * Draws one bitmap scaled into this view, top-aligned and centred horizontally, and stores the
 * scale it used in CameraActivity's static factors for other code to read. A non-zero mode
 * stretches each axis to fill the view; mode 0 keeps the aspect ratio.
 */
package com.ElnoVo.FashionPhotoMontage.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.ElnoVo.FashionPhotoMontage.CameraActivity;

public class DrawOnTopPhotoView extends View {

	private Bitmap bitmap;
	private int mode;

	public DrawOnTopPhotoView(Context context, Bitmap bmp, int m) {
		super(context);

		bitmap = bmp;

		mode = m;

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap != null) {
			canvas.save();
			if (mode != 0) {

				CameraActivity.scaleFactorY = (float) getHeight()	/ (float) bitmap.getHeight();
				CameraActivity.scaleFactorX = (float) getWidth()	/ (float) bitmap.getWidth();
				
			} else {

	
				// The smaller ratio fits the whole bitmap: a 1080x1920 view and a 540x1200 bitmap
				// give min(1.6, 2.0) = 1.6 on both axes.
				CameraActivity.scaleFactorY = Math.min((float)getHeight() / (float)bitmap.getHeight(), (float)getWidth() / (float)bitmap.getWidth());
				CameraActivity.scaleFactorX = CameraActivity.scaleFactorY; 
				
			}

			float px = canvas.getWidth() / 2 - bitmap.getWidth() / 2;
			float py = 0f;

			canvas.translate(px, py);

			// Scaling around the bitmap's top-centre keeps it centred and top-aligned; the
			// translate before it uses integer halves, so a 1080 canvas and a 540 bitmap give px =
			// 270.
			float pivotPointX = bitmap.getWidth() / 2;
			float pivotPointY = 0f;

			canvas.scale(CameraActivity.scaleFactorX, CameraActivity.scaleFactorY,
					pivotPointX, pivotPointY);

			Log.v("OnDraw", "width stickera je: "
					+ String.valueOf(bitmap.getWidth()));
			Log.v("OnDraw", "height stickera je: "
					+ String.valueOf(bitmap.getHeight()));
			Log.v("OnDraw", "width canvasa je: "
					+ String.valueOf(canvas.getWidth()));
			Log.v("OnDraw", "height canvasa je: "
					+ String.valueOf(canvas.getHeight()));

			canvas.drawBitmap(bitmap, 0, 0, null);

			canvas.restore();

		}
	}

}
