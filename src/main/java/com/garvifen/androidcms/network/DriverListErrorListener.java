package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class DriverListErrorListener implements y
{
	final DriverListLoader owner;
	
	DriverListErrorListener(DriverListLoader loader) {
		owner = loader;
	}
	
	/**
	 * Shows a short toast. The drivers list and the fragment are left untouched.
	 */
	@Override
	public void a(ae arg0) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();		
	}
}
