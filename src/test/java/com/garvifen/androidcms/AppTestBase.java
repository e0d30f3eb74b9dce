package com.garvifen.androidcms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.garvifen.androidcms.activities.LoginActivity;
import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.activities.SplashActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in servers on free ports for each test, points the app's server settings at them,
 * and waits for the app's background work by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(freePort(), freePort());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit()
                .putString("serverinfo", "127.0.0.1:" + server.httpPort())
                .putString("databaseinfo", "127.0.0.1:" + server.dbPort() + "/" + StandInServer.TMS)
                // the app has run here before, so each start fills the local lookup tables
                .putBoolean("my_first_time", false)
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs what background threads have posted to the main thread until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work run for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one of the given class, and starts that one as Android does. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Starts the app as the launcher does, and returns the login screen that the splash screen opens. */
    protected static LoginActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash, LoginActivity.class);
    }

    /** Logs in on the login screen as a user does, and returns the main screen that opens. */
    protected MainActivity logIn(String user, String password) {
        LoginActivity login = launch();
        type(login, R.id.loginUsernameEditText, user);
        type(login, R.id.loginPasswordEditText, password);
        click(login, R.id.loginButton);
        MainActivity main = next(login, MainActivity.class);
        // the seed's login ids are the user names in capitals
        waitUntil("the login follow-ups", () -> prefs.contains("personnelID") && prefs.contains("isDriver")
                && !user.equals(prefs.getString("username", user)));
        return main;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One value from the stand-in's TMS database. */
    protected Object query(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:h2:tcp://127.0.0.1:" + server.dbPort() + "/mem:"
                + StandInServer.TMS, StandInServer.USER, StandInServer.PASSWORD)) {
            java.sql.PreparedStatement s = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                s.setObject(i + 1, args[i]);
            }
            ResultSet r = s.executeQuery();
            return r.next() ? r.getObject(1) : null;
        }
    }
}
