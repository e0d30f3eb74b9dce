/*
 * A dialog button handler for DispatchActivity that only writes a warning log line, taking no
 * action on the dialog or on the activity.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;
import android.util.Log;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DispatchActivity activity;

    DialogCancelListener(DispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.w("DIALOG", "CANCEL");
    }
}
