/*
 * Touch listener for the dispatch screen's location list that only blocks the parent's
 * interception and never consumes the event.
 */
package com.garvifen.androidcms.activities;

import android.view.MotionEvent;
import android.view.View;

class DispatchTouchListener implements View.OnTouchListener {

	/**
	 * The activity argument is not kept; the listener has no state.
	 */
	DispatchTouchListener(DispatchActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The location list sits inside the scrolling form: keep the form from taking the
		// gesture, so a dragged row moves within the list. The list still handles the touch.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
