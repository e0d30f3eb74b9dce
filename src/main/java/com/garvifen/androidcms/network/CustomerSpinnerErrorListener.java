package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerSpinnerErrorListener implements Response.ErrorListener
{
	final CustomerSpinnerLoader owner;
	
	CustomerSpinnerErrorListener(CustomerSpinnerLoader loader) {
		owner = loader;
	}
	
	/**
	 * On failure, the screen's customers-loaded callback is never called and the list keeps its contents.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors are ignored
	}
}
