// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.h.a;

import android.os.Handler;
import android.os.Looper;

import c.h.b.c.a.b0.c_2;
import c.h.b.c.a.b0.d_2;
import c.h.b.c.a.e_2;

// Rewarded video ad: b loads, c sets the listener, a tells if loaded, d shows.
public class eh implements c_2 {

    public static final int ERROR_CODE_NO_FILL = 3;

    private d_2 listener;

    public void b(String adUnitId, e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void c(d_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return false;
    }

    public void d() {
    }
}
