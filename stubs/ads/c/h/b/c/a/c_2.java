// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.a;

// Interstitial ad listener.
public class c_2 {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
