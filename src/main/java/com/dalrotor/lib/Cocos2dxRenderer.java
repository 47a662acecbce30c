/*
 * Renderer that initialises the native engine with the surface size each time the size changes and
 * lets it draw every frame; surface creation itself does nothing.
 */
package com.dalrotor.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Cocos2dxActivity.nativeInit(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		Cocos2dxActivity.nativeRender();
	}
}
