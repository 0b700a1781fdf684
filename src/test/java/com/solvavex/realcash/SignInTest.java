/*
 * Walks sign-in paths from the splash screen under Robolectric, handing the account back as the
 * result of the sign-in activity the splash starts. The long test follows the new-user chain
 * screen by screen: country dialog, terms, profile, Home, then the game hub. Each activity is
 * built from the intent the previous screen started, so the clicks must come in the order the app
 * expects. The other tests first create an account with signUp. One checks that terms acceptance
 * is stored both in the session and on the backend; the other checks that a known user goes
 * straight to Home.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvavex.realcash.Activity.EditProfileActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.ShowLevelScreenActivity;
import com.solvavex.realcash.Activity.TearmAndConditionActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * A new user signs in in the evening (the login time goes on the 24-hour clock) with the account
     * handed back, picks a country, accepts the terms, saves the profile, reaches Home and plays.
     */
    @Test
    public void newUserSignsUpAndReachesHome() throws Exception {
        // Later the login hour posted to signup_social.php must read 18 or more, which holds only
        // for an evening clock written on a 24-hour format.
        evening();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id.tvSignIn).performClick();
        // The splash starts sign-in for a result; returning RESULT_OK with email and name extras
        // takes the place of picking an account.
        Intent signIn = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "asha@example.org").putExtra("name", "Asha"));

        // The country dialog appears only after the sign-up reply, so the wait looks for a dialog
        // that holds the country field, not just any dialog.
        waitUntil("country dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCountry) != null);
        Dialog country = ShadowDialog.getLatestDialog();
        assertTrue(postedHour("signup_social.php", "logintime") >= 18);
        // Confirming with no country is refused with a toast, so validation runs before the terms
        // screen can start.
        country.findViewById(R.id.tvNo).performClick();
        assertEquals("Please Enter your Country", ShadowToast.getTextOfLatestToast());
        country.findViewById(R.id.etCountry).performClick();
        // The country field opens a popup menu; its item listener is called directly with the
        // first item, as a user's pick would be.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // The second confirm, now with a country set, is what starts the terms screen.
        country.findViewById(R.id.tvNo).performClick();

        Intent terms = shadowOf(splash).getNextStartedActivity();
        assertEquals(TearmAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        TearmAndConditionActivity termsScreen = Robolectric.buildActivity(TearmAndConditionActivity.class, terms).setup().get();
        // Submitting with the box unticked must be refused with the acceptance toast.
        termsScreen.findViewById(R.id.tvSubmit).performClick();
        waitUntil("terms refused", () -> "Please Accept Our Terms & Conditions".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) termsScreen.findViewById(R.id.checkbox)).setChecked(true);
        termsScreen.findViewById(R.id.tvSubmit).performClick();
        // The profile screen starts only after the acceptance reply arrives, so the test waits for
        // a started activity before taking it.
        waitUntil("profile screen", () -> shadowOf(termsScreen).peekNextStartedActivity() != null);

        Intent profile = shadowOf(termsScreen).getNextStartedActivity();
        // Enter=Social tells the profile screen it is part of the social sign-up flow.
        assertEquals("Social", profile.getStringExtra("Enter"));
        final EditProfileActivity profileScreen = Robolectric.buildActivity(EditProfileActivity.class, profile).setup().get();
        ((TextView) profileScreen.findViewById(R.id.tvDob)).setText("5-3-1990");
        ((RadioButton) profileScreen.findViewById(R.id.female)).setChecked(true);
        profileScreen.findViewById(R.id.tvUpdate).performClick();
        // The stored date of birth may keep the typed day-month-year form or the ISO form:
        // 5-3-1990 is 5 March, stored as 1990-03-05. Either counts as saved.
        waitUntil("profile saved", () -> "1990-03-05".equals(SessionManager.getDob(profileScreen))
                || "5-3-1990".equals(SessionManager.getDob(profileScreen)));
        // In this flow, going back from the profile screen is what starts Home.
        profileScreen.onBackPressed();

        Intent home = shadowOf(profileScreen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        final HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home fills the coin balance asynchronously; once it has text, it must match the coin
        // value stored in the session.
        waitUntil("balances", () -> ((TextView) homeScreen.findViewById(R.id.tvCoin)).getText().length() > 0);
        assertEquals(SessionManager.getCoin(homeScreen), ((TextView) homeScreen.findViewById(R.id.tvCoin)).getText().toString());
        assertNotNull(SessionManager.getUserId(homeScreen));

        // Play, with the sound on as sign-up leaves it, clicks and opens the game hub.
        assertEquals("false", SessionManager.getIsSound(homeScreen));
        // Reaching the game hub from Play completes the new-user path.
        open(homeScreen, R.id.ivPlay, ShowLevelScreenActivity.class);
    }

    /** Opened with no extras, the terms screen offers submit; ticked and submitted, the acceptance reaches the stand-in. */
    @Test
    public void termsOpenedWithoutExtrasAreAccepted() throws Exception {
        signUp("terms@example.org");
        // The term flag is reset to 0, so the wait for 1 below can only pass once this screen's
        // acceptance is stored.
        SessionManager.setTerm(RuntimeEnvironment.getApplication(), "0");
        TearmAndConditionActivity terms = Robolectric.buildActivity(TearmAndConditionActivity.class).setup().get();
        // With no In extra, the submit row shows, unlike the Settings entry, which hides it.
        assertEquals(View.VISIBLE, terms.findViewById(R.id.llSubmit).getVisibility());
        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        terms.findViewById(R.id.tvSubmit).performClick();
        waitUntil("terms accepted", () -> "1".equals(SessionManager.getTerm(terms)));
        // Posting the same social sign-up again returns the user record, and its
        // termconditioncheck shows the backend recorded the acceptance; %40 is the URL-encoded @.
        assertEquals("1", post("https://quizapi.example/RC_API_11_09_2018/signup_social.php", "txtsocial=google&txtemail=terms%40example.org")
                .getJSONObject("user").getString("termconditioncheck"));
        assertEquals("INDIA", SessionManager.getCountry(terms));
    }

    @Test
    public void returningUserGoesStraightHome() throws Exception {
        signUp("ravi@example.org");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With an account already stored by signUp, the splash starts Home directly, with no
        // sign-in step.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
