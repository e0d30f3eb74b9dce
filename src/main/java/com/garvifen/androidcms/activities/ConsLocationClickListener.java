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
        activity.consLocationSelected = true;
        activity.consLocationText = activity.consLocationInput.getText().toString();
        activity.consLocationId = activity.getLocationID(locations,
                activity.consLocationText);

        new LocationLoader(activity, activity.getLocationID(locations,
                activity.consLocationText) + "", ActivityName.ShipmentActivity,
                LocationKind.CONSLOCATION);


    }
}
