/*
 * Requests the driver list and feeds it into a DispatchesFragment list. The constructor keeps the
 * fragment and the caller's list, then fetches at once. DriverListListener appends rows and calls
 * setupList, and DriverListErrorListener shows a toast; unlike DispatchListLoader, no date filter
 * is sent.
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

public class DriverListLoader
{
	Context context;
	List drivers;
	DispatchesFragment callback;

	public DriverListLoader(Context ctx, DispatchesFragment frag, List list)
	{
		context = ctx;
		callback = frag;
		drivers = list;
		fetchDrivers();
		
	}
	
	private void fetchDrivers()
	{
		String driverListURL = DbConnection.buildApiUrl(context, "dispatch", "getListDriver");
		// Logs under the same Dispatch tag as DispatchListLoader, so both URLs show together when
		// the log is filtered by that tag.
		Log.w("Dispatch", driverListURL);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,driverListURL,new DriverListListener(this), new DriverListErrorListener(this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
	}
}
