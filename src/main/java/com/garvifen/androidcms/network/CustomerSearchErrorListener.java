/*
 * When the customer search request fails, a short "Cannot reach server" toast appears, and
 * CustomersFragment's list is neither changed nor rebuilt.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerSearchErrorListener implements Response.ErrorListener
{
	final CustomerSearchLoader owner;
	
	CustomerSearchErrorListener(CustomerSearchLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
