/*
 * Wraps a spinner as a form field. Its item listener marks the field changed on selections after
 * the first, and getEntry reports either the selected item's text or a value from a parallel
 * options array.
 */
package com.garvifen.androidcms.forms;

import android.widget.Spinner;

import com.garvifen.androidcms.model.FieldEntry;

public class SpinnerField implements FormField {

	boolean changed = false;
	private Spinner spinner;
	private String label;
	private String[] options;
	int selectionCount = 0;
	
	public SpinnerField(Spinner spinner, String label){
		this.spinner = spinner;
		this.label = label;
		attachListener();
	}
	
	public SpinnerField(Spinner spinner, String label, String[] options){
		this.spinner = spinner;
		this.label = label;
		this.options = options;
		attachListener();
	}
	
	private void attachListener(){
		spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
	}
	
	@Override
	public boolean isChanged(){
		return changed;
	}

	@Override
	public FieldEntry getEntry() {
		if (options == null){
			return new FieldEntry(label, spinner.getSelectedItem().toString());
		}else{
			// Position 0 yields an empty value. Any other position indexes options, so position 2
			// gives options[2], and options needs an entry for every spinner row.
			return spinner.getSelectedItemPosition() == 0 ? new FieldEntry(label, "") : new FieldEntry(label, options[spinner.getSelectedItemPosition()]);
		}
		
	}
	
}
