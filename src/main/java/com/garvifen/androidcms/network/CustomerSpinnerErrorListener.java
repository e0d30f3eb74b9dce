package com.garvifen.androidcms.network;

import com.a.b.ae;
import com.a.b.y;

class CustomerSpinnerErrorListener implements y
{
	final CustomerSpinnerLoader owner;
	
	CustomerSpinnerErrorListener(CustomerSpinnerLoader loader) {
		owner = loader;
	}
	
	/**
	 * On failure, the screen's customers-loaded callback is never called and the list keeps its contents.
	 */
	@Override
	public void a(ae arg0) {
		// Errors are ignored
	}
}
