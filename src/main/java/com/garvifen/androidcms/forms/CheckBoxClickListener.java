package com.garvifen.androidcms.forms;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
	/** Field whose checked flag is set to true when the box is clicked. */
	final CheckBoxField owner;

	CheckBoxClickListener(CheckBoxField owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// This flag is never reset, so one click marks the field changed for good.
		owner.checked = true;
	}
}
