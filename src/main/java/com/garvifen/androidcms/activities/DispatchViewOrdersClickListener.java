/*
 * Dispatch view click handler that asks the activity to load its invoices; it keeps no state of
 * its own.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class DispatchViewOrdersClickListener implements View.OnClickListener {
    final DispatchViewActivity activity;

    DispatchViewOrdersClickListener(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadInvoices();
    }
}
