/*
 * Fetches one page of customer search results for CustomersFragment. The constructor keeps the
 * caller's list, the fragment and the search inputs, then sends the request at once.
 * CustomerSearchListener appends into that same list and calls the fragment back, while
 * CustomerSearchErrorListener shows a toast; this class itself never clears the list.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.CustomersFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class CustomerSearchLoader
{
	Context context;
	List results;
	CustomersFragment callback;

	private String customerName;
	private int page;

	public CustomerSearchLoader(Context ctx, List list, CustomersFragment frag, int pageNum, String name)
	{
		context = ctx;
		// The list is kept by reference, so records added by the listener appear in the caller's
		// list.
		results = list;
		callback = frag;
		page = pageNum;
		customerName = name;
		
		fetchSearch();
		
	}
	
	private void fetchSearch()
	{
		// Ten results per page. customerName goes into the query encoded, so "A&B" stays one value.
		String customerSearchURL = DbConnection.buildApiUrl(context, "customer", "searchList?page=" + page + "&amount=10&customerName=" + Uri.encode(customerName));
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,customerSearchURL,new CustomerSearchListener(this), new CustomerSearchErrorListener(this));
		req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(context).add(req);
	}
}
