/*
 * Shows carriers in a list that loads page by page through CarrierListLoader into the static
 * carriers list, and starts a vendor permission check for a tapped carrier. The list, page
 * counter, loading flag, filter strings and view references are static, so the search click
 * listener, refresh runnable and scroll listener read and change them directly. These statics are
 * only set once onCreateView has run, so the static methods depend on it having run first. A
 * search panel with text fields and an equipment spinner sets the filters.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.Carrier;
import com.garvifen.androidcms.network.CarrierListLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.permissions.VendorPermissionTask;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CarriersFragment extends ListFragment implements android.widget.AdapterView.OnItemClickListener
{
    static View rootView;
    static Context context;
    SwipeRefreshLayout carrierSwipeRefresh;
    ListView carrierList;
    static CarriersFragment instance;

    static EditText carrierNameEdit;
    static EditText cityEdit;
    static EditText stateEdit;
    static EditText opStateEdit;
    private static Spinner equipmentSpinner;

    /**
     * Page number for the next load. It is 1 for the first page, is pre-incremented by the scroll
     * listener before each further load, and is reset to 1 by refresh and by onCreateView.
     */
    static int page = 1;
    static List carriers = new ArrayList();
    /**
     * Set by the scroll listener when it starts a page load, so that one bottom-of-list event does
     * not start several loads. It is cleared when the user scrolls further down.
     */
    static boolean loading = false;
    /**
     * First visible position seen at the last scroll state change. CarriersScrollListener compares
     * against it to detect a downward scroll.
     */
    int lastFirstVisible = 0;

    static String carrierNameFilter = "";
    static String cityFilter = "";
    static String stateFilter = "";
    static String opStateFilter = "";
    private static String equipmentFilter = "";

    public static void showSearchLayout()
    {
        rootView.findViewById(R.id.carriersSearchLayout).setVisibility(View.VISIBLE);
        carrierNameEdit.requestFocus();

        // Forces the soft keyboard open so the focused name field can be typed into straight away.
        // The floating search button stays hidden while the panel is open.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        MainActivity.searchButton.hide();
        setupSearchButton();
    }

    private void setupRefresh()
    {
        carrierSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.carrierSwipe);
        carrierSwipeRefresh.setOnRefreshListener(new CarriersRefreshListener(this));
    }

    private void setupScrollListener()
    {
        carrierList.setOnScrollListener(new CarriersScrollListener(this));
    }

    private void setupSearchFields()
    {
        carrierNameEdit = (EditText) rootView.findViewById(R.id.searchCarrierCarrierNameEditText);
        cityEdit = (EditText) rootView.findViewById(R.id.searchCarrierCityEditText);
        stateEdit = (EditText) rootView.findViewById(R.id.searchCarrierStateEditText);
        opStateEdit = (EditText) rootView.findViewById(R.id.searchCarrierOpStateEditText);
        equipmentSpinner = (Spinner) rootView.findViewById(R.id.searchCarrierEquipmentSpinner);
        // Starts the equipment type lookup, so context must already be set before this call.
        new EquipmentTypeLoader(context, this);
    }

    private static void setupSearchButton()
    {
        Button searchButton = (Button) rootView.findViewById(R.id.searchCarrierSearchButton);
        searchButton.setOnClickListener(new CarrierSearchClickListener());
    }

    public void setupListView()
    {
        CarrierAdapter carrierAdapter = new CarrierAdapter(this);

        carrierList = (ListView) rootView.findViewById(R.id.carrierFragmentListView);

        int indx = carrierList.getFirstVisiblePosition(); // keep the scroll position, setAdapter resets the view to the top
        View v = carrierList.getChildAt(0);
        // An empty list has no first child, so the offset falls back to 0.
        int top = (v == null) ? 0 : v.getTop();

        carrierList.setAdapter(carrierAdapter);
        carrierList.setSelectionFromTop(indx, top);

        carrierList.setOnItemClickListener(this);

        setupScrollListener();
    }

    public void populateEquipmentSpinner(List returnList)
    {
        // Inserts a placeholder at index 0 of the caller's own list, so the real types start at
        // spinner position 1.
        returnList.add(0, "Equipment Types");
        equipmentSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, returnList));
        equipmentSpinner.setOnItemSelectedListener(new CarrierSpinnerListener(this));
        
        ViewUtils.tintEditText(getResources(), carrierNameEdit);
        ViewUtils.tintEditText(getResources(), cityEdit);
        ViewUtils.tintEditText(getResources(), stateEdit);
        ViewUtils.tintEditText(getResources(),  opStateEdit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_carriers, null);
        instance = this;

        setupRefresh();

        context = getActivity();
        setupSearchFields();

        // carriers and the filters are static and survive view recreation, so they are reset
        // before the reload of every carrier from page 1.
        carriers.clear();
        page = 1;
        carrierNameFilter = cityFilter = stateFilter = "";
        // The filters are passed in name, state, city order, the same order the refresh runnable
        // and scroll listener use.
        new CarrierListLoader(getActivity(), carriers, this, page, carrierNameFilter, stateFilter, cityFilter);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // does not call the ListFragment setup
    }


    @Override
    public void onItemClick(android.widget.AdapterView av, View view, int position, long rowID)
    {
        // The position indexes the static carriers list directly, so that list must match the
        // adapter's rows. The carrier id is turned into a string for the permission task.
        Carrier carrier = (Carrier) carriers.get(position);

        new VendorPermissionTask(getActivity(), carrier.getName(), "" +carrier.getId()).execute();

        MainActivity.hideKeyboard(getActivity());
    }
}
