/*
 * Turns the contacts JSON fetched by CustomerContactsLoader into ContactInfo objects and gives the
 * list to QuoteEditActivity when that is the loader's screen kind. The list is built locally and
 * handed over whole, so the screen gets either every parsed contact or no call at all.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CustomerContactsListener implements Response.Listener<JSONObject>
{
	final CustomerContactsLoader owner;
	
	CustomerContactsListener(CustomerContactsLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleContacts(response);
	}	
	
	public void handleContacts(JSONObject json)
	{
		try {
			List<ContactInfo> results = new ArrayList<ContactInfo>();
			
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
						
			for (JSONObject record : dataObjects) 
			{
				// CustomerID and CarrierID become 0 when their text is "null", so "42" gives 42
				// and "null" gives 0; a missing key throws and drops the whole list.
				results.add(new ContactInfo(record.getInt("ID"), 
						(record.getString("CustomerID").compareTo("null") == 0 ? 0 : record.getInt("CustomerID")),
						(record.getString("CarrierID").compareTo("null") == 0 ? 0 : record.getInt("CarrierID")),
						record.getString("Name"),  			
						record.getString("Phone"),
						record.getString("TollFree"), 
						record.getString("FAX"),
						record.getString("Extension")
						));
			}
			
			if (owner.activityKind == ActivityName.QuoteEditActivity)
				((QuoteEditActivity) owner.context).setContacts(results);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
