/*
 * Tests the free spin wheel, its reward offers and the paid bonus wheel under Robolectric, each
 * reached from Home through Play and a hub tile. The shared path runs openHub, then openGame,
 * which builds the wheel from the started intent. waitForWheel then waits until server values fill
 * the labels, and spinAndCheck does the spin. spinAndCheck reads the stop angle from the running
 * rotation and maps it through WHEEL_SLOTS or BONUS_SLOTS to a label. The label's place in slot
 * order gives the reward type, and the test waits for the balances to move by that reward. The
 * type arrays must follow the seeded wheel data, and the slot tables must follow the wheel layout,
 * or every spin check fails.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.ShowLevelScreenActivity;
import com.solvavex.realcash.Activity.SpinnerActivity;
import com.solvavex.realcash.Activity.SpinnerBonusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The free wheel, its spin offers and the bonus wheel, opened from Home as a user does. */
public class SpinnerTest extends AppTest {

    // Seed wheels (stubs/backend/seed.txt): slot types by slot number 1..8, bonus 1..4.
    private static final String[] WHEEL_TYPES = {"coin", "spin", "coin", "life_line", "coin", "coin", "coin", "spin"};
    /**
     * Four bonus slots, matched to tvOne to tvFour by their position in spinAndCheck's order
     * array.
     */
    private static final String[] BONUS_TYPES = {"coin", "coin", "coin", "life_line"};
    // The slot label each wheel stop angle (0, -45, ... -315) points at.
    private static final int[] WHEEL_SLOTS = {R.id.tvOne, R.id.tvSix, R.id.tvThree, R.id.tvSeven, R.id.tvTwo, R.id.tvEight, R.id.tvFour, R.id.tvFive};
    /**
     * Only even indices (0, -90, -180, -270 degrees) carry a label; a zero entry matches no slot
     * id, so a stop there would send spinAndCheck's search past the order array and fail the test.
     */
    private static final int[] BONUS_SLOTS = {R.id.tvOne, 0, R.id.tvThree, 0, R.id.tvTwo, 0, R.id.tvFour, 0};

    @Test
    public void spinUsesASpinAndPaysTheSlotTheWheelStopsAt() throws Exception {
        signUp("spin-one@example.org");
        SpinnerActivity screen = openGame(SpinnerActivity.class, R.id.constSpin);
        waitForWheel(screen);
        // The live-user count comes from the server and must be at least one.
        assertTrue(Integer.parseInt(text(screen, R.id.tvLiveUser)) >= 1);
        // A new account starts with 5 spins.
        assertEquals("5", text(screen, R.id.tvSpin));
        spinAndCheck(screen, 1, WHEEL_SLOTS, WHEEL_TYPES);
    }

    /** Every 5th spin (ads_count) adds a break whose Continue waits 10 s; the first 3 spins never stop at spin_angle -45; no spins left: the offers hint. */
    @Test
    public void breaksEveryFifthSpinAndNoSpinsLeftPointsToOffers() throws Exception {
        signUp("spin-all@example.org");
        SpinnerActivity screen = openGame(SpinnerActivity.class, R.id.constSpin);
        waitForWheel(screen);
        // Spins until the count reads 0; the round < 40 assertion stops the loop if the count
        // never drops.
        for (int round = 1; !text(screen, R.id.tvSpin).equals("0"); round++) {
            int angle = spinAndCheck(screen, 1, WHEEL_SLOTS, WHEEL_TYPES);
            if (round <= 3) {
                assertNotEquals(-45, angle);
            }
            Dialog reward = ShadowDialog.getLatestDialog();
            reward.findViewById(R.id.tvCollect).performClick();
            Dialog next = ShadowDialog.getLatestDialog();
            // Collecting closes the reward dialog; only on every fifth round (5, 10, ...) does a
            // new showing dialog, the break, take its place.
            assertEquals(round % 5 == 0, next != reward && next.isShowing());
            if (round % 5 == 0) {
                View cont = next.findViewById(R.id.ivContinue);
                // The checks at 9 s (disabled) and 10.5 s (enabled) bracket the 10 s wait on
                // Continue.
                idle(9000);
                assertFalse(cont.isEnabled());
                idle(1500);
                assertTrue(cont.isEnabled());
                cont.performClick();
            }
            assertTrue(round < 40);
        }
        // With no spins left, clicking spin opens the offers hint and the count stays at 0.
        screen.findViewById(R.id.spin_btn_).performClick();
        assertEquals("You Have No SPIN ,Please Watch Spin Offers and Earn Free Spins",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)));
        assertEquals("0", text(screen, R.id.tvSpin));
    }

    /** Rows: AdMob +1 spin, AppLovin +2 spins, Chartboost +20 coins, AdColony +1 lifeline (seed offers). */
    @Test
    public void eachOfferAdAddsItsReward() throws Exception {
        signUp("spin-offers@example.org");
        final SpinnerActivity screen = openGame(SpinnerActivity.class, R.id.constSpin);
        final RecyclerView offers = (RecyclerView) screen.findViewById(R.id.rvSpin);
        // The four seeded offer rows arrive asynchronously.
        waitUntil("offers", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 4);
        // Expected spins, coins and lifelines after each row, cumulative from 5, 500 and 3: +1
        // spin gives 6, +2 spins gives 8, +20 coins gives 520, +1 lifeline gives 4.
        String[][] after = {{"6", "500", "3"}, {"8", "500", "3"}, {"8", "520", "3"}, {"8", "520", "4"}};
        for (int row = 0; row < 4; row++) {
            offers.scrollToPosition(row);
            // A RecyclerView binds rows only after measure and layout; without this step,
            // findViewHolderForAdapterPosition can return null for the row.
            offers.measure(0, 0);
            offers.layout(0, 0, 2000, 400);
            offers.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvCollect).performClick();
            // The clock is moved on so the offer's delayed callbacks run before the balances are
            // polled.
            idle(7500);
            final String[] want = after[row];
            waitUntil("offer " + row, () -> want[0].equals(text(screen, R.id.tvSpin)) && want[1].equals(text(screen, R.id.tvCoin))
                    && want[2].equals(text(screen, R.id.tvLifeLine)));
            assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).startsWith("Collect Your Spin Reward"));
            // The extra 13 s clears pending delayed work from this offer before the next row is
            // clicked.
            idle(13000);
        }
    }

    /** Five paid spins: 50 coins each, charged once a spin, then the break; C8 (reward posted twice) would charge 100. */
    @Test
    public void bonusSpinChargesTheFeeOnceAndBreaksEveryFifthSpin() throws Exception {
        signUp("bonus@example.org");
        SpinnerBonusActivity screen = openGame(SpinnerBonusActivity.class, R.id.constComp);
        waitForWheel(screen);
        assertTrue(Integer.parseInt(text(screen, R.id.tvLiveUser)) >= 1);
        for (int round = 1; round <= 5; round++) {
            int coins = Integer.parseInt(text(screen, R.id.tvCoin));
            screen.findViewById(R.id.spin_btn_).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("do you want to spend 50 Gold Coin ?", text(confirm.findViewById(R.id.tvTitle)));
            confirm.findViewById(R.id.tvCollect).performClick();
            // The fee is taken on confirm, before the wheel turns; for example, 500 becomes 450 on
            // the first round.
            assertEquals(String.valueOf(coins - 50), text(screen, R.id.tvCoin));
            // spinsUsed is 0 because the bonus wheel spends coins, not spins, and its types hold
            // no spin reward, so the spin count must not change.
            spinAndCheck(screen, 0, BONUS_SLOTS, BONUS_TYPES);
            ShadowDialog.getLatestDialog().findViewById(R.id.tvCollect).performClick();
            // After collecting, only the fifth round leaves a dialog with ivContinue, which is the
            // break.
            assertEquals(round == 5, ShadowDialog.getLatestDialog().findViewById(R.id.ivContinue) != null);
        }
    }

    /** C13: touching outside the confirm dialog cancels it and leaves the spin button usable. */
    @Test
    public void bonusConfirmCancelledKeepsSpinButtonAndTooFewCoinsIsRefused() throws Exception {
        String user = signUp("bonus-poor@example.org");
        SpinnerBonusActivity screen = openGame(SpinnerBonusActivity.class, R.id.constComp);
        waitForWheel(screen);
        View spin = screen.findViewById(R.id.spin_btn_);
        spin.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // An ACTION_OUTSIDE touch at negative coordinates stands for a tap outside the dialog;
        // cancelling must leave the button enabled and charge nothing.
        confirm.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        idle(100);
        assertFalse(confirm.isShowing());
        assertTrue(spin.isEnabled());
        // 500 is the starting balance, unchanged because nothing was charged.
        assertEquals("500", text(screen, R.id.tvCoin));

        // Converting 460 of the 500 coins leaves 40, below the 50-coin fee.
        convertCoins(user, 460);
        // A fresh wheel is opened so it loads the reduced balance.
        screen = openGame(SpinnerBonusActivity.class, R.id.constComp);
        waitForWheel(screen);
        spin = screen.findViewById(R.id.spin_btn_);
        spin.performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("You have not Enough Gold Coin", text(refused.findViewById(R.id.tvTitle)));
        refused.findViewById(R.id.tvNo).performClick();
        // Dismissing the refusal sends the user back to the game hub.
        assertEquals(ShowLevelScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The wheels' maintenance check answered 403 reaches its error listener (no endless resubmits): the maintenance notice shows. */
    @Test
    public void maintenanceCheckAnswered403ShowsTheNoticeOnBothWheels() throws Exception {
        signUp("spin-403@example.org");
        ShowLevelScreenActivity hub = openHub();
        // These system properties make the test backend answer maintenance_api.php with HTTP 403;
        // nothing in this test clears them.
        System.setProperty("backend.cfg.http_error", "maintenance_api.php");
        System.setProperty("backend.cfg.http_status", "403");
        for (Class<? extends Activity> wheel : Arrays.asList(SpinnerActivity.class, SpinnerBonusActivity.class)) {
            // Keeping the previous dialog lets the wait tell this wheel's notice apart from the
            // last wheel's notice.
            final Dialog before = ShadowDialog.getLatestDialog();
            Activity screen = openGame(hub, wheel, wheel == SpinnerActivity.class ? R.id.constSpin : R.id.constComp);
            waitUntil("maintenance notice", () -> ShadowDialog.getLatestDialog() != before
                    && text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).startsWith("Please Wait Server is under Maintenance"));
            // While the maintenance notice is up, the spin button stays disabled.
            assertFalse(screen.findViewById(R.id.spin_btn_).isEnabled());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Home ▸ Play ▸ the hub's tile, each screen built from the intent the one before started. */
    static <T extends Activity> T openGame(Class<T> screen, int tile) throws Exception {
        // Each call goes through a new Home and a new hub.
        return openGame(openHub(), screen, tile);
    }

    /** Home ▸ Play: the game hub. */
    static ShowLevelScreenActivity openHub() throws Exception {
        final HomeActivity home = openHome();
        home.findViewById(R.id.ivPlay).performClick();
        ShowLevelScreenActivity hub = Robolectric.buildActivity(ShowLevelScreenActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Advancing the clock 1.1 s after setup lets delayed work the hub posts run before a tile
        // is clicked.
        idle(1100);
        return hub;
    }

    static <T extends Activity> T openGame(ShowLevelScreenActivity hub, Class<T> screen, int tile) throws Exception {
        hub.findViewById(tile).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // Fails if the tile starts a different screen, then builds the expected screen from that
        // very intent so its extras carry over.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The user converts coins to money (as the convert screen posts it), leaving fewer coins. */
    static void convertCoins(String user, int coins) throws Exception {
        // optBoolean defaulting to true makes a reply with no error flag count as a failure.
        assertFalse(post("https://backend.example/api/coin_convert.php", "convertcoin=" + coins + "&username=" + user).optBoolean("error", true));
    }

    static void waitForWheel(final Activity screen) throws Exception {
        // An enabled spin button together with filled slot and live-user labels shows the wheel's
        // server values have loaded.
        waitUntil("wheel values", () -> screen.findViewById(R.id.spin_btn_).isEnabled() && text(screen, R.id.tvOne).length() > 0
                && text(screen, R.id.tvLiveUser).length() > 0);
    }

    /**
     * Spins once and checks the dialog and the balances the stand-in returns against the slot the
     * wheel stopped at; returns the stop angle. spinsUsed: 1 on the free wheel (a spin is spent), 0 on the bonus wheel.
     */
    static int spinAndCheck(final Activity screen, int spinsUsed, int[] slots, String[] types) throws Exception {
        // Balances read before spinning are the baseline the reward is added to.
        final int coins = Integer.parseInt(text(screen, R.id.tvCoin));
        final int spins = Integer.parseInt(text(screen, R.id.tvSpin));
        final int lives = Integer.parseInt(text(screen, R.id.tvLifeLine));
        if (spinsUsed > 0) {
            screen.findViewById(R.id.spin_btn_).performClick();
            assertEquals(String.valueOf(spins - 1), text(screen, R.id.tvSpin));
        }
        // Advances the clock 6.2 s (3000 + 1000 + 1000 + 1200 ms) so the wheel stops and the
        // reward dialog shows before either is read.
        idle(3000 + 1000 + 1000 + 1200);
        RotateAnimation turn = (RotateAnimation) ((AnimationSet) screen.findViewById(R.id.bottle).getAnimation()).getAnimations().get(0);
        // The stop angle comes from RotateAnimation's private mToDegrees field by reflection;
        // angles are 0 or negative multiples of 45.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        int angle = (int) to.getFloat(turn);
        // Example: angle -90 gives index 2, label tvThree; tvThree is slot 2 in the order array,
        // so on the free wheel the type is WHEEL_TYPES[2], coin.
        int label = slots[-angle / 45];
        String value = text(screen, label);
        int slot = 0;
        int[] order = {R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive, R.id.tvSix, R.id.tvSeven, R.id.tvEight};
        while (order[slot] != label) {
            slot++;
        }
        String type = types[slot];
        String title = text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle));
        // The dialog title must end with two line breaks followed by the slot's value.
        assertTrue(title, title.endsWith("\n\n" + value));
        final int won = Integer.parseInt(value);
        // Only the balance that matches the type moves by the won value; for example, a 50-coin
        // slot on 500 coins expects 550, and on the free wheel the spin count also drops by
        // spinsUsed.
        final String wantCoin = String.valueOf(coins + (type.equals("coin") ? won : 0));
        final String wantSpin = String.valueOf(spins - spinsUsed + (type.equals("spin") ? won : 0));
        final String wantLife = String.valueOf(lives + (type.equals("life_line") ? won : 0));
        waitUntil("reward of " + value + " " + type, () -> wantCoin.equals(text(screen, R.id.tvCoin))
                && wantSpin.equals(text(screen, R.id.tvSpin)) && wantLife.equals(text(screen, R.id.tvLifeLine)));
        return angle;
    }

}
