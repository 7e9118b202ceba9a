/*
 * Drives MainActivity in real time under Robolectric: start stores the username, builds the
 * activity and waits until the fragment exists; waitFor and run pump the paused main looper in
 * short slices, so Volley responses posted from its own threads get delivered between checks.
 */
package com.lorvatix.selfearn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorvatix.selfearn.activity.MainActivity;
import com.lorvatix.selfearn.fragment.RollDiceFragment;
import com.lorvatix.selfearn.session.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

// Runs the app as its users start it, under Robolectric: signs a user in, starts MainActivity
// and runs the main looper while Volley and the roll Timer answer on their own threads.
public class AppHost {

    public static ActivityController<MainActivity> start(String username) {
        // commit writes synchronously, so the name is stored when onCreate asks SessionManager for
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(SessionManager.KEY_USERNAME, username).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // If the profile never succeeds, this times out after 10 s and start still returns; screen
        // then gives null.
        waitFor(() -> screen(controller.get()) != null);
        return controller;
    }

    public static RollDiceFragment screen(MainActivity activity) {
        return (RollDiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Runs the main looper until the condition holds, for 10 s at most
    public static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            run(10);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    // Runs the main looper for the given real time
    public static void run(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The 5 ms pause lets network and timer threads post their results; idle alone would
            // never wait for them.
            LockSupport.parkNanos(5_000_000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
