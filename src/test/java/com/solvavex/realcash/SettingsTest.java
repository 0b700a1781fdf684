/*
 * Drives the settings screen and the pages it links to under Robolectric. Most tests take the
 * private settings helper's route: Home's help icon, then the ad wait. They then click one row and
 * check the screen or intent that row starts. Pages reached from Settings (bug report, about,
 * privacy, terms) are opened from the same ready settings screen, so they share its signed-in
 * session. Assertions compare toast text, list rows, loaded URLs and intent data with what the
 * test backend returns for its seeded data.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavex.realcash.Activity.AboutUsActivity;
import com.solvavex.realcash.Activity.BugActivity;
import com.solvavex.realcash.Activity.PrivatePolicyActivity;
import com.solvavex.realcash.Activity.SettingsActivity;
import com.solvavex.realcash.Activity.TearmAndConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SettingsTest extends AccountScreens {

    /** Settings, once its ad wait ends. */
    private static SettingsActivity settings(String email) throws Exception {
        // Settings is reached through Home's help icon, the way a user gets there, rather than
        // being built directly.
        SettingsActivity screen = open(home(email), R.id.ivHelp, SettingsActivity.class);
        // Ending the wait first means later clicks and dialog lookups start from a screen with no
        // pending interstitial wait.
        adWaitEnds();
        return screen;
    }

    /** Settings left while its interstitial still loads takes its wait dialog with it. */
    @Test
    public void leftBeforeTheAdTheWaitGoes() throws Exception {
        signUp("settings-leave@example.org");
        // Built directly and not through the helper, so the ad wait is still pending when the
        // latest dialog is taken on the next line.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).create().start().resume();
        // Right after resume, the latest dialog is the wait dialog shown while the interstitial
        // loads.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The full pause-stop-destroy sequence must dismiss the dialog; a dialog still showing
        // after destroy fails the next assertion.
        settings.pause().stop().destroy();
        assertFalse(wait.isShowing());
    }

    @Test
    public void bugReportReachesTheStandIn() throws Exception {
        BugActivity bug = open(settings("bug@example.org"), R.id.llReport, BugActivity.class);
        final EditText report = bug.findViewById(R.id.etReport);
        report.setText("Button X does nothing");
        bug.findViewById(R.id.tvUpdate).performClick();
        // Clearing the field is the sign that the report request came back, so the toast is read
        // only after the text is empty.
        waitUntil("report sent", () -> report.getText().length() == 0);
        assertEquals("Thank you, your report has been received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBugReportIsRefused() throws Exception {
        BugActivity bug = open(settings("nobug@example.org"), R.id.llReport, BugActivity.class);
        // With nothing typed, the click is refused before any request, so the toast can be read at
        // once with no waiting.
        bug.findViewById(R.id.tvUpdate).performClick();
        assertEquals("Please Enter Bug Reoport", ShadowToast.getTextOfLatestToast());
    }

    /** About Us lists the stand-in's entries; the privacy page is asked to load; the terms open read-only. */
    @Test
    public void aboutPrivacyAndTermsPages() throws Exception {
        SettingsActivity settings = settings("pages@example.org");
        AboutUsActivity about = open(settings, R.id.llAbout, AboutUsActivity.class);
        // About Us runs its own ad wait, which is ended before its list is read.
        adWaitEnds();
        final RecyclerView aboutList = about.findViewById(R.id.rvStore);
        // The list loads asynchronously; two children means both seeded entries have been bound.
        waitUntil("about list", () -> aboutList.getChildCount() == 2);
        // The shared header text view carries the page title on this screen.
        assertEquals("About Us", ((TextView) about.findViewById(R.id.tvLevelName)).getText().toString());
        assertEquals(Arrays.asList("About us", "Contact"), rows(aboutList, R.id.tvTitle));

        PrivatePolicyActivity privacy = open(settings, R.id.llPrivacy, PrivatePolicyActivity.class);
        WebView page = privacy.findViewById(R.id.help_webview);
        // Only the load request is checked, through the shadow's last loaded URL, not any page
        // content.
        assertEquals("http://quizserver.example/PrivacyPolicyPage.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        TearmAndConditionActivity terms = open(settings, R.id.llTearm, TearmAndConditionActivity.class);
        // Opened from Settings, the terms screen gets In=Settings, which shows the top bar and
        // hides the submit row; opened without extras, the submit row shows instead.
        assertEquals("Settings", terms.getIntent().getStringExtra("In"));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.llTop).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.llSubmit).getVisibility());
        final RecyclerView termList = terms.findViewById(R.id.rvStore);
        waitUntil("terms list", () -> termList.getChildCount() == 2);
        assertEquals(Arrays.asList("Fair play", "Payouts"), rows(termList, R.id.tvTitle));
    }

    @Test
    public void supportMailAndSocialLinks() throws Exception {
        SettingsActivity settings = settings("links@example.org");
        settings.findViewById(R.id.llSupport).performClick();
        // The support row starts a view intent on a mailto URI, with a fixed subject and a body
        // that carries the signed-in user's email.
        Intent mail = started(settings);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@support.example", mail.getDataString());
        assertEquals("Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("links@example.org"));

        // The next started intent is taken after each social click, so each link is checked on its
        // own.
        settings.findViewById(R.id.llFacebook).performClick();
        assertEquals("https://www.facebook.com/samplepage/", started(settings).getDataString());
        settings.findViewById(R.id.llYouTube).performClick();
        Intent youTube = started(settings);
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        assertEquals("https://www.youtube.com/channel/UCsamplechannel0000000000", youTube.getDataString());
    }
}
