// Stand-in (stubs/): AdMob (Google Mobile Ads) is an ad service, not rebuilt here. No ad ever fills.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

// A load ends in onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL).
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
        // The library requests an ad and may load one; this never does.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
