/*
 * Tests the session path from launch to logout: the launcher entry and login screen, the server
 * address stored in preferences, what a login keeps in preferences, drawer navigation and its
 * recycled rows, legend dialogs, settings switches, the password change, and the driver's
 * notifications. Several tests also check how the app's local lookup tables are refetched from the
 * server's tables after a logout, with the force-refetch preference, and on re-sync. Server state
 * is changed with `execute` and read with `query` and `count`, while the device side is read
 * through `prefs`, the local database and Robolectric shadows. Each test starts from its own
 * login, or from `launch` when the login itself is under test.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.database.CmsDatabaseHelper;
import com.garvifen.androidcms.database.PayableChargeTypeHelper;
import com.garvifen.androidcms.dialog.DispatchLegendDialog;
import com.garvifen.androidcms.dialog.OrderLegendDialog;
import com.garvifen.androidcms.dialog.QuoteLegendDialog;
import com.garvifen.androidcms.services.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Launch, server settings, login, main screen, settings, change password, logout, notifications. */
public class StartAndSessionTest extends AppTestBase {

    /** The app's start command: launches the app as the launcher does and prints the login screen. */
    @Test
    public void launchShowsTheLoginScreen() throws Exception {
        // Starts the app through its launcher label and expects the login screen to be the first
        // activity.
        LoginActivity login = next(launchEntry("Tailwind TMS"), LoginActivity.class);
        // Prints the HTTP and database ports the test server listens on, followed by the screen
        // dump, so a run shows where to connect.
        System.out.println("Stand-in web API on 127.0.0.1:" + server.httpPort() + ", databases on 127.0.0.1:"
                + server.dbPort());
        // `shown` renders the screen as text. The check below looks for the server settings button
        // by its quoted label.
        String shown = shown(login);
        System.out.print(shown);
        assertEquals("Login", login.getTitle().toString());
        assertTrue(shown.contains("button \"Server Settings\""));
    }

    @Test
    public void serverSettingsPointTheAppAtTheServer() throws Exception {
        LoginActivity login = launch();
        String serverInfo = prefs.getString("serverinfo", "");
        int closedPort;
        // Binding to port 0 takes a free port from the system. Closing the socket right away
        // leaves nothing listening there, so the login cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        setServer(login, "127.0.0.1:" + closedPort);
        type(login, R.id.loginUsernameEditText, "dispatcher@example.com");
        type(login, R.id.loginPasswordEditText, "dispatch123");
        click(login, R.id.loginButton);
        waitForToast("Failed to Login");

        // Restoring the saved server address also shows that the database field is filled from its
        // own stored preference.
        ConnectionActivity settings = setServer(login, serverInfo);
        assertEquals(prefs.getString("databaseinfo", ""), text(settings, R.id.connectionDatabaseInfo));
        // The credentials typed before are still in the fields, so the same login now succeeds.
        click(login, R.id.loginButton);
        assertFalse(next(login, MainActivity.class).isFinishing());
    }

    private ConnectionActivity setServer(LoginActivity login, String serverInfo) {
        click(login, R.id.loginServerButton);
        ConnectionActivity settings = next(login, ConnectionActivity.class);
        // The field opens with the stored address. After saving, the screen closes and the
        // preference holds exactly what was typed.
        assertEquals(prefs.getString("serverinfo", ""), text(settings, R.id.connectionServerInfo));
        type(settings, R.id.connectionServerInfo, serverInfo);
        click(settings, R.id.connectionSaveButton);
        assertTrue(settings.isFinishing());
        assertEquals(serverInfo, prefs.getString("serverinfo", ""));
        return settings;
    }

    @Test
    public void logsInAsDispatcherAndStoresTheSession() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        assertFalse(main.isFinishing());
        // Defaults opposite to the expected values make each check fail if the key was never
        // written.
        assertFalse(prefs.getBoolean("isDriver", true));
        assertEquals("DISPATCHER", prefs.getString("username", ""));
        assertTrue(prefs.getBoolean("rLogin", false));
        // Only the password key is checked for absence. The other stored values are checked above.
        assertFalse("the password is not kept", prefs.contains("password"));
        // the notification switch is off by default
        assertNull(shadowOf(main).getNextStartedService());
    }

    private static String title(MainActivity main) {
        return String.valueOf(((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
    }

    private static String buttons(MainActivity main) {
        // Builds a space-separated list of the visible floating buttons. `trim` drops the trailing
        // space, so "add " plus "search " reads as "add search".
        return ((main.findViewById(R.id.action_add_button).getVisibility() == View.VISIBLE ? "add " : "")
                + (main.findViewById(R.id.action_search_button).getVisibility() == View.VISIBLE ? "search " : "")
                + (main.findViewById(R.id.action_legend_button).getVisibility() == View.VISIBLE ? "legend" : "")).trim();
    }

    @Test
    public void drawerOpensEachScreenWithItsButtonsAndBackTwiceExits() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        assertEquals("Tailwind TMS", title(main));
        // Indexed by drawer position minus one. Position 1 is the home screen, which shows no
        // buttons.
        String[][] screens = {{"Tailwind TMS", ""}, {"Customers", "add search"}, {"Carriers", "search"},
                {"Locations", "add"}, {"Quotes", "add legend"}, {"Orders", "add search legend"},
                {"Dispatches", "legend"}, {"Advertised Equipment", "add"}};
        for (int position = 1; position <= 8; position++) {
            drawer(main, position);
            assertEquals(screens[position - 1][0], title(main));
            assertEquals(screens[position - 1][0], screens[position - 1][1], buttons(main));
        }
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        Object adapter = list.getAdapter();
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        // Opening the drawer installs a new adapter, so its rows are rebuilt rather than reused.
        assertNotSame("the opened drawer is refreshed", adapter, list.getAdapter());
        main.onBackPressed();
        // The first back press only warns. The second one finishes the main screen.
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** What a drawer row shows: its dividers, header bar, label colour and indent, icon. */
    private static String look(View row) {
        View bar = row.findViewById(R.id.navigationLinearLayout);
        TextView label = (TextView) row.findViewById(R.id.navigationTitleLabel);
        // Joins the child count, the bar height, whether the bar has a background, the label
        // colour and left margin, and the icon visibility into one string. A recycled row that
        // keeps stale settings then differs from a freshly made one.
        return ((ViewGroup) row).getChildCount() + " " + bar.getLayoutParams().height + " " + (bar.getBackground() != null)
                + " " + label.getCurrentTextColor() + " " + ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).leftMargin
                + " " + row.findViewById(R.id.navigationIconImageView).getVisibility();
    }

    @Test
    public void drawerRowsReusedForOtherItemsLookLikeTheirOwn() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        // the header, the selected Home, Advertise Equipment with its divider and the text-only Logout,
        // each reused for Customers as a scrolled list reuses its rows, and Advertise Equipment for itself
        int[][] reuses = {{0, 2}, {1, 2}, {8, 2}, {8, 8}, {11, 2}};
        for (int[] reuse : reuses) {
            View reused = list.getAdapter().getView(reuse[1], list.getAdapter().getView(reuse[0], null, list), list);
            assertEquals(reuse[0] + " for " + reuse[1], look(list.getAdapter().getView(reuse[1], null, list)), look(reused));
        }
    }

    @Test
    public void floatingLegendButtonsShowTheLegendsOfTheirScreens() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        Class<?>[] legends = {QuoteLegendDialog.class, OrderLegendDialog.class, DispatchLegendDialog.class};
        for (int position = 5; position <= 7; position++) {
            drawer(main, position);
            click(main, R.id.action_legend_button);
            Dialog legend = ShadowDialog.getLatestDialog();
            // Positions 5 to 7 map to the legends array by subtracting 5.
            assertEquals(legends[position - 5], legend.getClass());
            assertTrue(legend.isShowing());
            // Each legend has its own done button id, chosen here by position. Clicking it must
            // close the dialog.
            legend.findViewById(position == 5 ? R.id.dialogQuoteLegendDoneButton : position == 6
                    ? R.id.dialogOrderLegendDoneButton : R.id.dialogDispatchLegendDoneButton).performClick();
            assertFalse(legend.isShowing());
        }
    }

    private static int localRows(String table) {
        // Counts rows in the app's local database, whose table names are lower-case. The name is
        // joined into the SQL, so only the fixed names used here are passed.
        try (Cursor c = new CmsDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Waits until the three local lookup tables hold as many rows as the server's. */
    private void lookupTablesMatchTheServer(String when) {
        // The server counts are taken once, before waiting, so server changes must be made before
        // this is called.
        long taxes = count("SELECT COUNT(*) FROM TaxTypes");
        long receivable = count("SELECT COUNT(*) FROM ReceivableChargeTypes");
        long payable = count("SELECT COUNT(*) FROM PayableChargeTypes");
        waitUntil("the lookup tables " + when, () -> localRows("taxtypes") == taxes
                && localRows("receivablechargetypes") == receivable && localRows("payablechargetypes") == payable);
    }

    @Test
    public void lookupTablesAreFetchedAgainAfterALogoutWithAlwaysRefetchAndOnReSync() throws Exception {
        // a fresh install whose database file the payable charge types open first
        new PayableChargeTypeHelper(RuntimeEnvironment.getApplication()).count();
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        lookupTablesMatchTheServer("at the start");
        // A fourth receivable charge type on the server. It must reach the device only through a
        // refetch.
        execute("INSERT INTO ReceivableChargeTypes (Name, UnitsDefaultType, UnitsDefaultValue, UnitRateDefaultValue,"
                + " IsFSC, FSCChargeableDefault, Category) VALUES ('Storage', 1, 1, 0, FALSE, FALSE, 3)");
        // Drawer position 11 logs out and returns to the login screen.
        drawer(main, 11);
        next(main, LoginActivity.class);
        main = logIn("dispatcher@example.com", "dispatch123");
        lookupTablesMatchTheServer("after a logout");
        drawer(main, 6);
        MainActivity.addButton.performClick();
        OrderActivity order = next(main, OrderActivity.class);
        click(order, R.id.orderNewReceivableChargeButton);
        ReceivableActivity charge = next(order, ReceivableActivity.class);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < charge.typeSpinner.getCount(); i++) {
            types.append(charge.typeSpinner.getItemAtPosition(i)).append(';');
        }
        // The spinner lists the local types in name order, including the one added on the server.
        assertEquals("Detention;Fuel Surcharge;Line Haul;Storage;", types.toString());

        execute("INSERT INTO TaxTypes (Name, Rate, IsGSTHST) VALUES ('QST', 0.1, FALSE)");
        // With this preference on, starting the main screen again refetches the lists without a
        // logout.
        prefs.edit().putBoolean("forceGeneralRefetch", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        lookupTablesMatchTheServer("with Always refetch lists");

        // A removal and an addition on the server, so the counts only match once the local tables
        // are replaced, not just added to.
        execute("DELETE FROM TaxTypes WHERE Name = ?", "PST");
        execute("INSERT INTO PayableChargeTypes (Name, UnitsDefaultType, UnitsDefaultValue, UnitRateDefaultValue, Category)"
                + " VALUES ('Carrier Storage', 1, 1, 0, 3)");
        // Drawer position 9 triggers the re-sync.
        drawer(main, 9);
        lookupTablesMatchTheServer("after Re-Sync");
    }

    @Test
    public void settingsSaveTheSevenSwitches() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, 10);
        SettingsActivity settings = next(main, SettingsActivity.class);
        int[] ids = {R.id.settingsGeneralForceFetchSwitch, R.id.settingsGeneralCommNotifications,
                R.id.settingsOrderShowSalesRepSwitch, R.id.settingsOrderShowAccountRepSwitch,
                R.id.settingsOrderShowReceivableChargesSwitch, R.id.settingsOrderShowSendtoInvoicingSwitch,
                R.id.settingsOrderShowHoursOrderList};
        String[] keys = {"forceGeneralRefetch", "displayGeneralCommNotifs", "showOrderSalesRep",
                "showOrderAccountRep", "showOrderReceivableCharges", "showOrderSendToInvoicingButton",
                "showOrderHoursList"};
        // One click toggles each switch. The first two start off and the other five start on, so
        // afterwards the first two read true and the rest false.
        for (int id : ids) {
            settings.findViewById(id).performClick();
        }
        menu(settings, R.id.action_save);
        assertTrue(settings.isFinishing());
        for (int i = 0; i < keys.length; i++) {
            // The default is the opposite of the expected value, so a key that was not saved fails
            // the check.
            assertEquals(keys[i], i < 2, prefs.getBoolean(keys[i], i >= 2));
        }
        // A freshly built settings screen must show the stored values, not its layout defaults.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(keys[i], i < 2, ((Switch) again.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheConfirmation() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, 10);
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settingsPasswordChangeView).getVisibility());
        changePassword(settings, "wrong", "newpass1", "newpass1");
        waitForToast("Old password is incorrect");
        // The old password is correct here, but the confirmation differs, so the change is refused
        // and the screen stays open.
        changePassword(settings, "dispatch123", "newpass1", "other");
        waitForToast("Password could not be set");
        assertFalse(settings.isFinishing());

        changePassword(settings, "dispatch123", "newpass1", "newpass1");
        // A successful change ends the session and sends the user back to the login screen.
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        LoginActivity login = launch();
        type(login, R.id.loginUsernameEditText, "dispatcher@example.com");
        type(login, R.id.loginPasswordEditText, "dispatch123");
        click(login, R.id.loginButton);
        // The old password no longer works, and the new one does.
        waitForToast("Failed to Login");
        assertFalse(login.isFinishing());
        assertFalse(logIn("dispatcher@example.com", "newpass1").isFinishing());
    }

    private static void changePassword(SettingsActivity settings, String old, String password, String confirm) {
        type(settings, R.id.settingsOldPasswordEditText, old);
        type(settings, R.id.settingsNewPasswordEditText, password);
        type(settings, R.id.settingsConfirmPasswordEditText, confirm);
        click(settings, R.id.settingsChangePasswordButton);
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLogin() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String token = prefs.getString("token", "");
        drawer(main, 11);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The default is null, so a missing key does not end the wait. Only an empty token counts
        // as logged out.
        waitUntil("the logout", () -> "".equals(prefs.getString("token", null)));
        assertFalse(prefs.getBoolean("rLogin", true));
        // The server's session row for the old token is gone as well.
        assertNull(query("SELECT LoginID FROM ApiSessions WHERE Token = ?", token));
    }

    @Test
    public void notificationsTellTheDriverOfANewDispatchAndMessage() throws Exception {
        // Turned on before the login, so the main screen starts the notification service.
        prefs.edit().putBoolean("displayGeneralCommNotifs", true).commit();
        MainActivity main = logIn("driver@example.com", "driver123");
        String driver = "SELECT PersonnelID FROM personnel_spi WHERE LoginID = ?";
        execute("INSERT INTO Dispatches (DateCreated) VALUES (CURRENT_TIMESTAMP)");
        // `execute` binds each `?` in order to a login id. The personnel subquery turns it into
        // the driver's or dispatcher's personnel id.
        execute("INSERT INTO DispatchSegments (DispatchID, Driver1ID) VALUES ((SELECT MAX(DispatchID) FROM Dispatches), ("
                + driver + "))", "DRIVER");
        execute("INSERT INTO CommMessages (ToPersonnelID, FromPersonnelID, CreatedDate) VALUES ((" + driver + "), ("
                + driver + "), CURRENT_TIMESTAMP)", "DRIVER", "DISPATCHER");

        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // The shadow only records the service start, so the service is built and started here with
        // the recorded intent.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until both notifications are posted: the dispatch notice under id 456 and the
        // message notice under id 321, as the assertions below read them.
        waitUntil("the notifications", () -> shadowOf(manager).getNotification(456) != null
                && shadowOf(manager).getNotification(321) != null);
        assertEquals("You have been assigned a new Dispatch",
                shadowOf(shadowOf(manager).getNotification(456)).getContentText());
        assertEquals("You have a new message from DISPATCHER",
                shadowOf(shadowOf(manager).getNotification(321)).getContentText());
    }
}
