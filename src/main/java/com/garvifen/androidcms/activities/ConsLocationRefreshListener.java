package com.garvifen.androidcms.activities;

import android.util.Log;
import android.view.View;

import com.garvifen.androidcms.permissions.LocationAddPermissionTask;

class ConsLocationRefreshListener implements View.OnClickListener {
    final ShipmentActivity activity;


    ConsLocationRefreshListener(ShipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isShipLocation = false;
        Log.w("current Cons Location", activity.consLocationInput.getText().toString());
        new LocationAddPermissionTask(activity).execute();
    }
}
