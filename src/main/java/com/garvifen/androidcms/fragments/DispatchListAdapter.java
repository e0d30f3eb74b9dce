/*
 * Renders dispatch rows from the static DispatchesFragment.dispatches list, which is also the
 * adapter's backing list, so the row count and row contents come from the same data. Each row
 * shows the id, the formatted creation time, the dispatcher, pickup and delivery, plus a status
 * view whose background is picked from the numeric status.
 */
package com.garvifen.androidcms.fragments;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.DispatchItem;
import com.garvifen.androidcms.net.ViewUtils;

class DispatchListAdapter extends ArrayAdapter
{
	final DispatchesFragment fragment;

	public DispatchListAdapter(DispatchesFragment dispatchesFragment)
	{
		// The static list is passed by reference, so changes to DispatchesFragment.dispatches
		// appear after notifyDataSetChanged.
		super(dispatchesFragment.getActivity(), R.layout.view_list_dispatch, DispatchesFragment.dispatches);
		fragment = dispatchesFragment;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows are recycled: a view is inflated only when convertView is null, and otherwise the
		// old view is refilled.
		if (convertView == null)
		{
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.view_list_dispatch, parent, false);
		}
		DispatchItem dispatch = (DispatchItem) DispatchesFragment.dispatches.get(position);
		TextView number = (TextView) convertView.findViewById(R.id.viewListDispatchNumber);
		TextView dateCreated = (TextView) convertView.findViewById(R.id.viewListDispatchDateCreated);
		TextView dispatcher = (TextView) convertView.findViewById(R.id.viewListDispatchDispatcher);
		TextView pickup = (TextView) convertView.findViewById(R.id.viewListDispatchPickup);
		TextView delivery = (TextView) convertView.findViewById(R.id.viewListDispatchDelivery);
		View status = convertView.findViewById(R.id.viewListDispatchStatus);
		// Logs each row's status at warning level every time the row is bound.
		Log.w("currentDispatchID", "" + dispatch.getStatus());
		// Status 0 selects the planned drawable, 1 the in-transit one and 2 the delivered one. Any
		// other value sets no background, so a recycled view keeps the one it had.
		if (dispatch.getStatus() == 0)
		{
			status.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_planned));
		}
		else if (dispatch.getStatus() == 1)
		{
			status.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_in_transit));
		}
		else if (dispatch.getStatus() == 2)
		{
			status.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.dispatch_status_delivered));
		}
		// The id is concatenated with an empty string because setText with an int would treat the
		// number as a resource id.
		number.setText("" + dispatch.getId());
		dateCreated.setText(ViewUtils.formatDateTime(dispatch.getDateCreated()));
		dispatcher.setText(dispatch.getDispatcher());
		pickup.setText(dispatch.getPickup());
		delivery.setText(dispatch.getDelivery());
		return convertView;
	}
}
