/*
 * Replaces SurfaceView's holder in Robolectric tests that use this shadow. getHolder returns the
 * same FakeSurfaceHolder for the whole life of the view, and its getSurface gives a new Surface on
 * each call, so code that checks for a surface goes on to set up the camera.
 */
package com.ElnoVo.FashionPhotoMontage;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's part: Robolectric's SurfaceView holder has no surface, where a
 * device's has one, so this holder returns a Surface.
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {

	/**
	 * One holder per view keeps the callbacks registered on it, which StartApp reads back and
	 * fires.
	 */
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Surface getSurface() {
			return new Surface();
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

}
