// Stand-in for Unity Ads: an ad is ready once initialized; show plays it to its end.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum FinishState { SKIPPED, COMPLETED }

	public enum UnityAdsError { }

	private static IUnityAdsListener listener;
	private static boolean ready = false;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		ready = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.onUnityAdsReady("video");
		});
	}

	public static boolean isReady() {
		return ready;
	}

	public static void show(Activity activity) {
		listener.onUnityAdsStart("video");
		listener.onUnityAdsFinish("video", FinishState.COMPLETED);
	}
}
