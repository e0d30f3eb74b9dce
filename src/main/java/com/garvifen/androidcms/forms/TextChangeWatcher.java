/*
 * Marks a TextField as modified by setting its modified flag on every text change; only
 * onTextChanged acts, and the before and after callbacks are empty.
 */
package com.garvifen.androidcms.forms;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
	/** Field marked as modified on any change of its text. */
	final TextField owner;

	TextChangeWatcher(TextField owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is set on any edit, including one that restores the old text, and also when code
		// calls setText after the watcher is attached; nothing here ever clears it.
		owner.modified = true;
	}
}
