// Stand-in (stubs/): AdMob (Google Mobile Ads) is an ad service, not rebuilt here. No ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * Ignores the agent; the library's builder records it.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
