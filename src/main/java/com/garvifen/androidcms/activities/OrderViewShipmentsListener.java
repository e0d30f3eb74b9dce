/*
 * Volley success listener for one invoice's shipments: the invoice id fixed at construction goes
 * back with the parsed data to the activity's addShipments.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.model.ApiResult;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class OrderViewShipmentsListener implements Response.Listener<JSONObject> {

	final OrderViewActivity orderViewActivity;
	/**
	 * Every response this listener gets is passed on with this id.
	 */
	final String invoiceId;

	OrderViewShipmentsListener(OrderViewActivity orderViewActivity, String invoiceId) {
		this.orderViewActivity = orderViewActivity;
		this.invoiceId = invoiceId;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleShipmentsResponse(response);		
	}

	/**
	 * Shows any server message as a toast, then passes the data objects to the activity along with
	 * this invoice id.
	 */
	public void handleShipmentsResponse(JSONObject response)
	{		
			// Unlike the charges listener, no success flag is passed: addShipments gets the data
			// even after an error toast. Any exception is logged under errors and the response is
			// dropped.
			try {
				ApiResult result = JsonResponse.parseErrors(response);
				if (result.hasErrors()) {
					Toast.makeText(orderViewActivity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				ArrayList<JSONObject> array = JsonResponse.dataObjects(response);
				orderViewActivity.addShipments(array, invoiceId);
			} catch (Exception e) {
				Log.w("errors", e.toString());
			}			
	}
}
