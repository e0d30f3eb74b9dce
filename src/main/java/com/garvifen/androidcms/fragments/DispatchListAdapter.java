package com.garvifen.androidcms.fragments;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.DispatchItem;
import com.garvifen.androidcms.net.ViewUtils;

/**
 * Backed by the static DispatchesFragment.dispatches list, so the adapter count and getView read
 * the same list.
 */
class DispatchListAdapter extends ArrayAdapter
{
	final DispatchesFragment fragment;

	public DispatchListAdapter(DispatchesFragment dispatchesfragment)
	{
		super(dispatchesfragment.getActivity(), R.layout.view_list_dispatch, DispatchesFragment.dispatches);
		fragment = dispatchesfragment;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		// A recycled row is reused as is. Every field below must be set again for each position.
		if (view == null)
		{
			view = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.view_list_dispatch, viewgroup, false);
		}
		DispatchItem dispatchitem = (DispatchItem) DispatchesFragment.dispatches.get(i);
		TextView textview = (TextView) view.findViewById(R.id.viewListDispatchNumber);
		TextView textview1 = (TextView) view.findViewById(R.id.viewListDispatchDateCreated);
		TextView textview2 = (TextView) view.findViewById(R.id.viewListDispatchDispatcher);
		TextView textview3 = (TextView) view.findViewById(R.id.viewListDispatchPickup);
		TextView textview4 = (TextView) view.findViewById(R.id.viewListDispatchDelivery);
		View view1 = view.findViewById(R.id.viewListDispatchStatus);
		Log.w("currentDispatchID", "" + dispatchitem.getStatus());
		// Status 0, 1 and 2 pick planned, in transit and delivered. Any other value keeps the
		// background left on a recycled row.
		if (dispatchitem.getStatus() == 0)
		{
			view1.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_planned));
		}
		else if (dispatchitem.getStatus() == 1)
		{
			view1.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_in_transit));
		}
		else if (dispatchitem.getStatus() == 2)
		{
			view1.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_delivered));
		}
		// Converted to text first, because setText with an int would be taken as a resource id.
		textview.setText((new StringBuilder()).append(dispatchitem.getId()).toString());
		textview1.setText(ViewUtils.formatDateTime(dispatchitem.getDateCreated()));
		textview2.setText(dispatchitem.getDispatcher());
		textview3.setText(dispatchitem.getPickup());
		textview4.setText(dispatchitem.getDelivery());
		return view;
	}
}
