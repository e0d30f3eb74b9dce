package com.garvifen.androidcms.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InvoicesErrorListener implements Response.ErrorListener
{
	final DispatchesFragment fragment;

	InvoicesErrorListener(DispatchesFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Every failure shows the same short toast, and the error is ignored.
	 */
	public void onErrorResponse(VolleyError error)
	{
		Toast.makeText(fragment.getActivity(), "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
