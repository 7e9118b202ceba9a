/*
 * Each tap waits for a new dialog or a new toast, whichever comes first, prints the counters with
 * it, and closes the dialog so the next tap's dialog counts as new. The server is stopped in
 * finally, so its port is freed even when a step throws.
 */
package com.lorvatix.selfearn;

import android.app.Dialog;
import android.widget.TextView;

import com.lorvatix.selfearn.activity.MainActivity;
import com.lorvatix.selfearn.fragment.RollDiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

// The start (see README): MainActivity under Robolectric, the Android host here, against the server
// stand-in, as -Dusername, tapping Roll -Drolls times and printing what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        AppServer server = new AppServer();
        try {
            RollDiceFragment screen = AppHost.screen(AppHost.start(System.getProperty("username", "alice")).get());
            // Gives the limit and coin answers a second to reach the text views before the first
            // print.
            AppHost.run(1000);
            // start waited up to 10 s; no fragment means the profile answer was not success 1.
            if (screen == null) {
                System.out.println("No Dice Roll screen: the server does not know this user.");
                return;
            }
            show(screen, ShadowToast.getTextOfLatestToast());
            for (int i = Integer.getInteger("rolls", 1); i > 0; i--) {
                Dialog before = ShadowDialog.getLatestDialog();
                int toasts = ShadowToast.shownToastCount();
                System.out.println("> Roll");
                screen.rollButton.performClick();
                // If neither comes within 10 s, the latest toast, possibly an older one, is
                // printed.
                AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.shownToastCount() != toasts);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != before) {
                    show(screen, "dialog: " + text(dialog.findViewById(R.id.title)) + " / " + text(dialog.findViewById(R.id.content)));
                    dialog.findViewById(R.id.bt_close).performClick();
                } else {
                    show(screen, ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void show(RollDiceFragment screen, String message) {
        System.out.println("wallet " + text(MainActivity.toolwallet) + " | rolls left " + text(screen.countTv)
                + " | total " + text(screen.totalTv) + " | coins today " + text(screen.coinTv));
        // null when no toast has been shown yet.
        if (message != null) {
            // Keeps each message on one line: "Better Luck Next Time.\n Dice no is:24" prints as
            // "Better Luck Next Time. Dice no is:24".
            System.out.println("  " + message.replace("\n", ""));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
