// Stand-in (stubs/): AdMob (Google Mobile Ads) is an ad service, not rebuilt here. No ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
