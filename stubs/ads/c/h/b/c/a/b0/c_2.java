// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.a.b0;

// Rewarded video ad.
public interface c_2 {
}
