package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class CustomerContactsErrorListener implements y
{
	final CustomerContactsLoader owner;
	
	CustomerContactsErrorListener(CustomerContactsLoader loader) {
		owner = loader;
	}
	
	/**
	 * owner.context must still be usable for a Toast when the failure arrives.
	 */
	@Override
	public void a(ae arg0) {
		Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
