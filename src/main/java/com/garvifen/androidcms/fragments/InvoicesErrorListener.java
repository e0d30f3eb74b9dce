package com.garvifen.androidcms.fragments;

import android.widget.Toast;

class InvoicesErrorListener implements com.a.b.y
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
	public void a(com.a.b.ae error)
	{
		Toast.makeText(fragment.getActivity(), "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
