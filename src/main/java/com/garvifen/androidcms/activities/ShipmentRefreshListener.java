package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.LocationAddPermissionTask;

class ShipmentRefreshListener implements View.OnClickListener {
    final ShipmentActivity activity;


    ShipmentRefreshListener(ShipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consigneeLocationPicked = true;
        new LocationAddPermissionTask(activity).execute();
    }
}
