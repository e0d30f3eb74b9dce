/*
 * Shows the order list with paging, pull-to-refresh, a search form and a per-row swipe menu for
 * edit, advertise and dispatch. Most state is static and shared with the helper listeners: the
 * root view, list view, orders, page, loading flag, search terms, search fields and context.
 * Because of that, showSearch can run without an instance. onCreateView resets that state and
 * starts an OrderListLoader for page 1 with empty search terms. setupListView binds the adapter
 * and installs the menu, swipe and scroll listeners. A row swipe calls loadShipments, whose
 * response listener fills shipments for the dispatch action.
 */
package com.garvifen.androidcms.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.listviewtools.SwipeMenuListView;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.OrderListLoader;
import com.garvifen.androidcms.permissions.OrderViewPermissionTask;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends ListFragment implements AdapterView.OnItemClickListener
{
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Static, so it outlives a single fragment instance and is replaced on each onCreateView.
	 * showSearch and setupSearchButton depend on it being set.
	 */
	static View rootView;
	static SwipeMenuListView listView;
	int lastFirstVisible = 0;
	/**
	 * The one static orders list, shared by the adapter and by the scroll, swipe, refresh and menu
	 * listeners. onCreateView clears it instead of replacing it, so references held elsewhere stay
	 * valid.
	 */
	static List orders = new ArrayList();
	/**
	 * Last requested page. The scroll listener increments it, and onCreateView and a refresh reset
	 * it to 1.
	 */
	static int page = 1;
	/**
	 * True while a next page is pending, so the scroll listener starts only one loader at a time.
	 */
	static boolean loading = false;
	/**
	 * Filled by the shipment response listener for the swiped row and cleared when a new swipe
	 * starts. The dispatch menu action receives it.
	 */
	List shipments = new ArrayList();
	/**
	 * Current search terms. The scroll listener passes them with each next page, so later pages
	 * keep the same filter.
	 */
	static String invoiceSearch = "";
	static String customerSearch = "";
	static EditText searchInvoiceNum;
	static EditText searchCustomer;
	/**
	 * Activity captured in onCreateView and used by the static search code and by loadShipments.
	 */
	static Context context;
	/**
	 * Gates the dispatch menu action. The shipment response listener sets it to true after a
	 * successful parse.
	 */
	boolean hasMore = true;
	SharedPreferences prefs;
	static OrdersFragment instance;

	/**
	 * Requires onCreateView to have run, because it uses the static rootView, search field and
	 * context. It reveals the search panel, focuses the invoice field, forces the keyboard open,
	 * hides three MainActivity buttons and wires the search button.
	 */
	public static void showSearch()
	{
		rootView.findViewById(R.id.ordersSearchLayout).setVisibility(View.VISIBLE);
		searchInvoiceNum.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		MainActivity.addButton.hide();
		MainActivity.legendButton.hide();
		MainActivity.searchButton.hide();
		setupSearchButton();
	}
	
	/**
	 * Logs the URL and then queues a GET for the mobile getShipmentsForFragment endpoint. The id
	 * is appended as is, so "42" gives InvoiceGroupID=42. A new Volley request queue is created on
	 * every call, and the response or error goes to listeners holding this fragment.
	 */
	final void loadShipments(String id)
	{
		Log.w("query",
				DbConnection.buildApiUrl(context, "mobile", "getShipmentsForFragment?InvoiceGroupID="
						+ id));
		JsonObjectRequest obj = new JsonObjectRequest(
				Request.Method.GET,
				DbConnection.buildApiUrl(context, "mobile", "getShipmentsForFragment?InvoiceGroupID="
						+ id), new OrdersShipmentResponseListener(this),
				new OrdersShipmentErrorListener(this));
		Volley.newRequestQueue(context).add(obj);
	}

	private void setupSwipeRefresh()
	{
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.orderSwipe);
		swipeRefresh.setOnRefreshListener(new OrdersRefreshListener(this));
	}
	
	private void setupScrollListener()
	{
		listView.setOnScrollListener(new OrdersScrollListener(this));
	}
	
	private void setupSearchFields()
	{
		searchInvoiceNum = (EditText)rootView.findViewById(R.id.searchOrderInvoiceNumEditText);
		searchCustomer = (EditText)rootView.findViewById(R.id.searchOrderCustomerEditText);
		ViewUtils.tintEditText(getResources(), searchInvoiceNum);
		ViewUtils.tintEditText(getResources(), searchCustomer);
	}
	
	private static void setupSearchButton()
	{
		Button searchButton = (Button) rootView.findViewById(R.id.searchOrderSearchButton);
		searchButton.setOnClickListener(new OrderSearchClickListener());
	}

	public void setupListView()
	{
		OrderListAdapter adapter = new OrderListAdapter(this);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.ordersFragmentListView);
		// The scroll position is read before setAdapter and restored after it, so rebinding after
		// a refresh or a new page keeps the user's place.
		int index = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		listView.setAdapter(adapter);
		listView.setSelectionFromTop(index, top);
		listView.setOnItemClickListener(this);
		OrdersSwipeMenuCreator creator = new OrdersSwipeMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new OrdersMenuItemClickListener(this));
		listView.setCloseInterpolator(new BounceInterpolator());
		listView.setOpenInterpolator(new BounceInterpolator());
		// The swipe listener turns pull-to-refresh off during a row swipe and loads that row's
		// shipments.
		listView.setOnSwipeListener(new OrdersSwipeListener(this));
		// Installed after listView has been assigned above, because the scroll listener reads the
		// static listView.
		setupScrollListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The static list is cleared first so rows from an earlier instance are not shown. Every
		// static field is then reset before the first loader starts.
		orders.clear();
		rootView = inflater.inflate(R.layout.fragment_orders, null);
		instance = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		context = getActivity();
		setupSwipeRefresh();
		setupSearchFields();
		page = 1;
		invoiceSearch = "";
		customerSearch = "";
		loading = false;
		// Requests page 1 with empty invoice and customer terms.
		new OrderListLoader(getActivity(), orders, this, 1, "", "");
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		OrderItem item = (OrderItem) orders.get(position);
		// The order number, order id and invoice group id are passed to the permission task as
		// text.
		new OrderViewPermissionTask(getActivity(), "" + item.getOrderNumber(), "" + item.getOrderId(),
				"" + item.getInvoiceGroupId()).execute();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	}
}
