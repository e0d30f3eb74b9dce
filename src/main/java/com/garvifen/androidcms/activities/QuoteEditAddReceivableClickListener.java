/*
 * Opens the receivable charge screen from the quote edit screen with request code 1; the edit
 * activity gets that screen's result through its own result handler, just as the quote screen
 * does.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;

class QuoteEditAddReceivableClickListener implements View.OnClickListener {
		
		final QuoteEditActivity quoteEditActivity;
		
		QuoteEditAddReceivableClickListener(QuoteEditActivity quoteEditActivity) {
			this.quoteEditActivity = quoteEditActivity;
		}
		
		@Override
		public void onClick(View v) {
			Intent add = new Intent(quoteEditActivity, ReceivableActivity.class);
			add.removeExtra("reccharge");
			quoteEditActivity.startActivityForResult(add, 1);
		}
	}
