package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.fragments.DispatchesFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class DriverListLoader
{
	Context context;
	List drivers;
	DispatchesFragment callback;

	/**
	 * Constructing starts the fetch. DriverListListener appends DispatchItem entries built from
	 * the driver response to list.
	 */
	public DriverListLoader(Context ctx, DispatchesFragment frag, List list)
	{
		context = ctx;
		callback = frag;
		drivers = list;
		fetchDrivers();
		
	}
	
	private void fetchDrivers()
	{
		String driverSearchURL = DbConnection.buildApiUrl(context, "dispatch", "getListDriver");
		Log.w("Dispatch", DbConnection.buildApiUrl(context, "dispatch", "getListDriver"));
		n req = new n(0,driverSearchURL,new DriverListListener(this), new DriverListErrorListener(this));
		req.a(new f(30000, 0, 1.00f));
		q.a(context).a(req);
	}
}
