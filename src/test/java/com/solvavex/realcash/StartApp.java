/*
 * Launches the app the way a launcher does, follows the screens it opens for about eight seconds,
 * then renders the top-most window to a PNG. If the account property is set and the first screen
 * has the sign-in button, that account is first handed back as the sign-in result. Each intent
 * with a component is turned into a new activity built from it, so the run ends on the last screen
 * the app reached. Native graphics mode lets the view draw real pixels into the bitmap.
 */
package com.solvavex.realcash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command's host part (README): launches the app as the phone's launcher does, with the
 * backend stand-in running; with -Daccount=EMAIL it hands that account back to the Google sign-in,
 * and it follows the screens the app opens. It leaves a PNG of what shows in target/screen.png.
 * Run: mvn test -Dtest=StartApp [-Daccount=you@example.org]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent names its launcher activity, as the home screen would start
        // it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(launch);
        String account = System.getProperty("account");
        // Sign-in is simulated only when the first screen shows the button; without the property,
        // or without the button, the app goes on alone.
        if (account != null && screen.findViewById(R.id.tvSignIn) != null) {
            screen.findViewById(R.id.tvSignIn).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra("email", account).putExtra("name", account.split("@")[0]));
        }
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            waitUntil("the app", () -> true);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents with no component, such as a view of a URI, are skipped because open needs a
            // class name.
            if (next != null && next.getComponent() != null) {
                screen = open(next);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog sits above the activity, so its window is drawn instead.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which an
        // unlaid view would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getClass().getSimpleName() + (top != screen.getWindow().getDecorView() ? " with a dialog" : "") + ": target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is resolved from the component name, so any screen the app starts can be built
        // without knowing its type in advance.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
