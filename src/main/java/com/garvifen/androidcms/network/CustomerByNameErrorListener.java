/*
 * Logs a warning under the Server tag when the request for a customer by internal name fails and
 * does nothing more, so the screen gets no call.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerByNameErrorListener implements Response.ErrorListener
{
	final CustomerByNameLoader owner;
	
	CustomerByNameErrorListener(CustomerByNameLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.w("Server", "GetCustomerByInternalName Could not reach server");		
	}
}
