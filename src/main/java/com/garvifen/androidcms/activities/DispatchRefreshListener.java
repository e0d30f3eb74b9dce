package com.garvifen.androidcms.activities;

import android.view.View;

class DispatchRefreshListener implements View.OnClickListener {
    final DispatchViewActivity activity;

    DispatchRefreshListener(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadInvoices();
    }
}
