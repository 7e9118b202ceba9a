/*
 * Fixed settings: a test flag, the access key MainActivity sends as access_key, and two ad
 * placement ids.
 */
package com.lorvatix.selfearn.common;

public class Config {

    public static final boolean IS_TEST = true;

    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    public static final String AD_FB_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_ID";
    public static final String AD_FB_REWARD = "YOUR_FB_REWARD_ID";
}
