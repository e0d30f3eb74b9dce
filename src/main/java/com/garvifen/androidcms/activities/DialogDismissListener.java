/*
 * A dialog button handler that cancels its own dialog, which also triggers any cancel listener set
 * on that dialog.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final DispatchViewActivity activity;

    DialogDismissListener(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
