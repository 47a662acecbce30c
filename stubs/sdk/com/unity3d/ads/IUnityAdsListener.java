// Stand-in for Unity Ads' listener.
package com.unity3d.ads;

/**
 * Callbacks invoked by UnityAds.
 */
public interface IUnityAdsListener {
	void onUnityAdsReady(String zoneId);

	void onUnityAdsStart(String zoneId);

	void onUnityAdsFinish(String zoneId, UnityAds.FinishState result);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
