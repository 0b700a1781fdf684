/*
 * Tests HomeActivity after a fresh signup against the backend that AppTest starts. Default
 * balances come from the backend, and two backend.cfg properties make it send a device warning and
 * a forced update. The sound toggle is checked through the session value and the icon, the share
 * button must open the store link, and the back button must ask before leaving. Every case opens
 * Home through AppTest.openHome, which already waits for the coin balance.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends HomeScreensTest {

    @Test
    public void openingHomeShowsTheStandInBalances() throws Exception {
        signUp("home.open@example.org");
        HomeActivity home = openHome();
        // The money balance can arrive after the coins that openHome waits for, so it is awaited
        // on its own.
        waitUntil("money", () -> text(home, R.id.tvMoney).equals("0.00"));
        assertEquals("500", text(home, R.id.tvCoin));
        assertEquals(View.GONE, home.findViewById(R.id.tvWarning).getVisibility());
        // Robolectric forgets dialogs between tests, so null means this Home opened no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceNoticeAndForcedUpdateWhenTheStandInSaysSo() throws Exception {
        // Both are set before signup and Home, so the backend's replies to Home's opening requests
        // carry the warning and a version that makes the app show its update dialog.
        System.setProperty("backend.cfg.device_message", "This device is already used by another account");
        System.setProperty("backend.cfg.app_version", "999");
        signUp("home.update@example.org");
        HomeActivity home = openHome();
        assertEquals("This device is already used by another account", text(home, R.id.tvWarning));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvWarning).getVisibility());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("A new version is available. Please update.", text(update, R.id.tvTitle));
        update.findViewById(R.id.tvYes).performClick();
        waitUntil("store opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://play.example/store/apps/app", shadowOf(home).getNextStartedActivity().getDataString());
        // The update dialog is still showing after the store link opens.
        assertTrue("the update dialog stays", update.isShowing());
    }

    @Test
    public void soundToggleMutesAndUnmutes() throws Exception {
        signUp("home.sound@example.org");
        HomeActivity home = openHome();
        ImageView sound = home.findViewById(R.id.ivSound);
        sound.performClick();
        // After the first tap the session holds "true" and the icon is the sound-off one, so
        // "true" goes with muted here.
        assertEquals("true", SessionManager.getIsSound(home));
        assertEquals(R.drawable.sound_off_btn, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals("false", SessionManager.getIsSound(home));
        assertEquals(R.drawable.sound_on_btn, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOpensTheStoreLink() throws Exception {
        signUp("home.share@example.org");
        HomeActivity home = openHome();
        home.findViewById(R.id.ivShare).performClick();
        waitUntil("store opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/apps/app", store.getDataString());
    }

    @Test
    public void backAsksThenLeavesAfterTheAd() throws Exception {
        signUp("home.back@example.org");
        HomeActivity home = openHome();
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", text(ask, R.id.tvTitle));
        // No only closes the dialog; Home stays and does not finish.
        ask.findViewById(R.id.tvNo).performClick();
        waitUntil("dialog closed", () -> !ask.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tvYes).performClick();
        // Home finishes only after the ad, so the test waits for it instead of checking at once.
        waitUntil("app left", () -> home.isFinishing());
        assertFalse(again.isShowing());
    }
}
