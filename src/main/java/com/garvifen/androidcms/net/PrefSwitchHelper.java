/*
 * Writes a switch's current checked state as a boolean under a caller-given key in the app's
 * default shared preferences, using the editor from PrefsHelper.
 */
package com.garvifen.androidcms.net;

import android.content.Context;
import android.widget.Switch;

/**
 * Stores the checked state of a switch as a boolean preference
 */
public class PrefSwitchHelper {
    private static PrefSwitchHelper instance = null;

    private PrefSwitchHelper() {
    }

    public static PrefSwitchHelper getInstance() {
        if (instance == null) {
            instance = new PrefSwitchHelper();
        }

        return instance;
    }

    /**
     * Each branch commits synchronously, so the value is stored before the call returns; a later
     * read of prefKey gives true if the switch was checked and false otherwise.
     */
    public static void saveSwitchPref(Context context, String prefKey, Switch switchView) {
        if (switchView.isChecked()) {
            PrefsHelper.getEditor(context).putBoolean(prefKey, true).commit();
        } else {
            PrefsHelper.getEditor(context).putBoolean(prefKey, false).commit();
        }
    }
}
