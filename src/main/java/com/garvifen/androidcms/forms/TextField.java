/*
 * Wraps an EditText as a form field. The attached text watcher is handed this field, isChanged
 * returns the modified flag, and getEntry pairs the label with the current text.
 */
package com.garvifen.androidcms.forms;

import android.widget.EditText;

import com.garvifen.androidcms.model.FieldEntry;

public class TextField implements FormField {

	boolean modified = false;
	
	private EditText editText;
	private String label;
	
	public TextField(EditText editText, String label){
		this.editText = editText;
		this.label = label;
		attachListener();
	}
	
	private void attachListener(){
		editText.addTextChangedListener(new TextChangeWatcher(this));
	}
	
	
	@Override
	public boolean isChanged(){
		return modified;
	}
	
	@Override
	public FieldEntry getEntry(){
		// The text is read at call time, not cached.
		return new FieldEntry(getLabel(), getEditText().getText().toString());
	}

	public String getLabel() {
		return label;
	}

	public EditText getEditText() {
		return editText;
	}
}
