package com.garvifen.androidcms.fragments;

import android.widget.Toast;

class ShipmentErrorListener implements com.a.b.y
{
	final DispatchesFragment fragment;

	ShipmentErrorListener(DispatchesFragment dispatchesfragment)
	{
		super();
		fragment = dispatchesfragment;
	}

	/**
	 * Every failure shows the same toast, and the error is ignored. 0 is Toast.LENGTH_SHORT.
	 */
	public void a(com.a.b.ae error)
	{
		Toast.makeText(fragment.getActivity(), "Cannot reach server", 0).show();
	}
}
