package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class GetCustomerErrorListener implements y
{
	final CustomerFullLoader owner;
	
	GetCustomerErrorListener(CustomerFullLoader loader) {
		owner = loader;
	}
	
	/**
	 * Failures are only logged. The screen gets no callback or message.
	 */
	@Override
	public void a(ae arg0) {
		Log.w("Server", "GetCustomer Could not reach server");
	}

}
