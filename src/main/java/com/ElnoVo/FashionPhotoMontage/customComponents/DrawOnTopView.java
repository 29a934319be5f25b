/*
 * Draws one bitmap centred horizontally and top-aligned, sized by the dimensions of
 * CameraActivity.cameraPreview rather than its own, and writes the scale to CameraActivity's
 * static factors. Mode 0 fits while keeping the aspect ratio; any other mode stretches each axis.
 * Each draw with a bitmap also records the canvas size for the getters.
 */
package com.ElnoVo.FashionPhotoMontage.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.ElnoVo.FashionPhotoMontage.CameraActivity;

public class DrawOnTopView extends View {

	private Bitmap bitmap;
	private int mode = 0;
	private int canvasWidth;
	private int canvasHeight;

	public DrawOnTopView(Context context, Bitmap bmp, int m) {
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

			CameraActivity.scaleFactorY = 1;
			CameraActivity.scaleFactorX = 1;

			if (mode != 0) {

				// The size read is CameraActivity.cameraPreview's, so it must be set before this
				// view draws; a 1080x1920 preview and a 540x960 bitmap give 2.0 on both axes.
				CameraActivity.scaleFactorY = (float) CameraActivity.cameraPreview.getHeight()
						/ (float) bitmap.getHeight();
				CameraActivity.scaleFactorX = (float) CameraActivity.cameraPreview.getWidth()
						/ (float) bitmap.getWidth();
				
			} else {

				CameraActivity.scaleFactorY = Math.min(
						CameraActivity.cameraPreview.getHeight() / (float) bitmap.getHeight(),(float) CameraActivity.cameraPreview.getWidth() / (float)bitmap.getWidth());
				CameraActivity.scaleFactorX = CameraActivity.scaleFactorY;
				
			}

			float px = canvas.getWidth() / 2 - bitmap.getWidth() / 2;
			float py = 0f;

			canvas.translate(px, py);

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

			this.canvasWidth = canvas.getWidth();
			this.canvasHeight = canvas.getHeight();

			canvas.drawBitmap(bitmap, 0, 0, null);


			// Restore undoes the translate and scale so later drawing on this canvas is
			// unaffected.
			canvas.restore();

		}
	}

	/**
	 * Returns 0 until onDraw has run with a non-null bitmap, then the width of the last canvas
	 * drawn on.
	 */
	public int getCanvasWidth() {
		
		return this.canvasWidth;
	}

	public int getCanvasHeight() {

		return this.canvasHeight;
	}

}
