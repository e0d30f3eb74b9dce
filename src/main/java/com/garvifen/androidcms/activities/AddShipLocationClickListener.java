/*
 * Click handler on the shipment screen that marks the coming location pick as not the consignee's,
 * then starts a LocationAddPermissionTask for that screen.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;
import android.view.View;

import com.garvifen.androidcms.permissions.LocationAddPermissionTask;

class AddShipLocationClickListener implements View.OnClickListener {
    final ShipmentActivity activity;


    AddShipLocationClickListener(ShipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both add-location buttons write this one flag; the last button clicked decides it.
        activity.consigneeLocationPicked = false;
        Log.w("current Cons Location", activity.consigneeLocation.getText().toString());
        new LocationAddPermissionTask(activity).execute();
    }
}
