/*
 * Contract for form inputs that report whether they were edited and give their label-value entry.
 */
package com.garvifen.androidcms.forms;

import com.garvifen.androidcms.model.FieldEntry;

public interface FormField {
	public boolean isChanged();
	public FieldEntry getEntry();
}
