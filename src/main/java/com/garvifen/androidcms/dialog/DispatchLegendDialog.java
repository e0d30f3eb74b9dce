/*
 * Shows the dispatch legend layout in a dialog without a title bar. onCreate inflates the layout
 * and registers the dialog itself as the Done button's listener, and onClick then closes it.
 */
package com.garvifen.androidcms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garvifen.androidcms.app.R;

public class DispatchLegendDialog extends Dialog implements
		android.view.View.OnClickListener {

	public Activity activity;
	public Button doneButton;
	
	public DispatchLegendDialog(Activity activity) {
		
		super(activity);
		this.activity = activity;
		
	}
	

	@Override
	public void onClick(View v) {
		
		// Every click routed here ends in dismiss, whatever the view ID.
		switch(v.getId()){
		
			case R.id.dialogDispatchLegendDoneButton:
				this.dismiss();
		}
		
		this.dismiss();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView; Android throws if a feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_dispatch_legend);
		
		doneButton = (Button) findViewById(R.id.dialogDispatchLegendDoneButton);
		doneButton.setOnClickListener(this);
				
	}

}
