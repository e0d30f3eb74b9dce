/*
 * Appends dispatch rows from the dispatcher list JSON to the loader's shared list as DispatchItem
 * objects and asks DispatchesFragment to set up its list. Only dispatch ID, creation date, pickup
 * and delivery locations, status and rep are read; the other DispatchItem fields are filled with
 * zeros and empty strings.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.DispatchItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.List;

import org.json.JSONObject;

class DispatchListListener implements Response.Listener<JSONObject>
{
	final DispatchListLoader owner;
	
	DispatchListListener(DispatchListLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleDispatches(response);
	}	

	public void handleDispatches(JSONObject json)
	{
		try 
		{
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
						
			for (JSONObject record : dataObjects) 
			{
				// DispatchID text "null" becomes 0 and DispatchStatus text "null" becomes 100,
				// while a status of "3" keeps 3; a non-numeric value throws and ends the loop, and
				// rows already added stay.
				owner.dispatches.add(new DispatchItem((record.getString("DispatchID").compareTo("null") == 0 ? 0 : Integer.parseInt(record.getString("DispatchID"))),
						record.getString("DateCreated") ,
						record.getString("PickupLocation"),
						(record.getString("DispatchStatus").compareTo("null") == 0 ? 100 : Integer.parseInt(record.getString("DispatchStatus"))),
						0, 0, 0, 0, 0, 0,
						record.getString("DeliveryLocation"),
						0,
						0,
						record.getString("DispatchRep"),
						"", "", "", 0, 0, "", "", "", "", 0, 0, 0, 0, "", 0, ""			
								));
			}
			
			// Loads append; the fragment clears the list before it reloads. setupList runs only when
			// the list is non-empty.
			if (owner.dispatches.size() > 0)
				owner.callback.setupList();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
