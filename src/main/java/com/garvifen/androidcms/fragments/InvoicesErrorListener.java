/*
 * Volley error callback for the dispatches screen. It only shows a toast, using the fragment's
 * activity as the context.
 */
package com.garvifen.androidcms.fragments;

import android.widget.Toast;

class InvoicesErrorListener implements com.android.volley.Response.ErrorListener
{
	/**
	 * Its activity is the toast's context; nothing else is read from it.
	 */
	final DispatchesFragment fragment;

	InvoicesErrorListener(DispatchesFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Every failure shows the same short toast, and the error is ignored.
	 */
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		Toast.makeText(fragment.getActivity(), "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
