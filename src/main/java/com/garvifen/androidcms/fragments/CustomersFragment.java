/*
 * Shows a paged, searchable customer list. onCreateView fills the static fields that the adapter
 * and the search, scroll and refresh listeners read, then starts loading page 1 with empty search
 * text; setupList binds that list. Reaching the end of the list asks for the next page, a search
 * restarts from page 1, and tapping a row starts a view-permission check for that customer.
 * showSearch and the listeners read these statics, so they depend on onCreateView having run
 * first.
 */
package com.garvifen.androidcms.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.CodedItem;
import com.garvifen.androidcms.network.CustomerSearchLoader;
import com.garvifen.androidcms.permissions.CustomerViewPermissionTask;

import java.util.ArrayList;
import java.util.List;

public class CustomersFragment extends ListFragment implements AdapterView.OnItemClickListener {

    ListView listView;
    /**
     * First visible row at the last scroll-state change; CustomersScrollListener compares against
     * it to tell when the user has scrolled further down.
     */
    int lastFirstVisible = 0;
    SwipeRefreshLayout swipeRefresh;
    static CustomersFragment instance;
    static Context context;
    static List customers;
    /**
     * Set by the scroll listener when it asks for a next page, so repeated scroll events at the
     * list end don't ask again. It is cleared by scrolling further down or by a new search.
     */
    static boolean loading = false;
    static View rootView;
    /**
     * Page of the latest request: 1 on creation and on each search, raised by one for each
     * end-of-list load.
     */
    static int page = 1;
    static EditText searchEditText;
    static String searchText = "";


    public static void showSearch() {
        rootView.findViewById(R.id.customerSearchLayout).setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        MainActivity.addButton.hide();
        MainActivity.searchButton.hide();
        setupSearchButton();
    }


    private void setupSwipeRefresh() {

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.customerSwipe);
        swipeRefresh.setOnRefreshListener(new CustomersRefreshListener(this));
    }


    private void setupScrollListener() {
        listView.setOnScrollListener(new CustomersScrollListener(this));
    }


    private static void setupSearchButton() {
        ((Button) rootView.findViewById(R.id.searchCustomerSearchButton)).setOnClickListener(new CustomerSearchClickListener());
    }


    public void setupList() {
        int position;
        View v;

        CustomerAdapter customerAdapter = new CustomerAdapter(this);
        listView = (ListView) rootView.findViewById(R.id.customersFragmentListView);
        // Position and pixel offset of the top row are read before the adapter is replaced and
        // restored afterwards, so rebinding keeps the view in place. For example, if row 5 sits 20
        // px above the top, it is restored to row 5 at offset -20.
        position = listView.getFirstVisiblePosition();
        v = listView.getChildAt(0);
        // With no rows on screen yet, the offset falls back to 0.
        int top = (v == null) ? 0 : v.getTop();
        listView.setAdapter(customerAdapter);
        listView.setSelectionFromTop(position, top);
        listView.setOnItemClickListener(this);
        setupScrollListener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customers, null);
        customers = new ArrayList();
        customers.clear();
        setupSwipeRefresh();
        context = getActivity();
        instance = this;
        searchEditText = (EditText) rootView.findViewById(R.id.searchCustomerNameEditText);
        page = 1;
        searchText = "";
        new CustomerSearchLoader(getActivity(), customers, this, page, "");
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CodedItem coded = (CodedItem) customers.get(position);
        new CustomerViewPermissionTask(getActivity(), coded.getName(), "" + coded.getCode()).execute();
        MainActivity.hideKeyboard(getActivity());
    }
}
