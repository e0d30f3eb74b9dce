/*
 * Requests the contacts of one customer and routes them to a screen through
 * CustomerContactsListener, or to a toast through CustomerContactsErrorListener. The constructor
 * stores its inputs and sends the request straight away, and both listeners read context and
 * activityKind back from it.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class CustomerContactsLoader
{
	Context context;
	com.garvifen.androidcms.model.ActivityName activityKind;

	private String customerId;

	public CustomerContactsLoader(Context ctx, String id, com.garvifen.androidcms.model.ActivityName kind)
	{
		context = ctx;
		customerId = id;
		activityKind = kind;
		
		fetchContacts();
		
	}
	
	private void fetchContacts()
	{
		// The id becomes a path part as given, so "17" yields "17/getContacts".
		String contactsURL = DbConnection.buildApiUrl(context, "customer", customerId + "/getContacts");
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,contactsURL,new CustomerContactsListener(this), new CustomerContactsErrorListener(this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
	}
}
