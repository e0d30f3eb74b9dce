package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class DispatchListErrorListener implements y
{
	final DispatchListLoader owner;
	
	DispatchListErrorListener(DispatchListLoader loader) {
		owner = loader;
	}
	
	/**
	 * Shows a short toast. The dispatches list and the fragment are left untouched.
	 */
	@Override
	public void a(ae arg0) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();		
	}
}
