/*
 * Builds API URLs and opens database statements from two stored settings. The API base is cached
 * in a static field that readApiBase refreshes on every call, so buildApiUrl always uses the
 * current setting and apiBaseUrl reflects the last refresh. One static JDBC connection is shared
 * by all callers and replaced only when the settings give a different URL or after a failure
 * cleared it.
 */
package com.garvifen.androidcms.net;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Addresses of the two servers, taken from the settings written by ConnectionActivity:
 * serverinfo is the web API's host:port, databaseinfo the database server's host:port/DatabaseName.
 */
public class DbConnection {

    /**
     * Until the first readApiBase call, apiBaseUrl returns this value, which has no host.
     */
    private static String apiBase = "http:///";
    private static Connection connection;
    private static String connectionUrl;

    /**
     * The base that the last read of serverinfo gave, ending with a slash.
     */
    public static String apiBaseUrl() {
        return apiBase;
    }

    /**
     * Reads the base from the serverinfo setting; apiBaseUrl() gives it until the next read.
     */
    public static String readApiBase(Context context) {
        apiBase = "http://" + PreferenceManager.getDefaultSharedPreferences(context)
                .getString("serverinfo", "") + "/";
        return apiBase;
    }

    /**
     * base + controller + "/" + method, with the stored token appended. Nothing is encoded, and
     * method may already hold a query.
     */
    public static String buildApiUrl(Context context, String controller, String method) {
        // Example: controller Orders and method List?id=5 give the base followed by
        // Orders/List?id=5&token= and the token; a method without a question mark gets ?token=
        // instead.
        return readApiBase(context) + controller + "/" + method + (method.contains("?") ? "&" : "?")
                + "token=" + PrefsHelper.getToken(context);
    }

    /**
     * A new statement on the database named by databaseinfo, or null when it cannot be opened. The
     * connection is kept and shared, since no caller closes it.
     */
    public static synchronized Statement openStatement(Context context) {
        // A setting without a slash leaves info with one element, so info[1] fails inside the try
        // and the method returns null.
        String[] info = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("databaseinfo", "").split("/");
        try {
            String url = "jdbc:jtds:sqlserver://" + info[0] + ";databaseName=" + info[1]
                    + ";user=android;password=DB_PASSWORD_PLACEHOLDER";
            // The connection is reused while the URL is unchanged; the static state is guarded by
            // synchronized because testConnection calls this from its own thread.
            if (connection == null || !url.equals(connectionUrl)) {
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                connection = DriverManager.getConnection(url);
                connectionUrl = url;
            }
            return connection.createStatement();
        } catch (Exception e) {
            Log.w("Database", e.toString());
            // Clearing the connection makes the next call reconnect instead of reusing one that
            // failed.
            connection = null;
            return null;
        }
    }

    /**
     * Checks on a background thread that the database can be reached and logs the outcome.
     */
    public static void testConnection(final Context context) {
        // Runs off the main thread because Android forbids network access on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.w("Database", openStatement(context) == null ? "unreachable" : "reachable");
            }
        }).start();
    }
}
