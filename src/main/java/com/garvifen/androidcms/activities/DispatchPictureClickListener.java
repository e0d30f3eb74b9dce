/*
 * Starts a document scan for one location: it records the location title on the activity, checks
 * the picture toggle at once, and launches ScanActivity for a result.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.scanlibrary.ScanActivity;

class DispatchPictureClickListener implements View.OnClickListener {

    final DispatchViewActivity activity;
    final String locationTitle;
    final ToggleButton pictureToggle;

        /*
         * Picture Listeners
         */

    DispatchPictureClickListener(final DispatchViewActivity activity, final String locationTitle, final ToggleButton pictureToggle) {
        this.activity = activity;
        this.locationTitle = locationTitle;
        this.pictureToggle = pictureToggle;
    }

    @Override
    public void onClick(final View view) {
        // currentTitle is shared activity state, so the title of the location tapped last is the
        // one held when the scan result returns.
        activity.currentTitle = this.locationTitle;
        this.pictureToggle.setChecked(true);
        final Intent intent = new Intent(this.activity, ScanActivity.class);
        intent.putExtra("selectContent", 4);
        // Request code 99 identifies this launch when the activity receives results in
        // onActivityResult.
        this.activity.startActivityForResult(intent, 99);
    }
}
