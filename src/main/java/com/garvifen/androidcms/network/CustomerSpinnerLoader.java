package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class CustomerSpinnerLoader
{
	Context context;
	List customers;
	com.garvifen.androidcms.model.DocumentType activityKind;
	
	/**
	 * CustomerSpinnerListener clears and refills orderCustomers. kind picks which activity is told
	 * that the customers are loaded.
	 */
	public CustomerSpinnerLoader(Context ctx, List orderCustomers, com.garvifen.androidcms.model.DocumentType kind)
	{
		context = ctx;
		customers = orderCustomers;
		activityKind = kind;

		fetchSpinner();
	}
	
	private void fetchSpinner()
	{
		String spinnerURL = DbConnection.buildApiUrl(context, "mobile", "getCustomersForSpinner");
	    n req = new n(0, spinnerURL, new CustomerSpinnerListener(this), new CustomerSpinnerErrorListener(this));
	    // CustomerSpinnerFilter accepts every argument it is given.
	    q.a(context).a(new CustomerSpinnerFilter(this));
	    req.a(new f(30000, 0, 1.00f));
	    q.a(context).a(req);
	}
}
