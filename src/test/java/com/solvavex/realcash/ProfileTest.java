/*
 * Robolectric tests of the profile editor, opened from Home's user icon or on its sign-up path
 * with the "Enter" extra set to "Social". pickDate chooses dates through the real
 * DatePickerDialog. Its month argument is zero-based as in DatePicker, so (1990, 2, 5) is 5 March
 * 1990. The tests meet that date in three forms: the d-M-yyyy text after picking, the yyyy-MM-dd
 * value in the session and the backend account, and dd-MM-yyyy when the screen is reopened. They
 * also check that the date is validated before the gender, and that a refused save leaves the
 * session's date and gender empty.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvavex.realcash.Activity.EditProfileActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AccountScreens {

    /** Date of birth and gender are saved at the stand-in and in the session; reopened, the screen shows them and saves again as shown. */
    @Test
    public void profileIsSavedAndShownAgain() throws Exception {
        HomeActivity home = home("profile@example.org");
        final EditProfileActivity screen = open(home, R.id.ivuser, EditProfileActivity.class);
        // On the normal edit path the refer row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llRefer).getVisibility());
        pickDate(screen, 1990, 2, 5);
        assertEquals("5-3-1990", ((TextView) screen.findViewById(R.id.tvDob)).getText().toString().trim());
        screen.findViewById(R.id.female).performClick();
        screen.findViewById(R.id.tvUpdate).performClick();
        // The session's date changes only after the backend's reply, so the test waits on it
        // before reading the toast.
        waitUntil("saved", () -> "1990-03-05".equals(SessionManager.getDob(screen)));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        JSONObject saved = account("profile@example.org");
        assertEquals("1990-03-05", saved.getString("dob"));
        assertEquals("Female", saved.getString("gender"));
        // The username is kept when date and gender are saved.
        assertEquals("Tester", saved.getString("username"));

        waitUntil("Home enabled again", () -> home.findViewById(R.id.ivuser).isEnabled());
        final EditProfileActivity again = open(home, R.id.ivuser, EditProfileActivity.class);
        // Reopened, the screen shows the stored date zero-padded, unlike the d-M-yyyy text right
        // after picking.
        assertEquals("05-03-1990", ((TextView) again.findViewById(R.id.tvDob)).getText().toString());
        // The gender radio button is checked again from the saved value, so the next save sends it
        // as shown.
        assertTrue(((RadioButton) again.findViewById(R.id.female)).isChecked());
        // Month 3 is April, so the saved value is 1991-04-06.
        pickDate(again, 1991, 3, 6);
        again.findViewById(R.id.tvUpdate).performClick();
        waitUntil("saved again", () -> "1991-04-06".equals(SessionManager.getDob(again)));
        assertEquals("1991-04-06", account("profile@example.org").getString("dob"));
        assertEquals("Female", account("profile@example.org").getString("gender"));
    }

    @Test
    public void updateWithoutGenderIsRefused() throws Exception {
        EditProfileActivity screen = open(home("nogender@example.org"), R.id.ivuser, EditProfileActivity.class);
        screen.findViewById(R.id.tvUpdate).performClick();
        // The date is validated first, so with neither set the toast asks for the date.
        assertEquals("Please Select DOB", ShadowToast.getTextOfLatestToast());
        pickDate(screen, 1990, 2, 5);
        screen.findViewById(R.id.tvUpdate).performClick();
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        // The account's dob still reads "null", so neither refused tap saved anything.
        assertEquals("null", account("nogender@example.org").getString("dob"));
    }

    /** On the sign-up path the stand-in refuses a wrong refer code: the date and gender are not kept as saved. */
    @Test
    public void refusedUpdateKeepsNothing() throws Exception {
        signUp("refused@example.org");
        Intent signUpPath = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("Enter", "Social");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, signUpPath).setup().get();
        pickDate(screen, 1990, 2, 5);
        screen.findViewById(R.id.female).performClick();
        ((TextView) screen.findViewById(R.id.etRefer)).setText("NOSUCHCODE");
        screen.findViewById(R.id.tvUpdate).performClick();
        waitUntil("refused", () -> "Invalid refer code".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and the idle let any work posted after the refusal run before the session is
        // checked.
        Thread.sleep(300);
        idle(1);
        // An empty string means nothing was stored in the session.
        assertEquals("", SessionManager.getDob(screen));
        assertEquals("", SessionManager.getGender(screen));
    }

    private static void pickDate(EditProfileActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button runs the date-set listener as a user's choice
        // would.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running posted work on the main looper makes the picked date visible in tvDob before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
