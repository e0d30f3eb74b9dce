/*
 * Fetches the equipment list for the dispatch and equipment-advertising screens. The constructor
 * stores the context and screen kind and sends the request at once. EquipmentSpinnerListener
 * parses the result and calls the screen named by activityKind.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

public class EquipmentSpinnerLoader
{
	Context context;
	ActivityName activityKind;
	
	public EquipmentSpinnerLoader(Context ctx, ActivityName kind)
	{
		context = ctx;
		activityKind = kind;
		fetchEquipment();
	}
	
	private void fetchEquipment()
	{
		String equipmentSpinnerURL = DbConnection.buildApiUrl(context, "mobile", "getEquipmentForSpinner");
		
		Log.w("Location", equipmentSpinnerURL);
	    JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, equipmentSpinnerURL, new EquipmentSpinnerListener(this), new IgnoredErrorListener(this));
	    // EquipmentSpinnerFilter is handed over before the request is queued.
	    Volley.newRequestQueue(context).cancelAll(new EquipmentSpinnerFilter(this));
	    // The first attempt waits up to 30000 ms; Volley's default retry count and backoff
	    // multiplier then apply, and the backoff lengthens the timeout on each retry.
	    req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	    Volley.newRequestQueue(context).add(req);
	}
}
