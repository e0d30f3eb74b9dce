/*
 * Text watcher for the order edit screen's customer field: any text change sets customerChanged on
 * the activity, while the before and after hooks do nothing.
 */
package com.garvifen.androidcms.activities;

import android.text.Editable;
import android.text.TextWatcher;

class CustomerTextWatcher implements TextWatcher {

	final OrderEditActivity orderEditActivity;

	/**
	 * The boolean argument is ignored and nothing is registered here; the caller attaches the
	 * watcher.
	 */
	CustomerTextWatcher(OrderEditActivity orderEditActivity, boolean addTextChangedListener) {
		this.orderEditActivity = orderEditActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher is added after the loaded customer is shown, so only a typed or picked
		// customer marks the order's customer as changed for saveOrder.
		orderEditActivity.customerChanged = true;
	}
}
