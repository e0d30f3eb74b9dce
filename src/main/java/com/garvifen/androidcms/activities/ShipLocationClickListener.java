/*
 * Handles a pick from the shipper location suggestions in ShipmentActivity. It records the chosen
 * name and its id on the activity, then starts a LocationLoader for that id with the SHIPLOCATION
 * kind.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;

import java.util.List;

class ShipLocationClickListener implements AdapterView.OnItemClickListener {
    final ShipmentActivity activity;
    final List locations;

    ShipLocationClickListener(ShipmentActivity activity, List locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        activity.shipperLocationSet = true;
        // The name is read back from the text field, not from the clicked position, so the id
        // lookup relies on the field holding the exact chosen text.
        activity.shipperLocationName = activity.shipperLocation.getText().toString();
        activity.shipperLocationId = activity.findLocationIdByName(locations, activity.shipperLocationName);

        new LocationLoader(activity, activity.findLocationIdByName(locations,
                activity.shipperLocationName) + "", ActivityName.ShipmentActivity,
                LocationKind.SHIPLOCATION);

    }
}
