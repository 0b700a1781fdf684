/*
 * Plays the bet quiz against the backend that AppTest starts, reusing QuizTest's player and
 * tapRow. It covers a LEVEL 2 win with its timed break, a level priced above the phone's balance,
 * a wrong answer, a failing level list, a bet the backend refuses while the phone's balance still
 * allows it, leaving questions after going offline, and a right bet answer that reaches the
 * backend after a normal quiz was left midway. answer picks an option by whether its text is in
 * RIGHT and records each question it sees in asked. dialogWith waits for the newest showing dialog
 * that holds a given view.
 */
package com.solvavex.realcash;

import static com.solvavex.realcash.QuizTest.player;
import static com.solvavex.realcash.QuizTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvavex.realcash.Activity.BeginnerLevelActivity;
import com.solvavex.realcash.Activity.BetQuestionActivity;
import com.solvavex.realcash.Activity.BetQuizActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.QuestionActivity;
import com.solvavex.realcash.Activity.ShowLevelScreenActivity;
import com.solvavex.realcash.Activity.YouWinScreenBetActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/** A3: the bet quiz (seed: LEVEL 1 fee 50 wins 120, LEVEL 2 fee 200 wins 500 with a break after 2 questions). */
public class BetQuizTest extends AppTest {

    /**
     * Texts of the right options of the seeded questions; answer treats every other option text as
     * wrong.
     */
    private static final List<String> RIGHT = Arrays.asList("56", "Blue whale", "Six");

    /** Home ▸ Play ▸ Bet ▸ LEVEL 2 ▸ pay 200 ▸ three right answers around the break ▸ win screen with 500. */
    @Test
    public void betsOnALevelAndWins() throws Exception {
        player("bet-win@example.org");
        HomeActivity home = openHome();
        assertEquals("500", text(home, R.id.tvCoin));
        home.findViewById(R.id.ivPlay).performClick();
        ShowLevelScreenActivity hub = next(home, ShowLevelScreenActivity.class);
        waitUntil("tiles", () -> hub.findViewById(R.id.constBet).isEnabled());
        hub.findViewById(R.id.constBet).performClick();
        BetQuizActivity bets = next(hub, BetQuizActivity.class);
        // Row 1 is the second row, LEVEL 2 in the seed: fee 200, prize 500.
        tapRow(bets, 1);
        Dialog fee = dialogWith(R.id.tvYes);
        // The doubled space before 200 is part of the message as the app builds it.
        assertEquals("Do you want to participate by spending  200 JNIK Coins ?", text(fee.findViewById(R.id.tvTitle)));
        fee.findViewById(R.id.tvYes).performClick();
        BetQuestionActivity quiz = next(bets, BetQuestionActivity.class);
        // 300 is 500 minus the 200 fee; the session changes only once the backend accepts the fee,
        // which can be after the questions screen has started.
        waitUntil("fee paid", () -> SessionManager.getCoin(quiz).equals("300"));

        answer(quiz, true);
        dialogWith(R.id.ivContinue).findViewById(R.id.ivContinue).performClick();
        answer(quiz, true);
        dialogWith(R.id.ivContinue).findViewById(R.id.ivContinue).performClick();
        // The break dialog is told apart by its timer view; its Continue stays hidden while the
        // countdown runs.
        Dialog pause = dialogWith(R.id.tvTImer);
        assertEquals(View.INVISIBLE, pause.findViewById(R.id.ivContinue).getVisibility());
        // Moves the looper's clock 50 s at once, past the break's countdown, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(View.VISIBLE, pause.findViewById(R.id.ivContinue).getVisibility());
        pause.findViewById(R.id.ivContinue).performClick();
        answer(quiz, true);
        dialogWith(R.id.ivContinue).findViewById(R.id.ivContinue).performClick();

        YouWinScreenBetActivity win = next(quiz, YouWinScreenBetActivity.class);
        // asked is a set, so a question shown twice would leave fewer than 3 entries.
        assertEquals("three different questions", 3, asked.size());
        assertEquals("500", text(win, R.id.tvCoinWin));
        // 800 is the 300 left after the fee plus the 500 prize, and the session holds it only once
        // the backend has credited the win.
        waitUntil("prize at the stand-in", () -> SessionManager.getCoin(win).equals("800"));
        win.findViewById(R.id.ivHome).performClick();
        // Home on the win screen leads back to the bet list, not to HomeActivity.
        next(win, BetQuizActivity.class);
    }

    @Test
    public void levelCostingMoreThanHeldIsRefused() throws Exception {
        String user = player("bet-poor@example.org");
        // Converting 450 of the 500 coins leaves 50, and that reply's balance goes into the
        // session, so the phone itself refuses LEVEL 2's 200 fee.
        JSONObject reply = QuizTest.post("https://quizapi.example/RC_API_11_09_2018/coin_convert.php", "user_id=" + user + "&convertcoin=450");
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), reply.getString("user_coin"));
        BetQuizActivity bets = Robolectric.buildActivity(BetQuizActivity.class).setup().get();
        tapRow(bets, 1);
        Dialog refused = dialogWith(R.id.tvYes);
        assertEquals("You do not have Enough JNIK Coin.", text(refused.findViewById(R.id.tvTitle)));
        refused.findViewById(R.id.tvYes).performClick();
        // Confirming the refusal returns to the level hub.
        next(bets, ShowLevelScreenActivity.class);
    }

    @Test
    public void wrongAnswerGoesBackToTheBetList() throws Exception {
        player("bet-wrong@example.org");
        // The session balance is set directly, which covers LEVEL 1's 50 fee without asking the
        // backend.
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), "500");
        BetQuizActivity bets = Robolectric.buildActivity(BetQuizActivity.class).setup().get();
        // Row 0 is LEVEL 1.
        tapRow(bets, 0);
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        BetQuestionActivity quiz = next(bets, BetQuestionActivity.class);
        // With right false, answer taps the first option whose text is not in RIGHT.
        answer(quiz, false);
        Dialog lost = dialogWith(R.id.tvExpTitle);
        assertEquals("Better Luck Next Time", text(lost.findViewById(R.id.tvExpTitle)));
        lost.findViewById(R.id.tvOk).performClick();
        next(quiz, BetQuizActivity.class);
    }

    /** The level list fails (HTTP 403): its error path shows the maintenance notice. */
    @Test
    public void aFailedLevelListShowsTheMaintenanceNotice() throws Exception {
        player("bet-down@example.org");
        // With both properties set, the backend answers the level-list path with status 403;
        // AppTest clears every backend.cfg property after each test.
        System.setProperty("backend.cfg.http_error", "bet_level_display.php");
        System.setProperty("backend.cfg.http_status", "403");
        Robolectric.buildActivity(BetQuizActivity.class).setup();
        Dialog notice = dialogWith(R.id.cv_countdownViewTest21);
        assertTrue(text(notice.findViewById(R.id.tvTitle)).startsWith("Please Wait Server is under Maintenance"));
    }

    /** The stand-in refuses a bet that the phone's older balance allowed: its message shows, no questions open. */
    @Test
    public void betRefusedByTheServerShowsItsMessage() throws Exception {
        String user = player("bet-refused@example.org");
        // The backend's balance drops to 50, but the session is set back to 500, so only the
        // backend refuses the 200 fee.
        post("https://quizapi.example/RC_API_11_09_2018/coin_convert.php", "user_id=" + user + "&convertcoin=450");
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), "500");
        BetQuizActivity bets = Robolectric.buildActivity(BetQuizActivity.class).setup().get();
        tapRow(bets, 1);
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        waitUntil("refusal", () -> text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).equals("You don't have enough coins"));
        // peek leaves the queue unchanged; null means the questions screen was never started.
        assertNull("no questions open", shadowOf(bets).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        next(bets, ShowLevelScreenActivity.class);
    }

    /** The phone goes offline as the questions open; the player can still leave them. */
    @Test
    public void leavesQuestionsOpenedOffline() throws Exception {
        player("bet-offline@example.org");
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), "500");
        BetQuizActivity bets = Robolectric.buildActivity(BetQuizActivity.class).setup().get();
        tapRow(bets, 0);
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        // Waits only until the questions screen is started, so the network is removed before that
        // screen is built and runs its onCreate.
        waitUntil("questions", () -> shadowOf(bets).peekNextStartedActivity() != null);
        // Clears the mobile network info in Robolectric's ConnectivityManager shadow.
        shadowOf((ConnectivityManager) bets.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        BetQuestionActivity quiz = next(bets, BetQuestionActivity.class);
        quiz.onBackPressed();
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        waitUntil("Home", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    /** A quiz left at a question keeps its row unsynced; a right bet answer still reaches the stand-in beside it. */
    @Test
    public void rightAnswerReachesTheServerAfterAQuizLeftUnfinished() throws Exception {
        String user = player("bet-after-quiz@example.org");
        // The category_id extra picks the category whose levels the screen lists.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), BeginnerLevelActivity.class).putExtra("category_id", "1");
        BeginnerLevelActivity levels = Robolectric.buildActivity(BeginnerLevelActivity.class, category).setup().get();
        tapRow(levels, 0);
        QuestionActivity left = next(levels, QuestionActivity.class);
        // An enabled first answer means a question has loaded, so the back press below leaves the
        // quiz at a question.
        waitUntil("a quiz question", () -> left.findViewById(R.id.tvAnsOne).isEnabled());
        left.onBackPressed();
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        // getNextStartedActivity, unlike peek, takes the intent off the queue.
        waitUntil("quiz left", () -> shadowOf(left).getNextStartedActivity() != null);

        // The balance is reset so that LEVEL 1's fee passes the phone's own check.
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), "500");
        BetQuizActivity bets = Robolectric.buildActivity(BetQuizActivity.class).setup().get();
        tapRow(bets, 0);
        dialogWith(R.id.tvYes).findViewById(R.id.tvYes).performClick();
        answer(next(bets, BetQuestionActivity.class), true);
        // Only one bet question was answered through answer in this test, so asked holds exactly
        // that question.
        String question = asked.iterator().next();
        // The stand-in's top-up list leaves out the bet questions answered right.
        URL topUp = new URL("https://quizapi.example/RC_API_11_09_2018/displayquestions_.php?languageid=1&user_id=" + user);
        // Each poll fetches the list anew; the wait ends once the answered question's text no
        // longer appears in it.
        waitUntil("answer at the stand-in", () -> !new Scanner(topUp.openStream(), "UTF-8").useDelimiter("\\A").next().contains(question));
    }

    private static Dialog dialogWith(int id) throws Exception {
        // getLatestDialog only gives the most recent dialog, so an older dialog still on screen
        // never matches.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * JUnit builds a new test object for each test method, so asked starts empty in every test.
     */
    private final Set<String> asked = new HashSet<>();

    private void answer(BetQuestionActivity quiz, boolean right) throws Exception {
        waitUntil("a question", () -> quiz.findViewById(R.id.tvAnsOne).isEnabled());
        asked.add(text(quiz, R.id.tvQue));
        // The options are checked in order, and the first one that matches is tapped.
        for (int id : new int[]{R.id.tvAnsOne, R.id.tvAnsTwo, R.id.tvAnsThree, R.id.tvAnsFour}) {
            TextView option = quiz.findViewById(id);
            if (RIGHT.contains(text(option)) == right) {
                option.performClick();
                return;
            }
        }
        // Reached only when no option matches the wanted outcome.
        assertTrue("no such option", false);
    }
}
