/*
 * Robolectric tests of the leaderboard screen, which Home opens from two tiles: a coin board and a
 * paid board. The two share LeaderBoardActivity and differ in heading and ranked column.
 * assertRanked checks that a list of amounts starts at the expected top value and never increases.
 * It parses each value as a BigDecimal, so "42.50" and "9.00" compare as numbers, not as strings.
 * The second test stops Volley's shared request queue so no reply can arrive, then destroys the
 * screen to check its wait dialog goes with it. The queue is restarted in finally so later
 * requests are still served.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.LeaderBoardActivity;
import com.solvavex.realcash.Apputils.AlertUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class LeaderBoardTest extends AccountScreens {

    /** Home's leaderboard ranks the players by coins, the paid one by money earned (coins hidden). */
    @Test
    public void boardsRankThePlayers() throws Exception {
        HomeActivity home = home("board@example.org");
        LeaderBoardActivity coins = open(home, R.id.constLeader, LeaderBoardActivity.class);
        final RecyclerView coinList = coins.findViewById(R.id.rvStore);
        // At least three rows are the seed's players; accounts made by other tests may add more
        // below them.
        waitUntil("coin board", () -> coinList.getChildCount() >= 3);
        assertEquals("Current Jnik Coins & Money", ((TextView) coins.findViewById(R.id.tvLevelName)).getText().toString());
        // The seed's richest player leads; other tests' players may rank below.
        assertEquals("Asha", rows(coinList, R.id.tvName).get(0));
        assertRanked(rows(coinList, R.id.tvCoin), "5200");

        // The paid tile becomes tappable again only some time after the first tap, so the test
        // waits for it.
        waitUntil("Home enabled again", () -> home.findViewById(R.id.ivPaidLead).isEnabled());
        LeaderBoardActivity paid = open(home, R.id.ivPaidLead, LeaderBoardActivity.class);
        final RecyclerView paidList = paid.findViewById(R.id.rvStore);
        waitUntil("paid board", () -> paidList.getChildCount() >= 3);
        assertEquals("Top Paid Jnik Member", ((TextView) paid.findViewById(R.id.tvLevelName)).getText().toString());
        assertEquals("Asha", rows(paidList, R.id.tvName).get(0));
        assertRanked(rows(paidList, R.id.tvRs), "42.50");
        // On the paid board the coin column shows "-" for each of the top three rows.
        assertEquals(Arrays.asList("-", "-", "-"), rows(paidList, R.id.tvCoin).subList(0, 3));
    }

    /** Leaving the board while its reply is still on the way takes the wait dialog with the screen. */
    @Test
    public void leavingBeforeTheReplyClosesTheWait() throws Exception {
        signUp("hasty@example.org");
        RequestQueue queue = AlertUtils.getRequestQueue(RuntimeEnvironment.getApplication());
        // With the queue stopped, the leaderboard request stays unanswered, so the wait dialog is
        // still showing when the screen is destroyed.
        queue.stop();
        try {
            ActivityController<LeaderBoardActivity> board = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
            // The latest dialog is the one the screen showed during setup while its request was
            // pending.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            board.pause().stop().destroy();
            assertFalse(wait.isShowing());
        } finally {
            queue.start();
        }
    }

    /** The shown amounts start with the top one and never grow down the list. */
    private static void assertRanked(List<String> amounts, String top) {
        assertEquals(top, amounts.get(0));
        for (int i = 1; i < amounts.size(); i++) {
            // compareTo <= 0 allows ties; it fails only when an amount is larger than the one
            // above it.
            assertTrue(new BigDecimal(amounts.get(i)).compareTo(new BigDecimal(amounts.get(i - 1))) <= 0);
        }
    }
}
