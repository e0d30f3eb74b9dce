/*
 * Volley RequestFilter passed to cancelAll by CustomerSpinnerLoader; apply returns true without
 * looking at tag or URL.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class CustomerSpinnerFilter implements RequestQueue.RequestFilter 
{
	final CustomerSpinnerLoader owner;
	
	CustomerSpinnerFilter(CustomerSpinnerLoader loader) {
		owner = loader;
	}

	// Matches every request
	@Override
	public boolean apply(Request<?> request) {
		return true;
	}
}
