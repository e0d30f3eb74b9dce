/*
 * Handles the confirm button of the picture-note prompt. It starts a PictureUploadTask with the
 * bitmap, the activity's current title and the typed note.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

class ImageUploadDialogListener implements DialogInterface.OnClickListener {
    final DispatchViewActivity activity;
    final EditText input;
    final Bitmap bitmap;


    ImageUploadDialogListener(DispatchViewActivity activity, EditText input, Bitmap bitmap) {
        this.activity = activity;
        this.input = input;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The note is read when the button is pressed, so an empty field sends an empty note.
        String note = input.getText().toString();

        new PictureUploadTask(activity, bitmap, activity.currentTitle, note).execute();
    }
}
