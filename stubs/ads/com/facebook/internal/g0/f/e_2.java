// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package com.facebook.internal.g0.f;

import android.content.Context;

import c.h.b.c.a.b0.c_2;
import c.h.b.c.h.a.eh;

// AdMob's entry: K initialises it, F gives the rewarded video ad.
public class e_2 {

    public static void K(Context context, String appId) {
    }

    public static c_2 F(Context context) {
        return new eh();
    }
}
