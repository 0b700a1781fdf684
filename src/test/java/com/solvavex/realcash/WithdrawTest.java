package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.WithDrawActivity;
import com.solvavex.realcash.Model.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WithdrawTest extends HomeScreensTest {

    private static Dialog pinDialog(final String title) throws Exception {
        waitUntil("PIN dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etPin) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        assertEquals(title, text(pin, R.id.tvSecurity));
        return pin;
    }

    private static void setPin(Dialog pin) throws Exception {
        type(pin, R.id.etConfirmPin, "1234");
        waitToast("PIN saved");
        waitUntil("PIN dialog closed", () -> !pin.isShowing());
    }

    @Test
    public void setPinAddPaytmAndWithdraw() throws Exception {
        System.setProperty("backend.cfg.start_money", "20.00");
        signUp("withdraw.ok@example.org");
        HomeActivity home = openHome();
        final WithDrawActivity withdraw = open(home, R.id.constWith, WithDrawActivity.class);
        Dialog pin = pinDialog("Set 4 Digit Security Pin");
        type(pin, R.id.etPin, "1234");
        EditText etPin = pin.findViewById(R.id.etPin);
        assertEquals("****", etPin.getTransformationMethod().getTransformation(etPin.getText(), etPin).toString());
        setPin(pin);
        waitUntil("no payout yet", () -> text(withdraw, R.id.tvTitle).equals("Add your payout account"));

        withdraw.findViewById(R.id.ivTypeAdd).performClick();
        type(withdraw, R.id.etPaytm, "9876543210");
        withdraw.findViewById(R.id.tvSubmitPaytm).performClick();
        waitToast("Payout details saved");
        waitUntil("payout shown", () -> text(withdraw, R.id.tvBankAcount).equals("9876543210"));

        type(withdraw, R.id.etWithdraw, "10");
        withdraw.findViewById(R.id.tvWithDraw).performClick();
        waitToast("Withdrawal of 10.00 requested");
        assertEquals("10.00", text(withdraw, R.id.tvMoney));
        final ListView history = withdraw.findViewById(R.id.rvWithDrawDetail);
        waitUntil("history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("\u20B9 10.00", ((TextView) row.findViewById(R.id.tvTotalRupee)).getText().toString());
        assertEquals("STATUS:Pending", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Paytm", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        // Next time the PIN set is asked for, and the saved payout comes back.
        final WithDrawActivity again = open(home, R.id.rlWithDraw, WithDrawActivity.class);
        type(pinDialog("Enter 4 Digit Security Pin"), R.id.etPin, "1234");
        waitToast("PIN verified");
        waitUntil("payout shown", () -> text(again, R.id.tvBankAcount).equals("9876543210"));
        assertEquals("10.00", text(again, R.id.tvMoney));
    }

    @Test
    public void pinAmountAndPaypalMistakesAreRefused() throws Exception {
        signUp("withdraw.bad@example.org");
        SessionManager.setCountry(RuntimeEnvironment.getApplication(), "USA");
        final WithDrawActivity withdraw = open(openHome(), R.id.rlWithDraw, WithDrawActivity.class);
        Dialog pin = pinDialog("Set 4 Digit Security Pin");
        type(pin, R.id.etPin, "1234");
        type(pin, R.id.etConfirmPin, "4321");
        waitToast("Confirm Pin Not Match");
        setPin(pin);
        waitUntil("no payout yet", () -> text(withdraw, R.id.tvTitle).equals("Add your payout account"));

        withdraw.findViewById(R.id.tvWithDraw).performClick();
        waitToast("Please Enter Amount");
        withdraw.findViewById(R.id.ivTypeAdd).performClick();
        type(withdraw, R.id.etPayPalId, "tester.example.org");
        withdraw.findViewById(R.id.tvSubmitPayPal).performClick();
        waitToast("Please enter valid Paypal ID");
    }
}
