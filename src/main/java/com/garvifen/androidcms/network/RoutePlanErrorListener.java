package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class RoutePlanErrorListener implements y
{
	final RoutePlanLoader owner;
	
	RoutePlanErrorListener(RoutePlanLoader loader) {
		owner = loader;
	}
	
	/**
	 * Shows a short toast. The activity's route locations are not changed.
	 */
	@Override
	public void a(ae arg0) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();	
	}
}
