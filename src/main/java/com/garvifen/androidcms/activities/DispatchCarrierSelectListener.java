/*
 * When a carrier is picked from the dispatch screen's auto-complete list, this resolves its id and
 * loads that carrier's contacts for the dispatch screen.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.network.CarrierContactsLoader;
import com.garvifen.androidcms.model.ActivityName;

class DispatchCarrierSelectListener implements AdapterView.OnItemClickListener {
    final DispatchActivity activity;

    DispatchCarrierSelectListener(DispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the box's text, not from position or id, so it relies on findCarrierId
        // matching the shown name.
        activity.carrierId = activity.findCarrierId(activity.carrierAutoComplete.getText().toString());
        // Only constructed, with no call made on it.
        new CarrierContactsLoader(activity, ActivityName.DispatchActivity, activity.carrierId);

    }
}
