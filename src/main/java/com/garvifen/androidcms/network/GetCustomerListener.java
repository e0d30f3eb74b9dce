/*
 * Hands the first customer record from a CustomerFullLoader response to the screen named by the
 * loader's screen field. Each screen kind has its own method, and OrderActivity is called only
 * when the loader's refresh flag is set, so a response reaches at most one screen. Any exception,
 * including a failed cast of context, is logged under the errors tag.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CustomerCreditActivity;
import com.garvifen.androidcms.activities.CustomerViewActivity;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class GetCustomerListener implements Response.Listener<JSONObject>
{
	final CustomerFullLoader owner;
	
	GetCustomerListener(CustomerFullLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleCustomer(response);
	}
	
	public void handleCustomer(JSONObject json)
	{
		try
		{
			JSONObject record = JsonResponse.firstDataObject(json);
 
			if (owner.screen == ActivityName.CustomerViewActivity)
				((CustomerViewActivity) owner.context).populateCustomerInfo(record);
			if (owner.screen == ActivityName.CustomerCreditActivity)
				((CustomerCreditActivity) owner.context).populateFields(record);
			// Unlike in CustomerByNameListener, OrderEditActivity here gets applyCustomerName
			// whatever the refresh flag is.
			if (owner.screen == ActivityName.OrderEditActivity)
				((OrderEditActivity) owner.context).applyCustomerName(record);
			if (owner.screen == ActivityName.OrderActivity  && owner.refresh)
				((OrderActivity)owner.context).fillRepresentatives(record);
	
		}
		catch (Exception e)
		{
			Log.w("errors", e.toString());
		}
	}
}
