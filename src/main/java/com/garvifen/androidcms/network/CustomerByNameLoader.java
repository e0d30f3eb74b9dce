/*
 * Looks up one customer by internal name and routes the answer to a screen. The constructor stores
 * the context, screen kind and order flag, URL-encodes the name and sends the GET at once, so
 * creating the object is the request. CustomerByNameListener and CustomerByNameErrorListener read
 * the package-private fields back through their owner reference.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

import java.net.URLEncoder;

public class CustomerByNameLoader
{
	Context context;
	com.garvifen.androidcms.model.ActivityName activityKind;
	boolean orderMode = false;

	private String internalName;

	public CustomerByNameLoader(Context ctx, String name, com.garvifen.androidcms.model.ActivityName kind, boolean isOrder)
	{
		context = ctx;
		try 
		{
			// Encoded as UTF-8 form text, so "A&B Ltd" becomes "A%26B+Ltd" and stays one query
			// value; if encoding throws, the failure is only logged and the request is still sent.
			internalName = URLEncoder.encode(name, "UTF-8");
		}
		catch (Exception e) 
		{
			Log.w("Encoding", e.toString());
		}
		activityKind = kind;
		orderMode = isOrder;
		fetchCustomer();
	}
	
	private void fetchCustomer()
	{
		String customerURL = DbConnection.buildApiUrl(context, "customer", "getByInternalName?InternalName=" + internalName);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,customerURL,new CustomerByNameListener(this), new CustomerByNameErrorListener(this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
	}
}
