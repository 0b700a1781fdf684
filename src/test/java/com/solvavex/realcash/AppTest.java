package com.solvavex.realcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Model.SessionManager;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Base of the app's tests: the backend stand-in runs in this JVM, and replies are awaited on the main looper. */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS serves the stand-in in this JVM; Conscrypt's provider breaks its server side.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    private static final TimeZone ZONE = TimeZone.getDefault();

    @BeforeClass
    public static void startBackend() throws Exception {
        // A system property, not a static field: Robolectric may load this class more than once.
        synchronized (System.class) {
            if (System.getProperty("backend.running") == null) {
                Backend.start(443, System.getProperty("backend.keystore"), "changeit");
                System.setProperty("backend.running", "true");
            }
        }
    }

    /**
     * Gives the test runtime's media player the app's sounds (res/raw), each as long as its WAV, so
     * MediaPlayer.create(context, R.raw.x) returns a prepared player as on a phone. Robolectric
     * drops them after every test.
     */
    @Before
    public void knowTheAppSounds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field raw : R.raw.class.getFields()) {
            int id = raw.getInt(null);
            try (AudioInputStream wav = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(context.getResources().openRawResource(id)))) {
                int millis = (int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate());
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(millis, 0));
            }
        }
    }

    /**
     * Signs a new user up at the stand-in (as the start screen does, without its screens) and keeps
     * the session fields that AlertUtils.web_APi_SignUp_Social keeps; the terms count as accepted.
     */
    protected static String signUp(String email) throws Exception {
        JSONObject user = post("https://quizapi.example/RC_API_11_09_2018/signup_social.php",
                "txtname=Tester&txtsocial=google&txtcountry=INDIA&enter=app&txtemail=" + URLEncoder.encode(email, "UTF-8"))
                .getJSONObject("user");
        Context context = RuntimeEnvironment.getApplication();
        SessionManager.setUserId(context, user.optString("userid"));
        SessionManager.setEmail_(context, user.optString("emailid"));
        SessionManager.setName_(context, user.optString("username"));
        SessionManager.setTerm(context, "1");
        SessionManager.setCountry(context, user.optString("country"));
        SessionManager.setKeyLanguage(context, user.optString("language_id"));
        SessionManager.setIsSound_(context, user.optString("soundstuts").equals("0") ? "true" : "false");
        return user.optString("userid");
    }

    /**
     * Opens Home as the signed-in user sees it. Home shows the session's balances 1 s after it
     * resumes, so it resumes once the stand-in's reply to its opening requests has been kept.
     */
    protected static HomeActivity openHome() throws Exception {
        final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start();
        waitUntil("balances from the stand-in", () -> SessionManager.getCoin(home.get()).length() > 0);
        home.postCreate(null).resume().visible();
        waitUntil("balances on Home", () -> {
            String coins = ((TextView) home.get().findViewById(R.id.tvCoin)).getText().toString();
            return coins.length() > 0 && !coins.equals("0");
        });
        return home.get();
    }

    /**
     * Runs the main looper until the condition holds; network replies arrive from other threads.
     * The looper's clock moves on with real time, so the app's delayed steps run as on a phone.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            if (condition.call()) {
                return;
            }
            if (now > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Posts form fields to the stand-in as the app does and reads its JSON reply. */
    protected static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Taps the control and builds the screen it starts, which must be of that class. */
    protected static <T extends Activity> T open(Activity from, int control, Class<T> screen) throws Exception {
        from.findViewById(control).performClick();
        return next(from, screen);
    }

    /** Builds the next screen the screen starts, which must be of that class. */
    protected static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        waitUntil(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    /** Moves the clock's time zone to one where it is now between 18:00 and 19:00, where a 12-hour clock differs. */
    protected static void evening() {
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (18 - utcHour + 36) % 24 - 12)));
    }

    /** The time zone and the stand-in settings a test changed (System property backend.cfg.KEY) are restored after it. */
    @After
    public void restoreTimeZoneAndStandInSettings() {
        TimeZone.setDefault(ZONE);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("backend.cfg.")) {
                System.clearProperty(key);
            }
        }
    }

    /** The hour of a "yyyy-MM-dd HH:mm:ss" time that the app posted to the stand-in's path. */
    protected static int postedHour(String path, String field) {
        return Integer.parseInt(Backend.LAST_FORM.get(path).get(field).substring(11, 13));
    }

    /** Runs the main looper for that long on its clock. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
