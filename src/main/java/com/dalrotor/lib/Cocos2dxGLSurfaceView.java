/*
 * GL view that passes lifecycle and touch events to the native engine through queueEvent, so the
 * native calls run on the GL thread.
 */
package com.dalrotor.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	@Override
	public void onPause() {
		// The pause call is queued before the GL thread pauses, and the resume call after it
		// restarts.
		queueEvent(Cocos2dxActivity::nativeOnPause);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		queueEvent(Cocos2dxActivity::nativeOnResume);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		// With multi-touch off, only pointer index 0 is sent, so a two-finger move yields one id
		// instead of two.
		int count = Cocos2dxActivity.enableMultiTouch ? event.getPointerCount() : 1;
		final int[] ids = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		queueEvent(() -> Cocos2dxActivity.nativeTouches(action, ids, xs, ys));
		return true;
	}
}
