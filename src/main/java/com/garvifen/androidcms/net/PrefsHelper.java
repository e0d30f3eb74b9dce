/*
 * Reads and edits values in the app's default shared preferences; each getter fetches the
 * preferences afresh and falls back to a fixed default when its key has never been stored.
 */
package com.garvifen.androidcms.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Helper for commonly used SharedPreferences
 */
public class PrefsHelper {

    /**
     * A new editor is returned on each call, and its changes stay pending until the caller commits
     * or applies them.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static String getUsername(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("username", "not set");
    }

    /**
     * Gives 0 when no personnel id has been stored.
     */
    public static int getPersonnelId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("personnelID", 0);
    }

    /**
     * Defaults to true, so a user with no stored flag is treated as a driver.
     */
    public static boolean isDriver(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("isDriver", true);
    }

    /**
     * Gives an empty string when no token has been stored.
     */
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("token", "");
    }
}
