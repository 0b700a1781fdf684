package com.solvavex.realcash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.realcash.Activity.HomeActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Shared steps of the account-area tests: Home for a new user, a tap that opens the next screen, list rows. */
abstract class AccountScreens extends AppTest {

    /** Home for a user who has just signed up. */
    static HomeActivity home(String email) throws Exception {
        signUp(email);
        return openHome();
    }

    /** The next Intent the screen starts. */
    static Intent started(final Activity from) throws Exception {
        waitUntil("a started screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the screen's "Please Wait..." (shown until its ad callback) has gone. */
    static void adWaitEnds() throws Exception {
        waitUntil("the ad wait", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && !d.isShowing();
        });
    }

    /** The text of the view with the given id in each shown row of a list. */
    static List<String> rows(ViewGroup list, int id) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            l.add(v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "-");
        }
        return l;
    }

    /** The account as the stand-in keeps it: signing in again with the e-mail hands it back. */
    static JSONObject account(String email) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://quizapi.example/RC_API_11_09_2018/signup_social.php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("txtsocial=google&txtemail=" + URLEncoder.encode(email, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("user");
    }
}
