package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.LeaderBoardActivity;

import org.junit.Test;

import java.util.Arrays;

public class LeaderBoardTest extends AccountScreens {

    /** Home's leaderboard ranks the players by coins, the paid one by money earned (coins hidden). */
    @Test
    public void boardsRankThePlayers() throws Exception {
        HomeActivity home = home("board@example.org");
        LeaderBoardActivity coins = open(home, R.id.constLeader, LeaderBoardActivity.class);
        final RecyclerView coinList = coins.findViewById(R.id.rvStore);
        waitUntil("coin board", () -> coinList.getChildCount() >= 3);
        assertEquals("Current Jnik Coins & Money", ((TextView) coins.findViewById(R.id.tvLevelName)).getText().toString());
        assertEquals(Arrays.asList("Asha", "Ben", "Chitra"), rows(coinList, R.id.tvName).subList(0, 3));
        assertEquals(Arrays.asList("5200", "3100", "1800"), rows(coinList, R.id.tvCoin).subList(0, 3));

        waitUntil("Home enabled again", () -> home.findViewById(R.id.ivPaidLead).isEnabled());
        LeaderBoardActivity paid = open(home, R.id.ivPaidLead, LeaderBoardActivity.class);
        final RecyclerView paidList = paid.findViewById(R.id.rvStore);
        waitUntil("paid board", () -> paidList.getChildCount() >= 3);
        assertEquals("Top Paid Jnik Member", ((TextView) paid.findViewById(R.id.tvLevelName)).getText().toString());
        assertEquals(Arrays.asList("Asha", "Chitra", "Ben"), rows(paidList, R.id.tvName).subList(0, 3));
        assertEquals(Arrays.asList("42.50", "15.00", "7.25"), rows(paidList, R.id.tvRs).subList(0, 3));
        assertEquals(Arrays.asList("-", "-", "-"), rows(paidList, R.id.tvCoin).subList(0, 3));
    }
}
