/*
 * Server endpoints, each BASE_URL plus a path, so changing BASE_URL moves all three; AppServer
 * also binds the port taken from it.
 */
package com.lorvatix.selfearn.common;

public class Constant {

    // The app's server: the stand-in in stubs/server listens here, on this machine
    public static final String BASE_URL = "http://localhost:8765/";

    public static final String PROFILE_URL = BASE_URL + "profile";
    public static final String GET_LIMIT_URL = BASE_URL + "get_limit";
    public static final String ADD_DICE_URL = BASE_URL + "add_dice";
}
