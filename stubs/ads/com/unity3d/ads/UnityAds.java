// Stand-in (stubs/): Unity Ads is an ad service, not rebuilt here. No ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        // Only reports SHOW_ERROR; the library plays a ready ad.
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
        }
    }
}
