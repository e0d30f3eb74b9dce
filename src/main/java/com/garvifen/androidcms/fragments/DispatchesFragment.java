/*
 * Shows dispatches and their invoices. onCreateView clears the shared list and calls
 * showDispatchSelector, which either loads the driver's dispatches directly or opens a date picker
 * whose choice loads that day's dispatches; setupList then wires the swipe-menu ListView. A row
 * tap starts a view-permission check. Choosing a row's swipe-menu item sets dispatchId and calls
 * loadInvoices, whose response opens the invoice dialog.
 */
package com.garvifen.androidcms.fragments;

import android.app.DatePickerDialog;
import android.app.ListFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.listviewtools.SwipeMenuListView;
import com.garvifen.androidcms.model.DispatchItem;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.network.DriverListLoader;
import com.garvifen.androidcms.permissions.DispatchViewPermissionTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DispatchesFragment extends ListFragment implements AdapterView.OnItemClickListener {


    /**
     * Static so that the adapter, loaders and listeners share one list; it outlives each fragment
     * instance, which is why onCreateView clears it.
     */
    public static List dispatches = new ArrayList();
    private View rootView;
    SwipeRefreshLayout swipeRefresh;
    Calendar calendar;

    /**
     * Set from the swiped row by DispatchMenuItemClickListener before loadInvoices reads it.
     */
    String dispatchId = "";

    private boolean isDriver;

    private void setupSwipeRefresh() {

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.dispatchSwipe);
        swipeRefresh.setOnRefreshListener(new DispatchRefreshListener(this));
    }

    final void loadInvoices() {
        // The URL ends with the dispatch id followed by /getInvoices. Success goes to
        // InvoicesResponseListener and failure to InvoicesErrorListener.
        String invoiceUrl = DbConnection.buildApiUrl(getActivity(), "Dispatch", dispatchId + "/getInvoices");
        Log.w("dispatches", invoiceUrl);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, invoiceUrl, new InvoicesResponseListener(this), new InvoicesErrorListener(this));
        Volley.newRequestQueue(getActivity()).add(request);
    }


    public void setupList() {
        DispatchListAdapter dispatchListAdapter = new DispatchListAdapter(this);
        SwipeMenuListView listView = (SwipeMenuListView) rootView.findViewById(R.id.dispatchFragmentListView);
        listView.setAdapter(dispatchListAdapter);
        listView.setOnItemClickListener(this);

        listView.setMenuCreator(new DispatchMenuCreator(this));
        listView.setOnSwipeListener(new DispatchSwipeListener(this));
        listView.setOnMenuItemClickListener(new DispatchMenuItemClickListener(this));
    }


    public void showDispatchSelector() {
        if (isDriver) {
            new DriverListLoader(getActivity(), this, dispatches);
        } else {
            new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dispatches, null);
        // A missing preference counts as a driver, since true is the default passed.
        isDriver = (PreferenceManager.getDefaultSharedPreferences(getActivity())).getBoolean("isDriver", true);
        dispatches.clear();
        setupSwipeRefresh();
        // The calendar starts at the current time, so the picker first opens on today.
        calendar = Calendar.getInstance();
        showDispatchSelector();

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DispatchItem dispatch = (DispatchItem) dispatches.get(position);
        new DispatchViewPermissionTask(getActivity(), "" + dispatch.getId()).execute();
    }


    /**
     * Field initialisers run when the fragment is constructed, before onCreateView. This listener
     * therefore exists when showDispatchSelector opens the picker, even though it is declared
     * last.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DispatchDateSetListener(this);

}
