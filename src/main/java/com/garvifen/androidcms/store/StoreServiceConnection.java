/*
 * Connects a StoreClient to a bound Android service. On connect it passes the binder to
 * StoreClient.onBinderConnected; on disconnect it clears the client's service and bound fields and
 * reports an error through the client's callback.
 */
package com.garvifen.androidcms.store;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class StoreServiceConnection implements ServiceConnection {
	final StoreClient owner;

	StoreServiceConnection(StoreClient storeClient) {// Constructor de StoreServiceConnection
		this.owner = storeClient;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
    	StoreClient.onBinderConnected(owner, service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
        // Cleared before onError runs, so any code reacting to the error already sees the client
        // as unbound.
        owner.service = null;
        owner.bound = false;
        owner.callback.onError(
        		StoreClient.buildErrorMessage(owner, "Google Play Store service was disconnected."));
	}
}
