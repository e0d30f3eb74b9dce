/*
 * Wraps a checkbox as a form field. A click listener sets the checked flag, which isChanged
 * reports, and getEntry pairs the label with the box's state as converted by AppUtils.
 */
package com.garvifen.androidcms.forms;

import android.widget.CheckBox;

import com.garvifen.androidcms.model.FieldEntry;
import com.garvifen.androidcms.net.AppUtils;

public class CheckBoxField implements FormField {

	/**
	 * Set on any click, even one that clears the box again, and never reset.
	 */
	boolean checked = false;
	private CheckBox checkBox;
	
	private String label;
	
	public CheckBoxField(CheckBox checkBox, String label){
		this.checkBox = checkBox;
		this.label = label;
		attachListener();
	}
	
	private void attachListener(){
		checkBox.setOnClickListener(new CheckBoxClickListener(this));
	}
	
	
	@Override
	public boolean isChanged(){
		return checked;
	}
	
	@Override
	public FieldEntry getEntry(){
		return new FieldEntry(label, AppUtils.checkedToInt(checkBox)+"");
	}
}
