/*
 * A click handler that opens the carrier suggestion list on DispatchActivity straight away,
 * without waiting for the user to type.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class DispatchDropdownListener implements View.OnClickListener {
    final DispatchActivity activity;

    DispatchDropdownListener(DispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.carrierAutoComplete.showDropDown();
    }
}
