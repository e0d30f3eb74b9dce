/*
 * Appends the customers from one search page to the loader's shared result list and asks
 * CustomersFragment to rebuild its list when that list holds anything. Because entries are
 * appended, earlier pages stay in the list, and a record that fails to parse stops the loop while
 * the entries before it are kept.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.CodedItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.List;

import org.json.JSONObject;

class CustomerSearchListener implements Response.Listener<JSONObject>
{
	final CustomerSearchLoader owner;
	
	CustomerSearchListener(CustomerSearchLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleSearch(response);
	}	
	
	public void handleSearch(JSONObject json)
	{
		try {
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
						
			for (JSONObject record : dataObjects) 
			{
				// ID must parse as an integer; AccountRepID, SalesRepID and BranchID turn "null"
				// text into 0, so "5" gives 5 and "null" gives 0.
				owner.results.add(new CodedItem(Integer.parseInt(record.getString("ID")), 
						(record.getString("AccountRepID").compareTo("null") == 0 ? 0 : Integer.parseInt(record.getString("AccountRepID"))), 
						(record.getString("SalesRepID").compareTo("null") == 0 ? 0 : Integer.parseInt(record.getString("SalesRepID"))), 
						record.getString("InternalName"),  			
						record.getString("LegalName"),
						record.getString("CustAddress"), 
						record.getString("CustCity"), 
						record.getString("CustProvince"), 
						record.getString("CustPostalCode"),
						record.getString("CustCountry"),
						(record.getString("BranchID").compareTo("null") == 0 ? 0 : Integer.parseInt(record.getString("BranchID")))
						));
			}
			
			if (owner.results.size() > 0)
				owner.callback.setupList();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
