/*
 * Button handler for the equipment advertising screen; all currency state lives in the activity,
 * which toggleCurrency reads and changes.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

/**
 * Toggles the activity's currency on each click.
 */
class CurrencyToggleClickListener implements View.OnClickListener {
    final AdvertiseEquipmentActivity activity;

    CurrencyToggleClickListener(final AdvertiseEquipmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.toggleCurrency();
    } //end void onClick
}
