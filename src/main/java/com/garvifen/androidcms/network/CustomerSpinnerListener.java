/*
 * Refills the loader's shared customer list with ID and internal-name pairs from the spinner JSON,
 * then tells the order or quote screen picked by documentType that its customers are ready. The
 * list is cleared before parsing, so a response replaces earlier contents instead of adding to
 * them.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.CodedItem;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.List;

import org.json.JSONObject;

class CustomerSpinnerListener implements Response.Listener<JSONObject>
{
	final CustomerSpinnerLoader owner;
	
	CustomerSpinnerListener(CustomerSpinnerLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleSpinner(response);
	}	
	
	public void handleSpinner(JSONObject json)
	{
		try {
			
			// Because the list is cleared first, a parse failure part-way leaves it empty or
			// holding only the records read so far, and no screen is notified.
			owner.customers.clear();
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);	
			for (JSONObject record : dataObjects) 
			{
				// ID arrives as text and must parse as an integer, so "12" gives 12; anything else
				// throws into the catch.
				owner.customers.add(new CodedItem(Integer.parseInt(record.getString("ID")),
						record.getString("InternalName")));
			}
			// owner.context must be the activity that matches documentType. Other kinds leave the
			// flag unset.
			if (owner.documentType == DocumentType.ORDER)
				((OrderActivity) owner.context).loadCustomerSuggestions(true);	
			if (owner.documentType == DocumentType.ORDEREDIT)
				((OrderEditActivity) owner.context).setupCustomerAutoComplete(true);
			if (owner.documentType == DocumentType.QUOTE)
				((QuoteActivity) owner.context).loadCustomerList(true);
			if (owner.documentType == DocumentType.QUOTEEDIT)
				((QuoteEditActivity) owner.context).loadCustomers(true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
