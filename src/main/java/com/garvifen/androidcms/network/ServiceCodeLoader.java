package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Constructing this class starts the service code request at once. Results go to
 * ServiceCodeListener and failures go to ToastErrorListener.
 */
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
		  n	req = new n(0, DbConnection.buildApiUrl(context, "ARServiceCode", "getList"), new ServiceCodeListener(this),
                new ToastErrorListener(this));
		    req.a(new f(30000, 0, 1.00f));
		    q.a(context).a(req);
	}

}
