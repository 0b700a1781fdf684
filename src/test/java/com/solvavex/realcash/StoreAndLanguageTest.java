package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvavex.realcash.Activity.BeginnerLevelActivity;
import com.solvavex.realcash.Activity.CategoryActivity;
import com.solvavex.realcash.Activity.LanguageScreenActivity;
import com.solvavex.realcash.Activity.StoreScreenActivity;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.QuestionSaveModel;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StoreAndLanguageTest extends HomeScreensTest {

    /** Waits for the list's rows and returns row n as laid out on screen. */
    private static View row(Activity screen, int listId, final int n) throws Exception {
        final RecyclerView list = screen.findViewById(listId);
        waitUntil("list rows", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(n) != null);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    private static StoreScreenActivity openStore() throws Exception {
        StoreScreenActivity store = open(openHome(), R.id.ivlang, StoreScreenActivity.class);
        assertEquals("3", text(store, R.id.tvLifeLine));
        assertEquals("500", text(store, R.id.tvCoin));
        return store;
    }

    @Test
    public void buyingLifelinesPaysCoins() throws Exception {
        signUp("store.buy@example.org");
        final StoreScreenActivity store = openStore();
        row(store, R.id.rvStore, 0).findViewById(R.id.tvBuy).performClick();
        waitToast("1 lifeline(s) added");
        waitUntil("store reopened", () -> shadowOf(store).peekNextStartedActivity() != null);
        StoreScreenActivity after = Robolectric.buildActivity(StoreScreenActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(store.isFinishing());
        assertEquals("4", text(after, R.id.tvLifeLine));
        assertEquals("400", text(after, R.id.tvCoin));
        // C9: the quiz screens read the same count
        assertEquals("4", SessionManager.getLifeline(after));
    }

    @Test
    public void aFailedPurchaseClosesItsProgressDialog() throws Exception {
        signUp("store.fail@example.org");
        System.setProperty("backend.cfg.http_error", "lifeline_purchase.php");
        StoreScreenActivity store = openStore();
        row(store, R.id.rvStore, 0).findViewById(R.id.tvBuy).performClick();
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitUntil("progress closed", () -> !wait.isShowing());
        assertEquals("500", SessionManager.getCoin(store));
    }

    @Test
    public void aNewLanguageBringsQuestionsInIt() throws Exception {
        signUp("lang.hindi@example.org");
        LanguageScreenActivity languages = open(openHome(), R.id.constLife, LanguageScreenActivity.class);
        View hindi = row(languages, R.id.rvLanguage, 1);
        assertEquals("Hindi", text(hindi, R.id.tvName));
        hindi.performClick();
        waitToast("Language changed");
        assertEquals("2", SessionManager.getKeyLanguage(languages));

        // The quiz then asks for questions in that language: Play ▸ Quiz ▸ first category ▸ first level.
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, new Intent()).setup().get();
        row(categories, R.id.rvLevel, 0).performClick();
        final BeginnerLevelActivity levels = Robolectric.buildActivity(BeginnerLevelActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        row(levels, R.id.rvLevel, 0).performClick();
        final DatabaseHandler db = new DatabaseHandler(levels);
        waitUntil("questions saved", () -> db.getAllQueTotal("2", "1").size() == 3);
        QuestionSaveModel first = db.getAllQueTotal("2", "1").get(0);
        assertEquals("एक लीप वर्ष में कितने दिन होते हैं?", first.getBrief_question());
        assertEquals(0, db.getAllQueTotal("1", "1").size());
    }
}
