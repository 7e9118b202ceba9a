// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.a.b0;

// Rewarded video ad listener.
public interface d_2 {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
    void onRewardedVideoAdClosed();
    void onRewarded(b_2 rewardItem);
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdFailedToLoad(int error);
    void onRewardedVideoCompleted();
}
