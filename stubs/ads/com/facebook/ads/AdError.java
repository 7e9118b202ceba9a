// Stand-in (stubs/): Facebook Audience Network is an ad service, not rebuilt here. No ad ever fills.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * Message only; the library's AdError also has a code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
