/*
 * Reads the username saved in the private "session" preferences file, the one AppHost writes
 * before start and MainActivity sends with its profile request.
 */
package com.lorvatix.selfearn.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    public static final String PREF_NAME = "session";
    public static final String KEY_USERNAME = "username";

    public SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // null when no user was saved.
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        return user;
    }
}
