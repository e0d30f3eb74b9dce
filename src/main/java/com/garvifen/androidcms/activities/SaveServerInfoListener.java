/*
 * The save button handler of ConnectionActivity: it writes the server and database fields to
 * preferences, then closes the screen.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class SaveServerInfoListener implements View.OnClickListener {
    final ConnectionActivity activity;

    SaveServerInfoListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // store serverinfo
        activity.editor.putString("serverinfo", activity.serverField.getText().toString());
        // ChangePasswordTask takes the part of this databaseinfo value before the first slash as
        // its database host.
        activity.editor.putString("databaseinfo", activity.databaseField.getText().toString());
        activity.editor.commit();

        activity.finish();
    }
}
