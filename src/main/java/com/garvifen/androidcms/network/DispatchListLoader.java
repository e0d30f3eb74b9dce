package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.fragments.DispatchesFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class DispatchListLoader
{
	Context context;
	List dispatches;
	DispatchesFragment callback;

	private String date;

	/**
	 * Constructing starts the fetch. list is shared with frag and is appended to, not replaced.
	 * filterDate goes into the query exactly as it was passed in.
	 */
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
		String driverSearchURL = DbConnection.buildApiUrl(context, "dispatch", "getListDispatcher?date=" + date);
		Log.w("Dispatch", DbConnection.buildApiUrl(context, "dispatch", "getListDispatcher?date=" + date));
		n req = new n(0,driverSearchURL,new DispatchListListener(this), new DispatchListErrorListener(this));
		req.a(new f(30000, 0, 1.00f));
		q.a(context).a(req);
	}
}
