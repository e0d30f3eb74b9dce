/*
 * Requests the ARServiceCode list for the screen named by activityKind, sending the GET as soon as
 * the constructor has stored the context and kind. ServiceCodeListener and ToastErrorListener
 * receive this loader, so both can read those fields.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

public class ServiceCodeLoader
{
	ActivityName activityKind;
	Context context;

	public ServiceCodeLoader(Context ctx, ActivityName kind)
	{
		context = ctx;
		activityKind = kind;
		loadServiceCodes();
		
	}
	
	private void loadServiceCodes()
	{
		  JsonObjectRequest	req = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "ARServiceCode", "getList"), new ServiceCodeListener(this),
                new ToastErrorListener(this));
		    // Uses the same 30000 ms first-attempt timeout as the other loaders here.
		    req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		    Volley.newRequestQueue(context).add(req);
	}

}
