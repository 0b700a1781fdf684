/*
 * Robolectric tests of the invite screen and the news list, both reached from Home through shared
 * helpers such as account, home, open, rows, started and waitUntil. The first test signs up two
 * users: one with the inviter's refer code and one with an unknown code. It then checks that the
 * inviter's Home balance, invite history, copied text and share chooser all reflect only the valid
 * signup. The other tests check the news list's two entries and its New badge, and the empty-state
 * messages both screens show when a system property makes the backend answer with empty lists.
 * Replies arrive asynchronously, so each check waits on a view with waitUntil.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.realcash.Activity.EditProfileActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.InviteActivity;
import com.solvavex.realcash.Activity.JnikUpdateActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class InviteAndNewsTest extends AccountScreens {

    /** A friend enters this user's refer code on signing up: the friend shows in the history, the bonus on Home. */
    @Test
    public void friendWhoUsedTheCodeShowsInHistory() throws Exception {
        // The inviter's account is read first, so its refer code exists before any friend signs up
        // with it.
        String code = account("inviter@example.org").getString("refercode");
        // Only the valid code is accepted: it gets "Profile updated" and the refer row is hidden
        // after saving. The unknown code gets "Invalid refer code" and the row stays visible for
        // another try.
        signUpWithCode("friend@example.org", code, "Profile updated", View.GONE);
        signUpWithCode("stranger@example.org", "NOSUCHCODE", "Invalid refer code", View.VISIBLE);

        final HomeActivity home = home("inviter@example.org");
        // The sign-in screen keeps the user's refer code.
        SessionManager.setReferCode_(home, code);
        // The balance is read from the Home view rather than the session, so the wait lasts until
        // Home has shown the fetched coins.
        waitUntil("bonus on Home", () -> "600".equals(((TextView) home.findViewById(R.id.tvCoin)).getText().toString()));
        final InviteActivity invite = open(home, R.id.constInvite, InviteActivity.class);
        assertEquals(code, ((TextView) invite.findViewById(R.id.tvRefer)).getText().toString());
        final ListView history = invite.findViewById(R.id.lvHistory);
        // Exactly one row is expected: the stranger's refused code must not add an entry.
        waitUntil("history", () -> history.getChildCount() == 1);
        // "Tester" is the username a signed-up user gets, as ProfileTest also checks on the saved
        // account.
        assertEquals(Arrays.asList("Tester"), rows(history, R.id.tvName));
        assertEquals(Arrays.asList("100"), rows(history, R.id.tvCoin));
        // The rules text arrives in tvName apart from the history, so it needs its own wait.
        waitUntil("rules", () -> ((TextView) invite.findViewById(R.id.tvName)).getText().toString().startsWith("Invite a friend"));

        invite.findViewById(R.id.tvCopyLink).performClick();
        String copied = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must carry both the refer code and the link stored in the session.
        assertTrue(copied.contains("Referral Code : " + code) && copied.contains(SessionManager.getLink(invite)));
        waitUntil("copy toast", () -> "Copy Share Link with Referral Link".equals(ShadowToast.getTextOfLatestToast()));

        invite.findViewById(R.id.tvInvite).performClick();
        // The invite button wraps its ACTION_SEND intent in a chooser, so the share intent is read
        // back from the chooser's EXTRA_INTENT.
        Intent chooser = started(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code : " + code));
    }

    @Test
    public void newsListShowsUpdatesWithNewBadge() throws Exception {
        JnikUpdateActivity news = open(home("news@example.org"), R.id.ivNew, JnikUpdateActivity.class);
        final RecyclerView list = news.findViewById(R.id.rvStore);
        // The news list is expected to hold exactly two entries.
        waitUntil("news", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("New bonus wheel", "Science quiz"), rows(list, R.id.tvTitle));
        // Only the first entry carries the New badge; on the second it is GONE, not merely
        // INVISIBLE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvNew).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvNew).getVisibility());
    }

    /** With no invite or update to list (empty lists from the stand-in) both screens say so instead of waiting. */
    @Test
    public void withNothingToListInviteAndNewsSaySo() throws Exception {
        // The property lists the endpoints, comma-separated, that the backend answers with an
        // empty list. It is set before Home opens, so the first fetch on both screens sees it.
        System.setProperty("backend.cfg.empty_list", "refer_history.php,jnik_updates.php");
        HomeActivity home = home("nonews@example.org");
        final InviteActivity invite = open(home, R.id.constInvite, InviteActivity.class);
        waitUntil("no history", () -> invite.findViewById(R.id.tvNoHistory).getVisibility() == View.VISIBLE);
        assertEquals("No History Found...", ((TextView) invite.findViewById(R.id.tvNoHistory)).getText().toString());

        // Home's tiles become tappable again only some time after a tap, so the second screen is
        // opened only once ivNew is enabled.
        waitUntil("Home enabled again", () -> home.findViewById(R.id.ivNew).isEnabled());
        final JnikUpdateActivity news = open(home, R.id.ivNew, JnikUpdateActivity.class);
        waitUntil("no data", () -> news.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("No data found", ((TextView) news.findViewById(R.id.tvNoData)).getText().toString());
        // The hidden progress bar shows the empty reply ended the loading state, not just added
        // the message.
        assertEquals(View.GONE, news.findViewById(R.id.rvProgressBar).getVisibility());
    }

    /** Signs a new user up and saves the profile on the sign-up path with the refer code: the message and the refer row after. */
    private static void signUpWithCode(String email, String code, final String message, int referRow) throws Exception {
        signUp(email);
        // The "Enter" extra set to "Social" opens the editor on its sign-up path, where the refer
        // row is shown; the normal edit path hides it, as ProfileTest checks.
        Intent signUpPath = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("Enter", "Social");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, signUpPath).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llRefer).getVisibility());
        ((TextView) screen.findViewById(R.id.tvDob)).setText("5-3-1990");
        screen.findViewById(R.id.male).performClick();
        ((TextView) screen.findViewById(R.id.etRefer)).setText(code);
        screen.findViewById(R.id.tvUpdate).performClick();
        // message is final because the lambda captures it; the wait ends only on that exact toast.
        waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        // referRow is the visibility the caller expects after the reply: GONE once a code is
        // accepted, VISIBLE when it is refused.
        assertEquals(referRow, screen.findViewById(R.id.llRefer).getVisibility());
    }
}
