/*
 * A failed route plan request shows a short "Cannot reach server" toast, and DispatchActivity gets
 * no onLocationsLoaded call.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoutePlanErrorListener implements Response.ErrorListener
{
	final RoutePlanLoader owner;
	
	RoutePlanErrorListener(RoutePlanLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();	
	}
}
