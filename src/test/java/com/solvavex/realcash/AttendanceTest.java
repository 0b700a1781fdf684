/*
 * Drives the daily attendance screen against the backend that AppTest starts. A new user signs up
 * and Home opens, then the Attendance screen is built twice from the same intent, so that one copy
 * keeps a list loaded before any claim. The first copy claims the first reward, and the test
 * checks the dialog, the balance, the row label and a freshly opened Home. The stale copy then
 * claims again, and the backend's refusal must leave both that screen's label and the session
 * balance alone.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvavex.realcash.Activity.AttendnceActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily attendance rewards (seed: the first pays 50 coins), claimed once a day. */
public class AttendanceTest extends AppTest {

    @Test
    public void collectAddsTheRewardAndASecondCollectTheSameDayIsRefused() throws Exception {
        signUp("attend@example.org");
        final HomeActivity home = openHome();
        home.findViewById(R.id.constAttend).performClick();
        // The intent is taken right after the click with no wait, so Home must start the screen
        // from within its click handler.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendnceActivity.class.getName(), intent.getComponent().getClassName());
        final AttendnceActivity screen = Robolectric.buildActivity(AttendnceActivity.class, intent).setup().get();
        // The same screen opened a second time before the claim: its list still offers the reward.
        final AttendnceActivity stale = Robolectric.buildActivity(AttendnceActivity.class, intent).setup().get();
        // Each copy loads its list by its own request, so both must hold their 3 rows before
        // either is touched; 500 is the balance a new user starts with.
        waitUntil("rewards", () -> rows(screen).getCount() == 3 && rows(stale).getCount() == 3);
        assertEquals("500", text(screen, R.id.tvCoin));

        collectFirst(screen);
        Dialog collect = ShadowDialog.getLatestDialog();
        assertEquals("50", text(collect.findViewById(R.id.tvCoin)));
        // 550 is 500 plus the 50 coins of the first reward, and the label changes while the
        // collect dialog is still open.
        waitUntil("coins", () -> "550".equals(text(screen, R.id.tvCoin)));
        collect.findViewById(R.id.ivCollectCoin).performClick();
        // Runs the looper for 400 ms so that the steps posted by the tap have run before the
        // dialog is checked.
        idle(400);
        assertFalse(collect.isShowing());
        waitUntil("list reloaded", () -> "Collected".equals(text(row(screen).findViewById(R.id.tvCollect))));

        // A new Home reads the session's balance, so this shows that the claim reached the session
        // and not only this screen.
        assertEquals("550", text(openHome(), R.id.tvCoin));

        collectFirst(stale);
        waitUntil("refusal", () -> "You have already collected this reward today".equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen keeps the 500 it loaded, while the session keeps the 550 from the
        // accepted claim.
        assertEquals("500", text(stale, R.id.tvCoin));
        assertEquals("550", SessionManager.getCoin(stale));
    }

    private static ListView rows(AttendnceActivity screen) {
        return (ListView) screen.findViewById(R.id.lvAttendance);
    }

    private static View row(AttendnceActivity screen) {
        ListView list = rows(screen);
        // A null convertView makes the adapter build a new row each call, so every poll sees the
        // adapter's current data.
        return list.getAdapter().getView(0, null, list);
    }

    /** Taps the first reward's Collect; the ad plays and the collect dialog opens 1.2 s later. */
    private static void collectFirst(AttendnceActivity screen) {
        row(screen).findViewById(R.id.tvCollect).performClick();
        // 1300 ms covers the 1.2 s delay before the collect dialog, with some margin.
        idle(1300);
    }
}
