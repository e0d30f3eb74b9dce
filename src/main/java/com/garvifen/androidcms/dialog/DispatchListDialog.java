/*
 * Lists dispatch entries as plain text rows. When one is tapped, it starts a
 * DispatchViewPermissionTask for that entry's service number. The list passed in backs the adapter
 * directly, so its elements must be Strings for the cast in onItemClick.
 */
package com.garvifen.androidcms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.permissions.DispatchViewPermissionTask;

import java.util.ArrayList;
import java.util.List;

public class DispatchListDialog extends Dialog implements
		OnItemClickListener {
	
	public Activity activity;
	/**
	 * The constructor replaces this empty list with the caller's list, which the adapter then
	 * shows as is.
	 */
	private List items = new ArrayList();
	
	public DispatchListDialog(Activity activity, List items) {
		super(activity);
		this.activity = activity;
		this.items = items;		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_dispatch_list);
		
		ListView listView = (ListView) findViewById(R.id.dialogDispatchListListView);
		
		listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// position indexes items directly, because the adapter displays the same list in the same
		// order.
		String serviceNum = (String) items.get(position);
		
		// the service number is the part before the first '-'
		int end = serviceNum.indexOf('-');
		
		// For "1234 - Pickup" this passes "1234". An entry without '-' gives end = -1, and substring
		// throws.
		new DispatchViewPermissionTask(activity, serviceNum.substring(0, end).trim()).execute();
		
	}
	

}
