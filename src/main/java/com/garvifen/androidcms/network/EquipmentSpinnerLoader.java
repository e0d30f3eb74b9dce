package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

public class EquipmentSpinnerLoader
{
	Context context;
	ActivityName activityKind;
	
	/**
	 * Constructing starts the fetch. kind decides whether DispatchActivity or
	 * AdvertiseEquipmentActivity receives the list, and ctx must be that activity.
	 */
	public EquipmentSpinnerLoader(Context ctx, ActivityName kind)
	{
		context = ctx;
		activityKind = kind;
		fetchEquipment();
	}
	
	private void fetchEquipment()
	{
		String equipmentSpinnerURL = DbConnection.buildApiUrl(context, "mobile", "getEquipmentForSpinner");
		
		Log.w("Location", DbConnection.buildApiUrl(context, "mobile", "getEquipmentForSpinner"));
	    n req = new n(0, equipmentSpinnerURL, new EquipmentSpinnerListener(this), new IgnoredErrorListener(this));
	    // AcceptingFilter is handed over before the request is queued.
	    q.a(context).a(new AcceptingFilter(this));
	    req.a(new f(30000, 0, 1.00f));
	    q.a(context).a(req);
	}
}
