/*
 * Click handler that forwards each click to the purchase activity's consumeProduct and does
 * nothing else itself.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class PurchaseActionTwoClickListener implements View.OnClickListener {

	final PurchaseActivity purchaseActivity;

	PurchaseActionTwoClickListener(PurchaseActivity purchaseActivity) {
		this.purchaseActivity = purchaseActivity;
	}

	@Override
	public void onClick(View v) {
		purchaseActivity.consumeProduct();
	}
}
