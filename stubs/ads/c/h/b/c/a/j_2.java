// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.a;

import android.content.Context;

// Interstitial ad: d sets the unit id, b loads, c sets the listener, a tells if loaded, f shows.
public class j_2 {

    public j_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(e_2 request) {
    }

    public void c(c_2 listener) {
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
