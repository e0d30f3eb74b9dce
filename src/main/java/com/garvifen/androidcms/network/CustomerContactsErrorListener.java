/*
 * Shows a short "Cannot reach server" toast in the loader's context when the contacts request
 * fails; the quote screen gets no contact list.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerContactsErrorListener implements Response.ErrorListener
{
	final CustomerContactsLoader owner;
	
	CustomerContactsErrorListener(CustomerContactsLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
