/*
 * Tests the screen that converts coins into money, opened from Home, against the backend that
 * AppTest starts. openConvert opens the screen through a given Home control and waits until the
 * rate has loaded and the empty-history notice shows. The cases check a conversion and its history
 * row, the refusal of an empty amount and of more coins than held, what happens when the rate
 * request fails, the hour posted for an evening conversion, and the maintenance notice that leads
 * back to Home. They use HomeScreensTest's view, text, type and waitToast.
 */
package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.solvavex.realcash.Activity.ConvertActivity;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConvertTest extends HomeScreensTest {

    private static ConvertActivity openConvert(int viewOnHome) throws Exception {
        HomeActivity home = openHome();
        final ConvertActivity convert = open(home, viewOnHome, ConvertActivity.class);
        // The rate shows 1000 coins for ₹ 10.00, so each coin is worth 0.01.
        waitUntil("rate and history", () -> text(convert, R.id.tvLiveCoin).equals("1000")
                && convert.findViewById(R.id.tvNoHistory).getVisibility() == View.VISIBLE);
        return convert;
    }

    @Test
    public void convertCoinsAtTheStandInRate() throws Exception {
        signUp("convert.ok@example.org");
        final ConvertActivity convert = openConvert(R.id.constConvert);
        assertEquals("\u20B9 10.00", text(convert, R.id.tvLiveRupee));
        assertEquals("No History Found...", text(convert, R.id.tvNoHistory));
        type(convert, R.id.etCoin, "250");
        // The earning follows the typed amount: 250 × 10.00 / 1000 = 2.5.
        assertEquals("2.5", text(convert, R.id.etEarning));

        convert.findViewById(R.id.ivConvert).performClick();
        waitToast("250 coins converted to 2.50");
        // 500 − 250 leaves 250 coins, and the 2.50 earned shows as money.
        assertEquals("250", text(convert, R.id.tvCoin));
        assertEquals("2.50", text(convert, R.id.tvMoney));
        assertEquals("250", SessionManager.getCoin(convert));
        final ListView history = convert.findViewById(R.id.lvHistory);
        // The history adapter can still be null right after the conversion, so both are checked.
        waitUntil("history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("250", ((android.widget.TextView) row.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals("\u20B9 2.50", ((android.widget.TextView) row.findViewById(R.id.tvTotalRupee)).getText().toString());
    }

    @Test
    public void emptyOrTooManyCoinsAreRefused() throws Exception {
        signUp("convert.bad@example.org");
        // rlCoin is a second control on Home that opens the same screen.
        ConvertActivity convert = openConvert(R.id.rlCoin);
        // The amount field is still empty at this tap.
        convert.findViewById(R.id.ivConvert).performClick();
        waitToast("Please Enter Coin");
        type(convert, R.id.etCoin, "501");
        // Waits for the button to be enabled again after the first tap; 501 is one more than the
        // 500 held.
        waitUntil("button back", () -> convert.findViewById(R.id.ivConvert).isEnabled());
        convert.findViewById(R.id.ivConvert).performClick();
        waitToast("You Have Not enough Coin in to Money Convert \n !! Thank You !!");
        assertEquals("500", text(convert, R.id.tvCoin));
    }

    @Test
    public void withoutTheRateNothingIsEarnedOrConverted() throws Exception {
        signUp("convert.norate@example.org");
        // With the rate request failing, openConvert is not used, because its wait for the rate
        // would never end.
        System.setProperty("backend.cfg.http_error", "convert_coin_rate.php");
        ConvertActivity convert = open(openHome(), R.id.rlCoin, ConvertActivity.class);
        type(convert, R.id.etCoin, "250");
        // With no rate, any amount earns 0.
        assertEquals("0", text(convert, R.id.etEarning));
        convert.findViewById(R.id.ivConvert).performClick();
        waitToast("Please Enter Valid Coin Value");
        assertEquals("500", SessionManager.getCoin(convert));
    }

    /** A conversion in the evening is dated on the 24-hour clock. */
    @Test
    public void anEveningConversionIsDatedOnTheTwentyFourHourClock() throws Exception {
        signUp("convert.pm@example.org");
        evening();
        ConvertActivity convert = openConvert(R.id.rlCoin);
        type(convert, R.id.etCoin, "250");
        convert.findViewById(R.id.ivConvert).performClick();
        waitToast("250 coins converted to 2.50");
        // evening() makes the local hour 18, so a 24-hour time posts 18 or more, while a 12-hour
        // one would post 06 for 18:xx.
        assertTrue(postedHour("coin_convert.php", "datetime") >= 18);
    }

    @Test
    public void convertUnderMaintenanceShowsTheNotice() throws Exception {
        signUp("convert.down@example.org");
        // Puts the backend's convert feature under maintenance for this test only.
        System.setProperty("backend.cfg.maintenance", "convert");
        HomeActivity home = openHome();
        ConvertActivity convert = open(home, R.id.rlCoin, ConvertActivity.class);
        waitUntil("maintenance notice", () -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Server is under maintenance. Please come back later.", text(notice, R.id.tvTitle));
        notice.findViewById(R.id.tvOk).performClick();
        // The intent is read with no wait, so the Ok click must start Home at once.
        assertEquals(HomeActivity.class.getName(), shadowOf(convert).getNextStartedActivity().getComponent().getClassName());
    }
}
