/*
 * Requests the temporary route plan for one invoice group and sends it to DispatchActivity through
 * RoutePlanListener, or to a toast through RoutePlanErrorListener. The constructor stores the
 * context and id and fetches at once.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class RoutePlanLoader {

	Context context;
	private String invoiceGroupId;

	public RoutePlanLoader(Context ctx, String id)
	{
		context = ctx;
		invoiceGroupId = id;
		fetchRoutePlan();		
	}
	
	private void fetchRoutePlan()
	{
		// This request passes "Dispatch" with a capital D as the controller name, while the list
		// loaders pass "dispatch".
		String routePlanURL = DbConnection.buildApiUrl(context, "Dispatch", "getTempRoutePlan?InvoiceGroupID=" + invoiceGroupId);
		Log.w("callAPI", routePlanURL);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,routePlanURL,new RoutePlanListener(this), new RoutePlanErrorListener (this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
		
	}
}
