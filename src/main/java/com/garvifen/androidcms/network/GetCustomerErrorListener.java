/*
 * Logs a GetCustomer warning under the Server tag when the full customer request fails; the screen
 * is not told of the failure.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GetCustomerErrorListener implements Response.ErrorListener
{
	final CustomerFullLoader owner;
	
	GetCustomerErrorListener(CustomerFullLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.w("Server", "GetCustomer Could not reach server");
	}

}
