/*
 * Runs one billing operation at a time. purchaseOrConsume stores the callback and sku on the
 * StoreClient and queues the work until the service binds. purchase or consume then checks billing
 * support, looks up owned items, and either opens the buy screen or consumes the item. The buy
 * screen's answer comes back only through handleActivityResult, which the host activity must call
 * from its own result handler. Every error message passes through StoreClient.buildErrorMessage,
 * so it names the current sku.
 */
package com.garvifen.androidcms.store;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Buys or consumes one product through the store's billing service (billing API 3) and reports
 * the outcome through StoreServiceCallback: onConnected bought, onDisconnected already owned,
 * onStarted cancelled, onStopped consumed, onCompleted not owned, onError anything else. A
 * purchase counts only when its signature verifies with the public key given here.
 */
public class BillingHelper {
	/**
	 * Passed with every call to the billing service.
	 */
	private static final int API_VERSION = 3;
	/**
	 * Billing service response codes: 0 means success throughout, 1 means the user cancelled and 7
	 * means the item is already owned.
	 */
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_ALREADY_OWNED = 7;

	private final Activity activity;
	private final StoreClient client;
	private final String base64PublicKey;
	/**
	 * Used when the buy screen is opened. handleActivityResult never sees this code, so the host
	 * must match it before forwarding a result here.
	 */
	private final int requestCode;

	public BillingHelper(Activity activity, StoreServiceCallback callback, String base64PublicKey, int requestCode) {
		this.activity = activity;
		this.base64PublicKey = base64PublicKey;
		this.requestCode = requestCode;
		this.client = new StoreClient(activity, callback);
	}

	public void purchaseOrConsume(final String itemType, final String sku, final boolean consume,
			StoreServiceCallback callback) {
		// The new callback replaces the one given to the constructor, both for this operation and
		// for later ones.
		client.callback = callback;
		client.sku = sku;
		// Runs at once when the service is bound, or otherwise after the connection arrives. A
		// second call before binding replaces the operation that is waiting.
		client.run(new Runnable() {
			@Override
			public void run() {
				if (consume) {
					consume(itemType, sku);
				} else {
					purchase(itemType, sku);
				}
			}
		});
	}

	/** Takes the result of the store's buy screen, opened with the request code given here. */
	public boolean handleActivityResult(int resultCode, Intent data) {
		// A cancelled buy screen counts as a cancel even when data is null, because this check
		// comes first.
		if (resultCode == Activity.RESULT_CANCELED) {
			client.callback.onStarted();
		} else if (data == null) {
			error("No purchase data returned.");
		} else if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
			if (verify(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
				client.callback.onConnected();
			} else {
				error("Purchase signature verification failed.");
			}
		} else if (data.getIntExtra("RESPONSE_CODE", 0) == RESULT_USER_CANCELED) {
			client.callback.onStarted();
		} else {
			error("Purchase failed, response " + data.getIntExtra("RESPONSE_CODE", 0) + ".");
		}
		// Reports the result as handled on every path.
		return true;
	}

	public void dispose() {
		client.dispose();
	}

	private void purchase(String itemType, String sku) {
		try {
			if (!isSupported(itemType)) {
				return;
			}
			// An owned purchase that verifies is reported before any buy screen is opened.
			if (findOwned(itemType, sku) != null) {
				client.callback.onDisconnected();
				return;
			}
			Bundle buy = client.service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, itemType, "");
			int response = buy.getInt("RESPONSE_CODE");
			if (response == 0) {
				PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
				// The result arrives later in the host's onActivityResult under requestCode; the
				// three zeros mean no flag mask, flag values or extra flags.
				activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
			} else if (response == RESULT_USER_CANCELED) {
				client.callback.onStarted();
			} else if (response == RESULT_ITEM_ALREADY_OWNED) {
				// Reached when findOwned found no purchase for this sku but the service still
				// reports it as owned.
				error("The store lists the product as owned, but no verified purchase was found.");
			} else {
				error("Unable to buy the product, response " + response + ".");
			}
		} catch (Exception e) {
			// Exceptions, including findOwned's listing and signature failures, become onError
			// calls carrying their message.
			error(e.getMessage());
		}
	}

	private void consume(String itemType, String sku) {
		try {
			if (!isSupported(itemType)) {
				return;
			}
			JSONObject purchase = findOwned(itemType, sku);
			if (purchase == null) {
				// Having nothing to consume is reported as onCompleted, not as an error.
				client.callback.onCompleted();
				return;
			}
			// The purchase token from the verified purchase JSON identifies what is consumed.
			int response = client.service.consumePurchase(API_VERSION, activity.getPackageName(),
					purchase.getString("purchaseToken"));
			if (response == 0) {
				client.callback.onStopped();
			} else {
				error("Unable to consume the product, response " + response + ".");
			}
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	private boolean isSupported(String itemType) throws Exception {
		int response = client.service.isBillingSupported(API_VERSION, activity.getPackageName(), itemType);
		// The error is reported here, so callers only need to return when this gives false.
		if (response != 0) {
			error("Billing is not supported for " + itemType + ", response " + response + ".");
		}
		return response == 0;
	}

	/**
	 * The owned purchase of sku, or null when it is not owned. An owned purchase whose signature
	 * does not verify is an error, not a purchase.
	 */
	private JSONObject findOwned(String itemType, String sku) throws Exception {
		// Only one page of owned items is read, since no continuation token is passed or followed.
		Bundle owned = client.service.getPurchases(API_VERSION, activity.getPackageName(), itemType, null);
		int response = owned.getInt("RESPONSE_CODE");
		if (response != 0) {
			throw new Exception("Unable to list owned products, response " + response + ".");
		}
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// The data and signature lists are read side by side, so index i of one belongs to index i
		// of the other. The first entry whose productId matches decides the result.
		for (int i = 0; i < data.size(); i++) {
			JSONObject purchase = new JSONObject(data.get(i));
			if (sku.equals(purchase.getString("productId"))) {
				if (!verify(data.get(i), signatures.get(i))) {
					throw new Exception("Purchase signature verification failed.");
				}
				return purchase;
			}
		}
		return null;
	}

	/** SHA1withRSA over the purchase data, with the X.509 public key given in base 64. */
	private boolean verify(String purchaseData, String signature) {
		try {
			// The key is decoded on every call, and any decoding or key error makes verify return
			// false.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes("UTF-8"));
			// For example, a changed INAPP_PURCHASE_DATA string no longer matches its signature,
			// so this returns false.
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	private void error(String message) {
		client.callback.onError(StoreClient.buildErrorMessage(client, message));
	}
}
