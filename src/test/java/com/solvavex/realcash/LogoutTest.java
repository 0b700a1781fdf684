/*
 * Robolectric tests of Home's logout dialog. Confirming and rating both end the session and
 * restart at SplashScreenActivity in a new, cleared task, while Cancel keeps the user signed in.
 * ready waits for Home's balances before any tap. logoutDialog taps the logout icon and waits
 * until the latest dialog is the one holding tvLogOut, because another dialog can show first.
 * evening() and postedHour are shared helpers used to check the hour sent to logout.php.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LogoutTest extends AccountScreens {

    /** Logging out in the evening sends the logout time on the 24-hour clock. */
    @Test
    public void logOutClearsTheSessionAndReturnsToStart() throws Exception {
        evening();
        HomeActivity home = ready("leave@example.org");
        Dialog dialog = logoutDialog(home);
        assertEquals("Are You Sure ?", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvLogOut).performClick();
        // The first intent Home started must be the start screen, with the task flags checked in
        // assertStartScreen.
        assertStartScreen(started(home));
        // An empty user id in the session means the user is signed out.
        assertEquals("", SessionManager.getUserId(home));
        // With the clock set to evening, a posted hour of 18 or more can only come from a 24-hour
        // format.
        assertTrue(postedHour("logout.php", "logouttime") >= 18);
    }

    /** Cancel keeps the user; rating sends the user to the start screen and to the store page, signed out. */
    @Test
    public void rateAndLeave() throws Exception {
        final HomeActivity home = ready("rate@example.org");
        final Dialog first = logoutDialog(home);
        first.findViewById(R.id.tvCancel).performClick();
        // Cancel dismisses the dialog, and the check that follows shows the session's user id is
        // untouched.
        waitUntil("dialog closed", () -> !first.isShowing());
        assertFalse(SessionManager.getUserId(home).isEmpty());

        // The logout icon is tappable again only some time after a tap, so the second dialog is
        // opened only once it is enabled.
        waitUntil("logout enabled again", () -> home.findViewById(R.id.ivLogout).isEnabled());
        ((RatingBar) logoutDialog(home).findViewById(R.id.ratingBar1)).setRating(5f);
        assertStartScreen(started(home));
        // started is called twice in order: the start screen comes first, then the store page
        // intent.
        Intent store = started(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/apps/app", store.getDataString());
        assertEquals("", SessionManager.getUserId(home));
    }

    /** Home once its balances (and store links) have come from the stand-in. */
    private static HomeActivity ready(String email) throws Exception {
        final HomeActivity home = home(email);
        waitUntil("balances", () -> ((TextView) home.findViewById(R.id.tvCoin)).getText().length() > 0);
        return home;
    }

    /** Taps log out; the dialog opens once the ad has closed. */
    private static Dialog logoutDialog(HomeActivity home) throws Exception {
        home.findViewById(R.id.ivLogout).performClick();
        waitUntil("logout dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvLogOut) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void assertStartScreen(Intent start) {
        assertEquals(SplashScreenActivity.class.getName(), start.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flag may be present; CLEAR_TASK
        // removes Home from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }
}
