package com.garvifen.androidcms.forms;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
	/** Field marked as changed on any selection after the initial one. */
	final SpinnerField owner;

	SpinnerItemListener(SpinnerField owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int pos, long id) {
		if (owner.selectionCount > 0){
			owner.changed = true;
		}
		owner.selectionCount ++;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
