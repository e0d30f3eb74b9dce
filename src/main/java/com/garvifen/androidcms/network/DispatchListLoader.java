/*
 * Requests the dispatcher's dispatch list for one date and feeds it into DispatchesFragment's
 * list. The constructor stores the fragment, the list and the date, then fetches at once.
 * DispatchListListener appends to that list and calls setupList, and DispatchListErrorListener
 * shows a toast.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.DispatchesFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class DispatchListLoader
{
	Context context;
	List dispatches;
	DispatchesFragment callback;

	private String date;

	public DispatchListLoader(Context ctx, DispatchesFragment frag, List list, String filterDate)
	{
		context = ctx;
		callback = frag;
		date = filterDate;
		dispatches = list;
		fetchDispatches();
		
	}
	
	private void fetchDispatches()
	{
		// filterDate is appended to the query unchanged, unlike the customer name in
		// CustomerSearchLoader, which is encoded.
		String dispatchListURL = DbConnection.buildApiUrl(context, "dispatch", "getListDispatcher?date=" + date);
		Log.w("Dispatch", dispatchListURL);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,dispatchListURL,new DispatchListListener(this), new DispatchListErrorListener(this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
	}
}
