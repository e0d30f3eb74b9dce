/*
 * Handles a button click by passing the save to CustomerCreditActivity.saveCredit; the listener
 * keeps no state of its own.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class CustomerCreditClickListener implements View.OnClickListener {
    final CustomerCreditActivity activity;


    CustomerCreditClickListener(CustomerCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveCredit();

    }
}
