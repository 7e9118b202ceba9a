// Stand-in (stubs/): Unity Ads is an ad service, not rebuilt here. No ad is ever ready.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);
    void onUnityAdsStart(String placementId);
    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);
    void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId);
}
