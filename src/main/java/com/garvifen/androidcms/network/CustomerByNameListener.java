/*
 * Receives the customer JSON fetched by CustomerByNameLoader and hands its first data record to
 * one screen. onResponse passes straight to handleCustomer, which reads activityKind and orderMode
 * from the owning loader and casts the loader's context to the matching activity. Each kind names
 * a different screen, and OrderEditActivity is split by orderMode, so a response reaches at most
 * one screen method.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CustomerCreditActivity;
import com.garvifen.androidcms.activities.CustomerViewActivity;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerByNameListener implements Response.Listener<JSONObject>
{
	final CustomerByNameLoader owner;
	
	CustomerByNameListener(CustomerByNameLoader loader) {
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

			// context must be the activity named by activityKind; a mismatched pair makes the cast
			// throw a ClassCastException, which the catch below takes.
			if (owner.activityKind == ActivityName.CustomerViewActivity)
				((CustomerViewActivity) owner.context).populateCustomerInfo(record);
			if (owner.activityKind == ActivityName.CustomerCreditActivity)
				((CustomerCreditActivity) owner.context).populateFields(record);
			// OrderEditActivity gets applyCustomerName when orderMode is false and applyAccountInfo
			// when it is true. The order and quote screens react only in orderMode, and other
			// combinations get no call.
			if (owner.activityKind == ActivityName.OrderEditActivity && !owner.orderMode)
				((OrderEditActivity) owner.context).applyCustomerName(record);
			if (owner.activityKind == ActivityName.OrderActivity  && owner.orderMode)
				((OrderActivity)owner.context).fillRepresentatives(record);
			if (owner.activityKind == ActivityName.OrderEditActivity  && owner.orderMode)
				((OrderEditActivity)owner.context).applyAccountInfo(record);
			if (owner.activityKind == ActivityName.QuoteActivity && owner.orderMode)
				((QuoteActivity)owner.context).applyCreatedCustomer(record);
			if (owner.activityKind == ActivityName.QuoteEditActivity && owner.orderMode)
				((QuoteEditActivity)owner.context).onBranchInfoLoaded(record);
		}
		catch (Exception e)
		{
			// Any failure, from reading the record or from a screen method, is only logged under
			// the errors tag, and no later branch runs.
			Log.w("errors", e.toString());
		}
	}
}
