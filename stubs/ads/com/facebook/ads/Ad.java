// Stand-in (stubs/): Facebook Audience Network is an ad service, not rebuilt here. No ad ever fills.
package com.facebook.ads;

public interface Ad {
}
