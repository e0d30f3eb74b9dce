/*
 * Runs a fresh carrier search when the search button is tapped. It copies the four filter boxes
 * into CarriersFragment's statics, restarts at page 1 on an emptied and rebound list, requests
 * that page, then closes the search panel and keyboard.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;

import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.network.CarrierListLoader;

final class CarrierSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CarriersFragment.page = 1;
        CarriersFragment.carrierNameFilter = CarriersFragment.carrierNameEdit.getText().toString();
        CarriersFragment.cityFilter = CarriersFragment.cityEdit.getText().toString();
        CarriersFragment.stateFilter = CarriersFragment.stateEdit.getText().toString();
        CarriersFragment.opStateFilter = CarriersFragment.opStateEdit.getText().toString();
        // The list is emptied and rebound before the load, so first-page results land in an empty
        // list instead of after the old rows.
        CarriersFragment.carriers.clear();
        CarriersFragment.instance.setupListView();
        CarriersFragment.loading = false;
        new CarrierListLoader(CarriersFragment.context, CarriersFragment.carriers, CarriersFragment.instance, CarriersFragment.page, CarriersFragment.carrierNameFilter, CarriersFragment.stateFilter, CarriersFragment.cityFilter);
        CarriersFragment.rootView.findViewById(R.id.carriersSearchLayout).setVisibility(View.GONE);
        MainActivity.hideKeyboard(CarriersFragment.context);
        MainActivity.searchButton.show();
    }
}
