/*
 * Binds to the store's billing service when first needed and holds at most one waiting operation.
 * run does one of three things: it executes the operation at once, or stores it and asks for a
 * bind, or, when a bind is already under way, replaces the stored operation. onBinderConnected
 * sets service and bound before it runs the waiting operation, so that operation can use the
 * service.
 */
package com.garvifen.androidcms.store;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Connection to the store's billing service. An operation handed to run waits until the service
 * is bound; an unexpected disconnect is reported through the callback's onError.
 */
public class StoreClient {
	private final Context context;
	private final StoreServiceConnection connection = new StoreServiceConnection(this);
	private boolean bindRequested = false;
	private Runnable pending;

	IInAppBillingService service;
	boolean bound = false;
	StoreServiceCallback callback;
	/** The product of the current operation, named in error messages. */
	String sku;

	StoreClient(Context context, StoreServiceCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	void run(Runnable operation) {
		if (bound) {
			operation.run();
			return;
		}
		pending = operation;
		// A bind is already under way, so the newest operation just waits in pending.
		if (bindRequested) {
			return;
		}
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// The package is set explicitly, so only the store's own package can answer the bind.
		bindRequested = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		if (!bindRequested) {
			// A failed bind drops the waiting operation and reports the failure through the
			// callback instead.
			pending = null;
			callback.onError(buildErrorMessage(this, "Google Play Store service is not available."));
		}
	}

	static void onBinderConnected(StoreClient owner, IBinder binder) {
		owner.service = IInAppBillingService.Stub.asInterface(binder);
		owner.bound = true;
		Runnable operation = owner.pending;
		owner.pending = null;
		if (operation != null) {
			operation.run();
		}
	}

	static String buildErrorMessage(StoreClient owner, String message) {
		return owner.sku == null ? message : message + " (" + owner.sku + ")";
	}

	void dispose() {
		if (bindRequested) {
			context.unbindService(connection);
		}
		// Reset so that a later run binds afresh.
		bindRequested = false;
		bound = false;
		service = null;
		pending = null;
	}
}
