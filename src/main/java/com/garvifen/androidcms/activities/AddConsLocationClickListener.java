/*
 * Click handler on the shipment screen that marks the coming location pick as the consignee's and
 * then starts a LocationAddPermissionTask for that screen.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.LocationAddPermissionTask;

class AddConsLocationClickListener implements View.OnClickListener {
    final ShipmentActivity activity;


    AddConsLocationClickListener(ShipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consigneeLocationPicked = true;
        new LocationAddPermissionTask(activity).execute();
    }
}
