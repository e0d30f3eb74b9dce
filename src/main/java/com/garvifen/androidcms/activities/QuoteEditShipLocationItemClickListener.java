/*
 * Resolves a picked shipper suggestion on the quote edit screen by name: the location whose name
 * equals shipperAutoComplete's text sets shipperLocationId, and a LocationLoader is constructed
 * with that id, QuoteEditActivity and SHIPLOCATION.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.model.LocationItem;

import java.util.List;

class QuoteEditShipLocationItemClickListener implements AdapterView.OnItemClickListener {
	
	final QuoteEditActivity quoteEditActivity;
	final List locations;

	QuoteEditShipLocationItemClickListener(QuoteEditActivity quoteEditactivity, List locations) {
		this.quoteEditActivity = quoteEditactivity;
		this.locations = locations;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
			// Only the field text matters, not the clicked position. Names compare exactly; with
			// duplicates every match runs and the last id stays, and with no match
			// shipperLocationId is left as it was.
			for (LocationItem location : (List<LocationItem>)locations) {					
				if (location.getName().compareTo(quoteEditActivity.shipperAutoComplete.getText().toString()) == 0) {
					quoteEditActivity.shipperLocationId = location.getId();
					new LocationLoader(quoteEditActivity, quoteEditActivity.shipperLocationId + "", ActivityName.QuoteEditActivity, LocationKind.SHIPLOCATION);
				}
			}								
	}

}
