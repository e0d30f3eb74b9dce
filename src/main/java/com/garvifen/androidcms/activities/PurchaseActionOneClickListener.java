/*
 * Click handler that hands each click straight to the purchase activity's buyProduct, with no
 * checks of its own.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class PurchaseActionOneClickListener implements View.OnClickListener {

	final PurchaseActivity purchaseActivity;

	PurchaseActionOneClickListener(PurchaseActivity purchaseActivity) {
		this.purchaseActivity = purchaseActivity;
	}

	@Override
	public void onClick(View v) {
		purchaseActivity.buyProduct();
	}
}
