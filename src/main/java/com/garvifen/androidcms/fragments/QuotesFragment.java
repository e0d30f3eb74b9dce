package com.garvifen.androidcms.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.network.QuoteListLoader;
import com.garvifen.androidcms.permissions.QuoteViewPermissionTask;
import com.garvifen.androidcms.listviewtools.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote list with swipe menus, pull-to-refresh and paging on scroll. quotes, page, loading and
 * lastFirstVisible are package-visible so the helper listener classes can change them.
 */
public class QuotesFragment extends Fragment implements AdapterView.OnItemClickListener
{
    private View rootView;
    SwipeMenuListView quotesListView;
    SwipeRefreshLayout quotesSwipeRefresh;
    List quotes;

    /**
     * page is the last page requested. While loading is true, no further page is requested until
     * the user scrolls down again.
     */
    int page = 1;
    boolean loading = false;
    /**
     * First visible row at the last scroll-state change, compared against the current one to
     * detect downward scrolling.
     */
    int lastFirstVisible = 0;


    private void setupRefresh()
    {
        quotesSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.quoteSwipe);
        quotesSwipeRefresh.setOnRefreshListener(new QuotesRefreshListener(this));
    }

    private void setupListListeners()
    {
        quotesListView.setOnSwipeListener(new QuoteSwipeListener(this));
        quotesListView.setOnScrollListener(new QuoteScrollListener(this));
    }



    /**
     * Sets up quotes list view - Create quote list adapter. Update context menu choices and handling. Set interpolators for context menu. Set an onscroll listener to detect when the user
     * has scrolled to the bottom of the list and get more data. Set a swipe listener that deals with pausing the refresh while the context menu is active.
     */
    public void setupListView()
    {
        QuoteListAdapter adapter = new QuoteListAdapter(this);

        quotesListView = (SwipeMenuListView) rootView.findViewById(R.id.quotesFragmentListView);
        int indx = quotesListView.getFirstVisiblePosition(); // keep the scroll position, setAdapter resets the view to the top
        View v = quotesListView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        quotesListView.setAdapter(adapter);
        quotesListView.setSelectionFromTop(indx, top);

        quotesListView.setOnItemClickListener(this);
        QuoteMenuCreator creator = new QuoteMenuCreator(this);

        quotesListView.setMenuCreator(creator);

        quotesListView.setCloseInterpolator(new BounceInterpolator());
        quotesListView.setOpenInterpolator(new BounceInterpolator());

        setupListListeners();

        quotesListView.setOnMenuItemClickListener(new QuoteMenuItemClickListener(this));
        // a pull-to-refresh ends when the reloaded list is shown
        quotesSwipeRefresh.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the root element's layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_quotes, null);
        // A new empty list on each onCreateView; the first load fills it starting from the current
        // page.
        quotes = new ArrayList();

        setupRefresh();

        new QuoteListLoader(getActivity(), quotes, this, page);
        return rootView;
    }

    /**
     * Opens the selected quote from the quote list.
     *
     * @param position - The index of the quote in the list
     * @param rowID    - Not currently used
     */
    @Override
    public void onItemClick(AdapterView av, View view, int position, long rowID)
    {
        // position indexes quotes directly, which lines up with the adapter because it wraps the
        // same list.
        Quote quote = (Quote) quotes.get(position);
        new QuoteViewPermissionTask(getActivity(), quote).execute();
    }
}
