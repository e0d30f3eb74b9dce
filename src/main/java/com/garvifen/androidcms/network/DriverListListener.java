/*
 * Reads the driver list JSON into DispatchItem objects, appends them to the loader's shared list,
 * then asks DispatchesFragment to set up its list. Rows are parsed with the same fields as the
 * dispatcher list, which are ID, creation date, pickup and delivery locations, status and rep, and
 * the remaining DispatchItem fields are zeros and empty strings.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.DispatchItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.List;

import org.json.JSONObject;

class DriverListListener implements Response.Listener<JSONObject>
{
	final DriverListLoader owner;
	
	DriverListListener(DriverListLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleDrivers(response);
	}	

	public void handleDrivers(JSONObject json)
	{
		try 
		{
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
						
			for (JSONObject record : dataObjects) 
			{
				// Text "null" maps DispatchID to 0 and DispatchStatus to 100; other values must
				// parse as integers.
				owner.drivers.add(new DispatchItem((record.getString("DispatchID").compareTo("null") == 0 ? 0 : Integer.parseInt(record.getString("DispatchID"))),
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
			if (owner.drivers.size() > 0)
				owner.callback.setupList();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
