/*
 * Lists orders by order number. On a tap it starts an OrderViewPermissionTask with that order's
 * number, ID and invoice group ID, each passed as a string. labels is built from items once, in
 * the same order, so a tapped row's position selects the matching OrderItem.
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
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.permissions.OrderViewPermissionTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListDialog extends Dialog implements OnItemClickListener {
	
	public Activity activity;
	private List items = new ArrayList();
	/**
	 * Parallel to items: entry i is the order number of item i, as text.
	 */
	private List labels = new ArrayList();
	
	/**
	 * items must hold OrderItem objects, because populateLabels and onItemClick cast each element.
	 */
	public OrderListDialog(Activity activity, List items) {
		super(activity);
		this.activity = activity;
		this.items = items;
		
		populateLabels();
	}
	
	/**
	 * Runs only from the constructor, so orders added to items later get no label and never show
	 * in the list.
	 */
	private void populateLabels(){
		
		for(Iterator iter = this.items.iterator(); iter.hasNext();){
			
			OrderItem orderItem = (OrderItem) iter.next();
			
			labels.add(orderItem.getOrderNumber() + "");
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_order_list);
		
		ListView listView = (ListView) findViewById(R.id.dialogOrderhListListView);
		
		listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		OrderItem item = (OrderItem) this.items.get(position);
		
		// Numbers become text by appending ""; for example, order number 1234 is passed as "1234".
		new OrderViewPermissionTask(activity, item.getOrderNumber() + "", item.getOrderId() + "", item.getInvoiceGroupId() + "").execute();
		
		
	}

}
