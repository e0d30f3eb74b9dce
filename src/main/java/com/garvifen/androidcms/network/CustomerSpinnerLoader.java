/*
 * Loads the customer list used by the customer pickers on the order and quote screens. The
 * constructor stores the context, the caller's list and the document type, then fetches at once.
 * CustomerSpinnerListener fills that list and notifies the screen, and
 * CustomerSpinnerErrorListener does nothing.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class CustomerSpinnerLoader
{
	Context context;
	List customers;
	com.garvifen.androidcms.model.DocumentType documentType;
	
	/**
	 * CustomerSpinnerListener clears and refills customerList. kind picks which activity is told
	 * that the customers are loaded.
	 */
	public CustomerSpinnerLoader(Context ctx, List customerList, com.garvifen.androidcms.model.DocumentType kind)
	{
		context = ctx;
		customers = customerList;
		documentType = kind;

		fetchSpinner();
	}
	
	private void fetchSpinner()
	{
		String spinnerURL = DbConnection.buildApiUrl(context, "mobile", "getCustomersForSpinner");
	    JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, spinnerURL, new CustomerSpinnerListener(this), new CustomerSpinnerErrorListener(this));
	    // CustomerSpinnerFilter matches any request, so this cancelAll cancels the pending
	    // requests of the queue it is called on before the new request is added.
	    Volley.newRequestQueue(context).cancelAll(new CustomerSpinnerFilter(this));
	    req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	    Volley.newRequestQueue(context).add(req);
	}
}
