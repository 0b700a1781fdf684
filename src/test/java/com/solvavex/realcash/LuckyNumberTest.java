/*
 * Robolectric tests of the lucky-number game against a backend whose draw follows the wall clock.
 * Each ROUND_SECONDS window has one digit, which Backend.digit derives from the round index.
 * luckyNumberWithTimeLeft reads that digit only when at least three seconds of the round remain,
 * so a bet placed right after lands in the same round. bet drives the number grid, the Bet button
 * and its confirmation dialog. The tests then check the result toasts, the coin balance, the
 * history screen, the validation messages, and that a bet refused with HTTP 403 is charged only
 * once. Waits between rounds use real time, not the looper clock.
 */
package com.solvavex.realcash;

import static com.solvavex.realcash.SpinnerTest.openGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.solvavex.realcash.Activity.LuckyNumberActivity;
import com.solvavex.realcash.Activity.ResultActivity;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Lucky number bets (fee 20, reward 150, one bet per 10 s round in the seed) and their history. */
public class LuckyNumberTest extends AppTest {

    /**
     * Round length in seconds. Both this class and Backend.digit get the round index by dividing
     * epoch seconds by it, so the two must agree.
     */
    private static final long ROUND_SECONDS = 10;

    @Test
    public void aWonAndALostBetShowInTheHistory() throws Exception {
        signUp("lucky@example.org");
        // openGame from SpinnerTest opens the game screen from its Home tile.
        final LuckyNumberActivity screen = openGame(LuckyNumberActivity.class, R.id.constNumber);
        waitUntil("open round", () -> "20".equals(text(screen, R.id.tvPartCoin)) && screen.findViewById(R.id.tvBat).isEnabled());
        assertEquals("150", text(screen, R.id.tvReward));

        long lucky = luckyNumberWithTimeLeft();
        // Betting the digit just read for the current round is always a win.
        bet(screen, (int) lucky);
        waitUntil("win", () -> ("Lucky number " + lucky + "! You won 150 coins").equals(ShadowToast.getTextOfLatestToast()));
        // A new user starts with 500 coins, as QuizTest sees on Home; after the fee and the reward
        // that is 500 − 20 + 150 = 630.
        assertEquals("630", text(screen, R.id.tvCoin));
        // A closed round dims Bet (its tap re-enables it after 300 ms whatever the round); the next one restores it.
        waitUntil("round closed", () -> String.valueOf(lucky).equals(text(screen, R.id.tvLuckyNum))
                && screen.findViewById(R.id.tvBat).getAlpha() < 1f);
        // The live counter counts at least this bet.
        assertTrue(Integer.parseInt(text(screen, R.id.tvLive)) >= 1);
        // Back for the next round.
        final long round = System.currentTimeMillis() / 1000 / ROUND_SECONDS;
        waitUntil("the next round", () -> System.currentTimeMillis() / 1000 / ROUND_SECONDS > round);
        final LuckyNumberActivity again = openGame(LuckyNumberActivity.class, R.id.constNumber);
        waitUntil("open round", () -> "20".equals(text(again, R.id.tvPartCoin)) && again.findViewById(R.id.tvBat).isEnabled());
        final long next = luckyNumberWithTimeLeft();
        // (next + 1) % 10 always differs from next (for example 9 gives 0), so this bet loses.
        bet(again, (int) (next + 1) % 10);
        // The wait ends once the win toast has been replaced by the next one.
        waitUntil("loss", () -> !ShadowToast.getTextOfLatestToast().contains("You won"));
        assertEquals("Lucky number was " + next + ". Better luck next round", ShadowToast.getTextOfLatestToast());
        // Only the fee is taken for the lost bet: 630 − 20 = 610.
        assertEquals("610", text(again, R.id.tvCoin));

        again.findViewById(R.id.tvHistory).performClick();
        // Gives the main looper time to run the history tap before the started intent is read.
        idle(400);
        Intent history = shadowOf(again).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), history.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, history).setup().get();
        final RecyclerView rows = (RecyclerView) result.findViewById(R.id.rvStore);
        waitUntil("history", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out by hand creates the view holders that
        // findViewHolderForAdapterPosition returns below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The newest bet comes first: position 0 is the lost second bet and position 1 the earlier
        // win.
        View lost = rows.findViewHolderForAdapterPosition(0).itemView;
        View won = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("20", text(lost.findViewById(R.id.tvPartCoin)));
        // A lost bet has no reward row; a won one shows it with the 150 reward.
        assertEquals(View.GONE, lost.findViewById(R.id.llReward).getVisibility());
        assertEquals("20", text(won.findViewById(R.id.tvPartCoin)));
        assertEquals(View.VISIBLE, won.findViewById(R.id.llReward).getVisibility());
        assertEquals("150", text(won.findViewById(R.id.tvWinCoin)));
        assertEquals(today, text(lost.findViewById(R.id.tvDate)));
        assertEquals(today, text(won.findViewById(R.id.tvDate)));
    }

    @Test
    public void betNeedsADigitAndEnoughCoinsAndRulesAreShown() throws Exception {
        // signUp returns the new user's id, used later to convert coins.
        String user = signUp("lucky-poor@example.org");
        final LuckyNumberActivity screen = openGame(LuckyNumberActivity.class, R.id.constNumber);
        waitUntil("open round", () -> screen.findViewById(R.id.tvBat).isEnabled() && text(screen, R.id.tvPartCoin).length() > 0);
        screen.findViewById(R.id.tvBat).performClick();
        // The expected toast begins with a space; the comparison is exact.
        assertEquals(" Please Select Lucky Number", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tvRule).performClick();
        idle(200);
        assertEquals("Pick a number from 0 to 9.\nIf it is the round's lucky number you win the reward.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)));

        // Converting 490 coins leaves 10, as asserted below, which is under the fee of 20.
        SpinnerTest.convertCoins(user, 490);
        // A new screen is opened so it reads the reduced balance.
        final LuckyNumberActivity poor = openGame(LuckyNumberActivity.class, R.id.constNumber);
        waitUntil("open round", () -> poor.findViewById(R.id.tvBat).isEnabled() && text(poor, R.id.tvPartCoin).length() > 0);
        bet(poor, 7);
        assertEquals("You Have Not Enough Coin", ShadowToast.getTextOfLatestToast());
        // The bet is refused before any charge, so the balance stays at 10.
        assertEquals("10", text(poor, R.id.tvCoin));
    }

    /** A bet answered 403 reaches its error listener: it is not resubmitted, so the next round charges nothing more. */
    @Test
    public void aBetAnswered403IsChargedOnce() throws Exception {
        String user = signUp("lucky-403@example.org");
        final LuckyNumberActivity screen = openGame(LuckyNumberActivity.class, R.id.constNumber);
        waitUntil("open round", () -> "20".equals(text(screen, R.id.tvPartCoin)) && screen.findViewById(R.id.tvBat).isEnabled());
        // These two properties make the backend answer the bet request with HTTP 403.
        System.setProperty("backend.cfg.http_error", "bet_number_selection.php");
        System.setProperty("backend.cfg.http_status", "403");
        long lucky = luckyNumberWithTimeLeft();
        // The start of the next round plus 1.5 s. For example, at epoch second 123 it is 13 × 10 ×
        // 1000 + 1500 = 131500 ms. That is past the countdown, which ends up to a second after the
        // round.
        final long next = (System.currentTimeMillis() / 1000 / ROUND_SECONDS + 1) * ROUND_SECONDS * 1000 + 1500;
        // A losing digit, so the one fee is the only change to the balance.
        bet(screen, (int) (lucky + 1) % 10);
        waitUntil("the next round", () -> System.currentTimeMillis() >= next);
        // The balance is read straight from the backend: 500 − 20 = 480 means only one fee was
        // charged even though the request got 403.
        assertEquals("480", post("https://api.example/RC_API_11_09_2018/bet_number_display.php", "user_id=" + user).getString("user_coin"));
    }

    /** Picks the digit in the grid, taps Bet and confirms. */
    private static void bet(LuckyNumberActivity screen, int digit) {
        GridView grid = (GridView) screen.findViewById(R.id.numGrid);
        // performItemClick needs the row's view, so the adapter builds it; the digit serves as
        // both position and id.
        grid.performItemClick(grid.getAdapter().getView(digit, null, grid), digit, digit);
        assertEquals(String.valueOf(digit), text(screen, R.id.tvSelectNum));
        screen.findViewById(R.id.tvBat).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text carries the fee.
        assertEquals("20 JNIK COIN.\n\ndo you want to participate ?", text(confirm.findViewById(R.id.tvTitle)));
        confirm.findViewById(R.id.tvYes).performClick();
    }

    /** The stand-in's drawn digit of the current round, after waiting out a round with under 3 s left. */
    private static long luckyNumberWithTimeLeft() throws Exception {
        long seconds = System.currentTimeMillis() / 1000;
        // For example, second 127 gives 127 % 10 = 7 ≥ 7, so it waits; second 126 gives 6 and the
        // digit is read at once.
        if (seconds % ROUND_SECONDS >= ROUND_SECONDS - 3) {
            // The screen runs meanwhile: its countdown ends up to a second after the round and asks for the next.
            final long ready = (seconds / ROUND_SECONDS + 1) * ROUND_SECONDS * 1000 + 1500;
            waitUntil("the next round", () -> System.currentTimeMillis() >= ready);
        }
        // The round index is computed again from the current time, so it is correct after any
        // wait.
        return Backend.digit(System.currentTimeMillis() / 1000 / ROUND_SECONDS);
    }
}
