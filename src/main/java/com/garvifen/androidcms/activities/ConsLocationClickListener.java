/*
 * Handles a pick from the consignee location suggestions in ShipmentActivity. It records the
 * chosen name and its id on the activity, then starts a LocationLoader for that id with the
 * CONSLOCATION kind.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;

import java.util.List;

class ConsLocationClickListener implements
        AdapterView.OnItemClickListener {
    final ShipmentActivity activity;
    final List locations;


    ConsLocationClickListener(ShipmentActivity activity, List consolidatedLocations) {
        this.activity = activity;
        locations = consolidatedLocations;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
        activity.consigneeLocationSet = true;
        // The name is read back from the text field, not from the clicked position, so the id
        // lookup relies on the field holding the exact chosen text.
        activity.consigneeLocationName = activity.consigneeLocation.getText().toString();
        activity.consigneeLocationId = activity.findLocationIdByName(locations,
                activity.consigneeLocationName);

        // The id is looked up a second time and turned into a string with + "" for the loader.
        new LocationLoader(activity, activity.findLocationIdByName(locations,
                activity.consigneeLocationName) + "", ActivityName.ShipmentActivity,
                LocationKind.CONSLOCATION);


    }
}
