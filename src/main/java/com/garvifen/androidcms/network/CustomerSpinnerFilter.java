package com.garvifen.androidcms.network;

import com.a.b.r;
import com.a.b.v;

/**
 * CustomerSpinnerLoader passes this in before it sends its spinner request.
 */
class CustomerSpinnerFilter implements v 
{
	final CustomerSpinnerLoader owner;
	
	CustomerSpinnerFilter(CustomerSpinnerLoader loader) {
		owner = loader;
	}

	// Matches every request
	@Override
	public boolean a(r arg0) {
		return true;
	}
}
