package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.net.DbConnection;

public class CustomerContactsLoader
{
	Context context;
	com.garvifen.androidcms.model.ActivityName activityKind;

	private String customerId;

	/**
	 * Constructing starts the request at once. id is the part before "/getContacts", so id "17"
	 * gives "17/getContacts".
	 */
	public CustomerContactsLoader(Context ctx, String id, com.garvifen.androidcms.model.ActivityName kind)
	{
		context = ctx;
		customerId = id;
		activityKind = kind;
		
		fetchContacts();
		
	}
	
	private void fetchContacts()
	{
		String customerSearchURL = DbConnection.buildApiUrl(context, "customer", customerId + "/getContacts");
		n req = new n(0,customerSearchURL,new CustomerContactsListener(this), new CustomerContactsErrorListener(this));
		req.a(new f(30000, 0, 1.00f));
		q.a(context).a(req);
	}
}
