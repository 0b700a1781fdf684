/*
 * Robolectric tests of the quiz flow against the backend's seed: category 1 has a free level of
 * three questions and a paid level that costs 100 coins. Helpers open the level list directly, tap
 * list rows once they are bound and enabled, and answer by clicking a visible option whose text
 * is, or is not, in RIGHT. The tests play the paid level to the win screen and back to Home. They
 * then check refusal with too few coins, a failed question fetch, leaving screens before their
 * replies arrive, the lose screen's Home button, a wrong answer, a timeout and the lifeline.
 * Timers are advanced with the main looper's idleFor rather than real waits, and failures are
 * requested from the backend through system properties.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvavex.realcash.Activity.BeginnerLevelActivity;
import com.solvavex.realcash.Activity.CategoryActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.QuestionActivity;
import com.solvavex.realcash.Activity.ShowLevelScreenActivity;
import com.solvavex.realcash.Activity.YouLoseScreenActivity;
import com.solvavex.realcash.Activity.YouWinScreenActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** A2: playing a quiz level (seed: category 1 "General Knowledge", LEVEL 1 free, LEVEL 2 paid 100 coins). */
public class QuizTest extends AppTest {

    // The right answers of the seed's English questions, as a player knows them.
    private static final List<String> RIGHT = Arrays.asList("366", "Pacific", "Seven");

    /** Home ▸ Play ▸ Quiz ▸ a category ▸ the paid level ▸ three right answers with a break ▸ win screen ▸ categories. */
    @Test
    public void playsAPaidLevelToTheWinScreen() throws Exception {
        player("quiz-win@example.org");
        HomeActivity home = openHome();
        // A new player starts with 500 coins.
        assertEquals("500", text(home, R.id.tvCoin));
        home.findViewById(R.id.ivPlay).performClick();
        ShowLevelScreenActivity hub = next(home, ShowLevelScreenActivity.class);
        // The stand-in's spin message shows in its panel (C2), not as a maintenance dialog.
        waitUntil("spin message", () -> text(hub, R.id.tvCompSpinMsg).equals("You have 5 free spins"));
        waitUntil("tiles", () -> hub.findViewById(R.id.constQuiz).isEnabled());
        hub.findViewById(R.id.constQuiz).performClick();
        CategoryActivity categories = next(hub, CategoryActivity.class);
        tapRow(categories, 0);
        BeginnerLevelActivity levels = next(categories, BeginnerLevelActivity.class);
        // Row 1 is the paid level, so a fee dialog shows before any question.
        tapRow(levels, 1);

        waitUntil("fee dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("You Need 100 QUIZO Coin to Play This Quiz? All the Best .", text(fee.findViewById(R.id.tvTitle)));
        fee.findViewById(R.id.tvYes).performClick();
        QuestionActivity quiz = next(levels, QuestionActivity.class);
        // The paid level gives 15 s per question; the free level gives 20.
        assertEquals("15", text(quiz, R.id.tvCounter));

        answer(quiz, true);
        assertEquals("1 / 3", text(quiz, R.id.tvScore));
        // 500 − 100 fee + 10 for the first right answer = 410. After three right answers it is 500
        // − 100 + 30 = 430, which the win screen shows.
        waitUntil("coins of a right answer", () -> SessionManager.getCoin(quiz).equals("410"));
        // Each right answer shows a dialog, and its Continue leads to the next question.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivContinue).performClick();
        answer(quiz, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivContinue).performClick();
        // break_count 2 with break_status on: a 50 s break before the third question.
        Dialog pause = ShadowDialog.getLatestDialog();
        // During the break Continue stays invisible until the 50 s have passed.
        assertEquals(View.INVISIBLE, pause.findViewById(R.id.ivContinue).getVisibility());
        // This advances the looper's clock by 50 s at once instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        pause.findViewById(R.id.ivContinue).performClick();
        answer(quiz, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivContinue).performClick();

        YouWinScreenActivity win = next(quiz, YouWinScreenActivity.class);
        assertEquals("5.00", text(win, R.id.tvRupees_Win));
        assertEquals("30", text(win, R.id.tvCoinWin));
        waitUntil("balances of the stand-in", () -> SessionManager.getCoin(win).equals("430")
                && SessionManager.getKeyRupee(win).equals("5.00"));
        win.findViewById(R.id.ivHome).performClick();
        // The win screen's Home button leads back to the categories, not to Home.
        next(win, CategoryActivity.class);
        // A new Home reads the stored balances, so both coins and money show the win.
        HomeActivity back = openHome();
        assertEquals("430", text(back, R.id.tvCoin));
        assertEquals("5.00", text(back, R.id.tvMoney));
    }

    /** Refused while no balance is stored yet (Home not opened), and with 50 coins. */
    @Test
    public void paidLevelWithTooFewCoinsIsRefused() throws Exception {
        String user = player("quiz-poor@example.org");
        // The level list is opened without Home, so no coin balance is stored yet.
        BeginnerLevelActivity levels = openLevels();
        tapRow(levels, 1);
        waitUntil("refusal", () -> "You Don't Have Enough QUIZO Coin to Play this Quiz".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps the second wait from matching the first refusal.
        ShadowToast.reset();
        // Converting 450 of the 500 coins leaves 50. The reply is stored in the session as the app
        // would store it, still under the 100-coin fee.
        JSONObject reply = post("https://quizapi.example/RC_API_11_09_2018/coin_convert.php", "user_id=" + user + "&convertcoin=450");
        SessionManager.setCoin_(RuntimeEnvironment.getApplication(), reply.getString("user_coin"));
        idle(2000);
        tapRow(levels, 1);
        waitUntil("refusal", () -> "You Don't Have Enough QUIZO Coin to Play this Quiz".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedQuestionFetchLeavesTheLevelTappable() throws Exception {
        player("quiz-nofetch@example.org");
        // The question fetch fails, so the free level's tap gets the network toast instead of a
        // question.
        System.setProperty("backend.cfg.http_error", "display_questions.php");
        BeginnerLevelActivity levels = openLevels();
        tapRow(levels, 0);
        waitUntil("toast", () -> "something went wrong with your internet".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = levels.findViewById(R.id.rvLevel);
        // The tapped row is enabled again after the failure, so the player can retry.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isEnabled());
    }

    /** Back on the hub and on the categories before their (failing) replies: no dialog shows for the closed screens. */
    @Test
    public void leavingBeforeTheReplyShowsNoDialog() throws Exception {
        player("quiz-leave@example.org");
        // Both screens' first requests fail; the TestScheduler set below holds them until
        // triggerActions.
        System.setProperty("backend.cfg.http_error", "maintenance_api.php,display_category.php");
        TestScheduler io = new TestScheduler();
        // Replacing RxJava's IO scheduler queues the requests instead of running them, so both
        // screens can be destroyed first.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            for (Class<? extends Activity> screen : Arrays.asList(ShowLevelScreenActivity.class, CategoryActivity.class)) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
                controller.get().onBackPressed();
                controller.pause().stop().destroy();
            }
            // The failing replies run only now, after both screens are gone.
            io.triggerActions();
            idle(1000);
        } finally {
            // Resetting the hooks restores the normal IO scheduler for later tests.
            RxJavaHooks.reset();
        }
        // Null means no dialog was shown at all during the test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The lose screen shows Home when the ad check answers "ok" (as for "both") and when it answers no row. */
    @Test
    public void loseScreenAlwaysOffersHome() throws Exception {
        player("quiz-home@example.org");
        // The empty flag stands for an ad check that answers with no row.
        for (String flag : Arrays.asList("ok", "")) {
            System.setProperty("backend.cfg.lose_ads", flag);
            YouLoseScreenActivity lose = Robolectric.buildActivity(YouLoseScreenActivity.class).setup().get();
            waitUntil("Home on the lose screen", () -> lose.findViewById(R.id.ivHome).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void wrongAnswerLosesWithTheCoinsWonSoFar() throws Exception {
        player("quiz-wrong@example.org");
        QuestionActivity quiz = playFreeLevel();
        answer(quiz, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivContinue).performClick();
        answer(quiz, false);
        assertEquals("1 / 3", text(quiz, R.id.tvScore));
        // One right answer in the free level is worth 5 coins, and the lose screen keeps them.
        assertLost(quiz, "Better Luck Next Time", "5");
    }

    @Test
    public void timeUpLoses() throws Exception {
        player("quiz-late@example.org");
        QuestionActivity quiz = playFreeLevel();
        // After 5 s the counter reads 15 (20 − 5).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("15", text(quiz, R.id.tvCounter));
        // The remaining 15 s bring the counter to zero, which ends the question as Time Up with no
        // coins won.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("Time Up!", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvExp)));
        assertLost(quiz, "Better Luck Next Time", "0");
    }

    @Test
    public void lifelineHidesTwoWrongOptions() throws Exception {
        player("quiz-life@example.org");
        QuestionActivity quiz = playFreeLevel();
        assertEquals("3", text(quiz, R.id.tvLifeLine));
        quiz.findViewById(R.id.rlLifeLine).performClick();
        assertEquals("2", text(quiz, R.id.tvLifeLine));
        // Exactly two options must be hidden, and none of them may be a right answer.
        int hidden = 0;
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (option.getVisibility() != View.VISIBLE) {
                hidden++;
                assertTrue(!RIGHT.contains(text(option)));
            }
        }
        assertEquals(2, hidden);
        // The right answer stays visible after the lifeline, so it can still be picked.
        answer(quiz, true);
        assertEquals("1 / 3", text(quiz, R.id.tvScore));
    }

    /** A new signed-in player (signUp leaves the sound off). */
    static String player(String email) throws Exception {
        // Returns the new user's id.
        return signUp(email);
    }

    private static final int[] OPTIONS = {R.id.tvAnsOne, R.id.tvAnsTwo, R.id.tvAnsThree, R.id.tvAnsFour};

    /** The level list of category 1, as CategoryActivity opens it. */
    private static BeginnerLevelActivity openLevels() {
        // The category id is passed as a string extra, "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeginnerLevelActivity.class).putExtra("category_id", "1");
        return Robolectric.buildActivity(BeginnerLevelActivity.class, intent).setup().get();
    }

    /** Opens the free LEVEL 1 (3 questions, 5 coins each, 20 s, 1 lifeline) and waits for its first question. */
    private static QuestionActivity playFreeLevel() throws Exception {
        BeginnerLevelActivity levels = openLevels();
        tapRow(levels, 0);
        QuestionActivity quiz = next(levels, QuestionActivity.class);
        // The free level gives 20 s per question.
        assertEquals("20", text(quiz, R.id.tvCounter));
        return quiz;
    }

    static void tapRow(Activity screen, int row) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rvLevel);
        // A row has no view holder until it is bound, and it stays disabled while an earlier tap
        // is pending, so both are waited for.
        waitUntil("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null
                && list.findViewHolderForAdapterPosition(row).itemView.isEnabled());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void answer(QuestionActivity quiz, boolean right) throws Exception {
        // The options are enabled only once a question is showing.
        waitUntil("a question", () -> quiz.findViewById(R.id.tvAnsOne).isEnabled() || quiz.findViewById(R.id.tvAnsFour).isEnabled());
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            // With right true the first visible right option is clicked; with false the first
            // visible wrong one.
            if (option.getVisibility() == View.VISIBLE && RIGHT.contains(text(option)) == right) {
                option.performClick();
                return;
            }
        }
        // Fails the test when no visible option fits the wanted answer.
        assertTrue("no such option", false);
    }

    private static void assertLost(QuestionActivity quiz, String title, String coins) throws Exception {
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals(title, text(lost.findViewById(R.id.tvExpTitle)));
        // OK on the lost dialog opens the lose screen, where the coins won so far are checked.
        lost.findViewById(R.id.tvOk).performClick();
        YouLoseScreenActivity lose = next(quiz, YouLoseScreenActivity.class);
        assertEquals(coins, text(lose, R.id.tvCoinWin));
    }

}
