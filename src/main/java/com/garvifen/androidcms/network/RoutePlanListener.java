/*
 * Turns the temporary route plan JSON into DispatchLocation objects and passes the whole list to
 * DispatchActivity through onLocationsLoaded. The owner's context is cast to DispatchActivity
 * without checking any screen kind, so the loader must be built with that activity.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.model.DispatchLocation;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class RoutePlanListener implements Response.Listener<JSONObject>
{
	final RoutePlanLoader owner;
	
	RoutePlanListener(RoutePlanLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleRoutePlan(response);
	}	
	
	public void handleRoutePlan(JSONObject json)
	{
		try 
		{
			List<DispatchLocation> results = new ArrayList<DispatchLocation>();
			
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
			
			for (JSONObject record : dataObjects) 
			{
				// Every field but PickDrop is kept as text, so a JSON null shows up as "null";
				// PickDrop must be an integer, or the whole list is dropped and the failure is
				// logged under dispatchlocations.
				results.add(new DispatchLocation(
						record.getString("LocationTemplateID"),
						record.getString("InternalName"),
						record.getString("ShipmentID"),
						record.getString("Date"),
						record.getString("Description"),
						record.getString("Weight"),
						record.getString("Packages"),
						record.getString("Length"),
						record.getString("Width"),
						record.getString("Height"),
						record.getString("RefNum"), 
						record.getInt("PickDrop")
				));
			}
			
			((DispatchActivity)owner.context).onLocationsLoaded((ArrayList) results);
			
		} catch (Exception e) {
			Log.w("dispatchlocations", e.toString());
		}
	}
}
