/*
 * Base class for the app's Robolectric tests. Before each test it starts a StandInServer with an
 * HTTP port and a database port, writes those addresses into the default shared preferences the
 * app reads, and stops the server afterwards. The helpers drive the app as a user would, by
 * launching, logging in, typing, clicking, picking, selecting and pulling to refresh. They wait by
 * idling the main looper in a polling loop, because the app's network work runs on other threads
 * and posts its results back to that looper. Other helpers read and change the server's H2
 * database over TCP, post to its API directly, or make the API unreachable.
 */
package com.garvifen.androidcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvifen.androidcms.activities.LoginActivity;
import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.activities.ReceivableActivity;
import com.garvifen.androidcms.activities.SplashActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in servers on free ports for each test, points the app's server settings at them,
 * and waits for the app's background work by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server is started for each test, on ports that change from run to run.
     */
    protected StandInServer server;
    protected SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // Uses two ports from freePort, one for HTTP and one for the database.
        server = StandInServer.start(freePort(), freePort());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the settings are in place before the test body starts
        // the app.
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
        // Port 0 lets the system pick a free port, and the socket is closed at once so the server
        // can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs what background threads have posted to the main thread until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Gives the wait 20 seconds in all, and a timeout names what was awaited.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first, so work already posted runs before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds exactly at the deadline still
            // passes.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep lets background threads make progress before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work run for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        // Unlike waitUntil, this always runs for the full time and checks nothing.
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
        // Uses an array because the lambda can only capture effectively final variables.
        final Intent[] started = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            // Each poll takes one started intent off the queue, so intents for other classes are
            // dropped while waiting for this one.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // setup runs create, start, postCreate, resume and visible, as a real launch would.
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
        prefs.edit().remove("personnelID").remove("isDriver").commit(); // left by an earlier login
        type(login, R.id.loginUsernameEditText, user);
        type(login, R.id.loginPasswordEditText, password);
        click(login, R.id.loginButton);
        // The wait below treats an absent username like an unchanged one, because getString then
        // falls back to the typed user.
        MainActivity main = next(login, MainActivity.class);
        // LoginUsernameCallback replaces the typed e-mail with the login id
        waitUntil("the login follow-ups", () -> prefs.contains("personnelID") && prefs.contains("isDriver")
                && !user.equals(prefs.getString("username", user)));
        return main;
    }

    /**
     * Sets the text directly, so text watchers fire but no key input is simulated.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view fails with its id instead of throwing a NullPointerException.
        assertNotNull("view " + id, view);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a row or a dialog. */
    protected static String text(View view, int id) {
        View found = view.findViewById(id);
        assertNotNull(found);
        return ((TextView) found).getText().toString();
    }

    /** Chooses an item of the screen's options menu. */
    protected static void menu(Activity activity, int id) {
        // Calls the activity's handler directly, so the menu does not need to be inflated or
        // shown.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /** Picks a suggestion as a user does: once there are suggestions, the text, then a tap on the first row. */
    protected static void pick(AutoCompleteTextView field, String text) {
        // A non-empty adapter shows that the suggestions have loaded; the row picked is always
        // position 0.
        waitUntil("the suggestions of " + field.getId(), () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Passing false turns off filtering, so setting the text does not replace the suggestions
        // already loaded.
        field.setText(text, false);
        // The listener receives a null parent and an id of 0, along with the field and position 0.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
    }

    /** Selects the spinner's item that equals the given one. */
    protected static void select(Spinner spinner, String item) {
        // Items are compared with equals against the given String, so an item must be equal to
        // that String to match.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        // The failure message is the item that was not found.
        throw new AssertionError(item);
    }

    /** Waits for the given toast to be the latest, then forgets the toasts so far. */
    protected static void waitForToast(String text) {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next waitForToast cannot match this toast again.
        ShadowToast.reset();
    }

    /** Fills the charge screen that host opened as a user does (a type picked unless null) and saves it back. */
    protected static void saveCharge(Activity host, String type, String units, String rate) {
        ReceivableActivity charge = next(host, ReceivableActivity.class);
        // Pauses after opening the screen and after choosing a type, so work started by either can
        // post back before the next step.
        settle(100);
        if (type != null) {
            select((Spinner) charge.findViewById(R.id.receivableTypeSpinner), type);
            settle(100);
        }
        type(charge, R.id.receivableUnitsEditText, units);
        type(charge, R.id.receivableUnitRateEditText, rate);
        menu(charge, R.id.action_save);
        // The charge screen must have finished after the save, or returnResult fails.
        returnResult(host, charge);
    }

    /** Taps a button of a row's swipe menu. */
    protected static void swipeMenu(ListView list, int position, int index) {
        // A list's children are only its visible rows, so the position is shifted by the first
        // visible one; for example, position 7 with row 5 first visible is child 2. Child 1 of a
        // row holds the menu buttons.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
    }

    /** Lays the list out on a screen of the given height. */
    protected static void layout(ListView list, int height) {
        // Fixes the width at 1080 px with both dimensions exact, so the list creates only the rows
        // that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Taps the positive button of the dialog on top. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives any work started by the button time to post back.
        settle(50);
    }

    /** Hands a finished child screen's result to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue("the child finished", child.isFinishing());
        // Takes the parent's next started-for-result intent, so each returnResult pairs with one
        // startActivityForResult.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the drawer's row at the given position, as a user opens a screen. */
    protected static void drawer(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        // The row view comes from the adapter itself, and the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the screen start that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to hold exactly the given number of rows. */
    protected static ListView rows(Activity activity, int listId, int count) {
        waitUntil(count + " rows", () -> {
            ListView list = (ListView) activity.findViewById(listId);
            // The null checks cover the time before the list and its adapter exist.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return (ListView) activity.findViewById(listId);
    }

    /** Every view of the given type in the tree under root, parents before their children. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Every text shown under root, one a line. */
    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (TextView t : views(root, TextView.class)) {
            // isShown checks the whole parent chain, so views inside hidden parents are skipped
            // too.
            if (t.isShown()) {
                b.append(t.getText()).append('\n');
            }
        }
        return b.toString();
    }

    /** What a screen shows, a line a label, button or field; the start commands print it. */
    protected static String shown(Activity screen) {
        StringBuilder shown = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + ", title \""
                + screen.getTitle() + "\"\n");
        for (TextView view : views(screen.getWindow().getDecorView(), TextView.class)) {
            if (!view.isShown()) {
                continue;
            }
            // Fields are listed by their hint rather than their current text, and other views with
            // empty text are left out.
            if (view instanceof EditText) {
                shown.append("  field, hint \"").append(view.getHint()).append("\"\n");
            } else if (view.getText().length() > 0) {
                // Clickable text views are reported as buttons.
                shown.append(view.isClickable() ? "  button \"" : "  label \"").append(view.getText()).append("\"\n");
            }
        }
        return shown.toString();
    }

    /** Pulls the list down: the layout's own gesture ends in its listener; lets the one-second refresh delay pass. */
    protected static SwipeRefreshLayout pull(Activity activity, int swipeId) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(swipeId);
        // Reads the private field that holds the listener the app registered; the drag gesture
        // itself is not simulated.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Sets the refreshing state first, as the real gesture does before calling the listener.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // the delay runs on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return swipe;
    }

    private Connection database() throws SQLException {
        // Reaches, over TCP, the same in-memory database the server uses, by its TMS name and the
        // server's credentials.
        return DriverManager.getConnection("jdbc:h2:tcp://127.0.0.1:" + server.dbPort() + "/mem:"
                + StandInServer.TMS, StandInServer.USER, StandInServer.PASSWORD);
    }

    /** One value from the stand-in's TMS database. */
    protected Object query(String sql, Object... args) throws Exception {
        try (Connection c = database()) {
            // Arguments bind to the ? placeholders in order, starting at index 1.
            PreparedStatement s = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                s.setObject(i + 1, args[i]);
            }
            ResultSet r = s.executeQuery();
            // Returns the first column of the first row, or null when there are no rows.
            return r.next() ? r.getObject(1) : null;
        }
    }

    /** A count from the stand-in's TMS database, for checks inside conditions. */
    protected long count(String sql, Object... args) {
        try {
            // Any exception, including a null result from an empty query, fails the test as an
            // AssertionError.
            return ((Number) query(sql, args)).longValue();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Changes the stand-in's TMS database as the office system or another device would. */
    protected void execute(String sql, Object... args) throws Exception {
        try (Connection c = database()) {
            PreparedStatement s = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                s.setObject(i + 1, args[i]);
            }
            // Each call opens and closes its own connection, so the change is visible to the
            // server at once.
            s.executeUpdate();
        }
    }

    /** A test's setup only: a form POST to the stand-in's API the way the app sends it; answers the ReturnID. */
    protected String post(String path, String... pairs) throws Exception {
        // Sends the token the app last stored in the query string, as the app's own requests do.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/" + path
                + "?token=" + prefs.getString("token", "")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder b = new StringBuilder();
        // pairs alternates names and values, so an odd count throws at the last name. Values are
        // form-encoded in ISO-8859-1 and names are sent as given; for example, ("Name", "A B")
        // becomes "Name=A+B".
        for (int i = 0; i < pairs.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "ISO-8859-1"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals(200, c.getResponseCode());
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Success is judged by the raw text containing an empty Errors array.
        assertTrue(answer, answer.contains("\"Errors\":[]"));
        return new JSONObject(answer).getString("ReturnID");
    }

    /** Starts the launcher's entry of the given label as the launcher does. */
    protected static Activity launchEntry(String label) throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : packages.queryIntentActivities(launcher, 0)) {
            // Matches the entry by the label the launcher would show.
            if (label.equals(entry.loadLabel(packages).toString())) {
                return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class),
                        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }

    /** Points the app at the web API, or at a port where nothing answers, as when the server is out of reach. */
    protected void apiReachable(boolean reachable) {
        // Port 1 on the local host is used as the address where nothing answers.
        prefs.edit().putString("serverinfo", "127.0.0.1:" + (reachable ? server.httpPort() : 1)).commit();
    }

    /** Once the query counts a row in the store, the app's background tasks started from then on find the web API out of reach. */
    protected void apiDownOnceStored(String sql, Object... args) {
        // Every task started from now on passes through this executor, and the database is checked
        // each time a task starts, not once.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (count(sql, args) > 0) {
                apiReachable(false);
            }
            // The task then runs on the normal serial executor, so tasks still run one after
            // another in order.
            AsyncTask.SERIAL_EXECUTOR.execute(task);
        });
    }
}
