/*
 * Tests the Dice Roll screen end to end: before each test a fresh AppServer loads its users and
 * starts with no rolls, and a test seeds earlier rolls with record. It then starts the app as a
 * user through AppHost and checks the screen's text views, the toasts and dialogs it shows, and
 * the per-day counts AppServer kept. Tests wait with waitFor because every value arrives over
 * HTTP.
 */
package com.lorvatix.selfearn;

import static com.lorvatix.selfearn.AppHost.screen;
import static com.lorvatix.selfearn.AppHost.start;
import static com.lorvatix.selfearn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.lorvatix.selfearn.activity.MainActivity;
import com.lorvatix.selfearn.fragment.RollDiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DiceRollTest {

    /**
     * One per test, created and stopped around it, so recorded rolls never leak between tests and
     * the port is free for the next one.
     */
    private AppServer server;

    @Before
    public void startServer() throws IOException {
        server = new AppServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    // Opens alice's screen (free, limit 5) and waits for today's limit
    private static RollDiceFragment openAlice(ActivityController<MainActivity> app) {
        RollDiceFragment screen = screen(app.get());
        // totalTv becoming 5 marks that today's limit answer has arrived.
        assertTrue(waitFor(() -> text(screen.totalTv).equals("5")));
        return screen;
    }

    private static void fixDice(RollDiceFragment screen, int face) throws Exception {
        // Returns face - 1 from every bounded draw; with all eight rng fields swapped, the
        // dialog's dice number becomes 8 × face, e.g. 6 gives 48 and 3 gives 24.
        Random dice = new Random() {
            @Override
            public int nextInt(int bound) {
                return face - 1;
            }
        };
        for (int i = 1; i <= 8; i++) {
            RollDiceFragment.class.getField("rng" + i).set(screen, dice);
        }
    }

    private static Dialog rollForDialog(RollDiceFragment screen) {
        // The dialog shown before the click, so a new one can be told apart.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.rollButton.performClick();
        assertFalse(screen.rollButton.isEnabled());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        return ShadowDialog.getLatestDialog();
    }

    // A free user who has rolled earlier today opens the screen
    @Test
    public void activeUserSeesTodaysLimitAndWallet() {
        server.record("alice", 5);
        server.record("alice", 10);
        RollDiceFragment screen = openAlice(start("alice"));
        // Two rolls recorded against a limit of 5 leave 3; coins today are 5 + 10 = 15.
        assertEquals("3", text(screen.countTv));
        assertEquals("15", text(screen.coinTv));
        // record also adds coins to the stored total, so the wallet shows alice's starting total
        // plus 15.
        assertTrue(waitFor(() -> text(MainActivity.toolwallet).equals("135")));
    }

    // A subscriber's limit, and no rolls left once past it
    @Test
    public void subscriberPastTheLimitHasNoRollsLeft() {
        for (int i = 0; i < 12; i++) {
            server.record("bob", 2);
        }
        RollDiceFragment screen = screen(start("bob").get());
        assertTrue(waitFor(() -> text(screen.totalTv).equals("10")));
        // Twelve rolls against a subscriber limit of 10 show 0 left, not -2; the coins are 12 × 2
        // = 24.
        assertEquals("0", text(screen.countTv));
        assertEquals("24", text(screen.coinTv));
    }

    @Test
    public void inactiveUserIsToldAndNoLimitLoads() {
        RollDiceFragment screen = screen(start("carol").get());
        // The profile still loads, so the wallet appears even for an inactive user.
        assertTrue(waitFor(() -> text(MainActivity.toolwallet).equals("40")));
        AppHost.run(500);
        assertEquals("You account is not active. Please contact us.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(screen.countTv));
        assertEquals("0", text(screen.totalTv));
    }

    @Test
    public void withoutNetworkEachRequestIsSkipped() {
        ActivityController<MainActivity> controller = start("alice");
        openAlice(controller);
        MainActivity app = controller.get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network; a fresh fragment then makes its start-up requests without
        // one.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.getSupportFragmentManager().beginTransaction().replace(R.id.container, new RollDiceFragment()).commitNow();
        RollDiceFragment screen = screen(app);
        screen.rollButton.performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 3));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(screen.totalTv));
        // Nothing was recorded for today, so no roll reached the server.
        assertEquals(0, server.day("alice", AppServer.DICE)[0]);
    }

    // A winning roll, then a roll that wins nothing
    @Test
    public void recordedRollsShowTheirPrize() throws Exception {
        RollDiceFragment screen = openAlice(start("alice"));
        fixDice(screen, 6);
        Dialog dialog = rollForDialog(screen);
        assertEquals("Congratulations !", text(dialog.findViewById(R.id.title)));
        // Eight dice fixed at 6 give 48, which wins 35 coins.
        assertEquals("35 Coins Successfully Received.\n Dice no is:48", text(dialog.findViewById(R.id.content)));
        assertEquals("35", text(screen.coinTv));
        assertEquals("4", text(screen.countTv));
        assertTrue(screen.rollButton.isEnabled());
        assertEquals(35, server.day("alice", AppServer.DICE)[1]);
        // the rewarded ad's networks are stand-ins that fill none: nothing else shows
        AppHost.run(300);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());

        fixDice(screen, 3);
        Dialog oops = rollForDialog(screen);
        assertEquals("Oops !!!", text(oops.findViewById(R.id.title)));
        // Eight threes give 24, which wins nothing: coins stay 35 while rolls left drop to 3.
        assertEquals("Better Luck Next Time.\n Dice no is:24", text(oops.findViewById(R.id.content)));
        assertEquals("35", text(screen.coinTv));
        assertEquals("3", text(screen.countTv));
    }

    @Test
    public void usedUpLimitCountsDownToMidnight() {
        // Five rolls use up alice's limit of 5, so the next roll is refused.
        for (int i = 0; i < 5; i++) {
            server.record("alice", 1);
        }
        RollDiceFragment screen = openAlice(start("alice"));
        List<Long> ticks = new ArrayList<>();
        screen.setOnTimerListener(new RollDiceFragment.TimerListener() {
            @Override
            public void onTick(long milliseconds) {
                ticks.add(milliseconds);
            }

            @Override
            public void onFinish() {
            }
        });
        LocalDateTime now = LocalDateTime.now();
        // Seconds to midnight measured before the roll; the server measures later, so its value is
        // at most this.
        long midnight = Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
        Dialog dialog = rollForDialog(screen);
        assertEquals("You Have Used All Spins.", text(dialog.findViewById(R.id.title)));
        String[] shown = text(dialog.findViewById(R.id.content)).split(":");
        // HH:MM:SS back to seconds, e.g. 01:02:05 is 3600 + 120 + 5 = 3725; 10 s of slack covers
        // the time between both measurements.
        long seconds = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
        assertTrue(seconds <= midnight && seconds > midnight - 10);
        // Moves the paused looper's clock 3 s and runs the countdown ticks now due, so 3725 would
        // then read 01:02:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long left = seconds - 3;
        assertEquals(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60), text(dialog.findViewById(R.id.content)));
        assertFalse(ticks.isEmpty());
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, server.day("alice", AppServer.DICE)[0]);
    }

    // The server knows no such user
    @Test
    public void unknownAnswerIsAnError() {
        RollDiceFragment screen = openAlice(start("alice"));
        // Later requests carry a username AppServer does not know, which it answers with success
        // 2.
        screen.strUsername = "nobody";
        screen.rollButton.performClick();
        assertTrue(waitFor(() -> "ERROR_UNKNOWN".equals(ShadowToast.getTextOfLatestToast())));
    }

    // A roll still pending when the screen goes never reaches the server
    @Test
    public void leavingCancelsThePendingRoll() {
        ActivityController<MainActivity> app = start("alice");
        RollDiceFragment screen = openAlice(app);
        screen.rollButton.performClick();
        // Destroyed right after the click; 1500 ms is then given for any roll request to arrive,
        // and none may.
        app.pause().stop().destroy();
        AppHost.run(1500);
        assertEquals(0, server.day("alice", AppServer.DICE)[0]);
    }
}
