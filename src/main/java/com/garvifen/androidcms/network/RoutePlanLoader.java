package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.net.DbConnection;

public class RoutePlanLoader {

	Context context;
	private String invoiceGroupId;

	/**
	 * Constructing starts the fetch. ctx must be a DispatchActivity because RoutePlanListener
	 * casts it. id goes into the query exactly as it was passed in.
	 */
	public RoutePlanLoader(Context ctx, String id)
	{
		context = ctx;
		invoiceGroupId = id;
		fetchRoutePlan();		
	}
	
	private void fetchRoutePlan()
	{
		String custURL = DbConnection.buildApiUrl(context, "Dispatch", "getTempRoutePlan?InvoiceGroupID=" + invoiceGroupId);
		Log.w("callAPI", DbConnection.buildApiUrl(context, "Dispatch", "getTempRoutePlan?InvoiceGroupID=" + invoiceGroupId));
		n req = new n(0,custURL,new RoutePlanListener(this), new RoutePlanErrorListener (this));
		req.a(new f(30000, 0, 1.00f));
		q.a(context).a(req);
		
	}
}
