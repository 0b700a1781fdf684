package com.solvavex.realcash;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests of Home and the screens it opens (convert, withdraw, store, language). */
public abstract class HomeScreensTest extends AppTest {

    /** The view of that id in a screen (an Activity), a Dialog or a list row. */
    protected static TextView view(Object screen, int id) {
        return (TextView) (screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : screen instanceof View ? ((View) screen).findViewById(id) : ((Activity) screen).findViewById(id));
    }

    protected static String text(Object screen, int id) {
        return view(screen, id).getText().toString();
    }

    protected static void type(Object screen, int id, String value) {
        view(screen, id).setText(value);
    }

    /** Waits for a toast (they are re-shown each second, so a later one may hide an earlier one). */
    protected static void waitToast(final String message) throws Exception {
        waitUntil("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
