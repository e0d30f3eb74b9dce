package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class CustomerByNameErrorListener implements y
{
	final CustomerByNameLoader owner;
	
	CustomerByNameErrorListener(CustomerByNameLoader loader) {
		owner = loader;
	}
	
	/**
	 * Only logs. The calling screen is never told that the lookup failed.
	 */
	@Override
	public void a(ae arg0) {
		Log.w("Server", "GetCustomerByInternalName Could not reach server");		
	}
}
