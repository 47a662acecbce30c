/*
 * Base activity linking Java and the native engine. onCreate keeps the newest instance in a
 * static, so blaCommand can move a command's tokens onto that instance's UI thread and hand them
 * to the subclass's handlerBlaCommand. The static native methods carry calls the other way. The
 * static flags are shared settings read elsewhere; for example, the GL view reads
 * enableMultiTouch.
 */
package com.dalrotor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public abstract class Cocos2dxActivity extends Activity {
	public static boolean hasStatusBar = true;
	public static boolean enableMultiTouch;
	public static int glver, screenY, screenHeight;
	public static String packageName;

	/**
	 * Set by onCreate and never cleared here; calling blaCommand before any onCreate throws
	 * NullPointerException.
	 */
	private static Cocos2dxActivity running;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = this;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// hasStatusBar must be false before onCreate runs for the window to go fullscreen.
		if (!hasStatusBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	// The engine's entry for a command's tokens.
	public static void blaCommand(String[] tokens) {
		// Copied to a local so the queued lambda targets the activity that was current at call
		// time.
		Cocos2dxActivity activity = running;
		activity.runOnUiThread(() -> activity.handlerBlaCommand(tokens));
	}

	protected abstract void handlerBlaCommand(String[] tokens);

	public static native void nativeSetPaths(String packageName, String apkPath, long resourceOffset);
	public static native void nativeAddCommand1(String command, String arg);
	public static native void nativeAddCommand2(String command, String arg1, String arg2);
	public static native void nativeBuyItem(String sku, String signature, String purchaseData);
	public static native void nativeBuyItemCancel(String sku);
	public static native void nativeInit(int width, int height);
	public static native void nativeRender();
	public static native void nativeOnPause();
	public static native void nativeOnResume();
	public static native void nativeTouches(int action, int[] ids, float[] xs, float[] ys);
}
