/*
 * Builds order rows from the static OrdersFragment.orders list, which is both the adapter's
 * backing list and the list getView reads by position. Each row gets a status background, an
 * advertised icon, the order number and title, ship and pick names, addresses and dates, and the
 * booking user. Dates show with or without the time depending on a preference that is read from
 * the fragment for every row drawn.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.net.ViewUtils;

// orders list adapter
class OrderListAdapter extends ArrayAdapter
{
    /**
     * Holds only the row being built in the current getView call; nothing is carried between
     * calls.
     */
    private View rowView;
    final OrdersFragment fragment;

    public OrderListAdapter(OrdersFragment fragment)
    {
        super(fragment.getActivity(), R.layout.view_list_order, OrdersFragment.orders);
        this.fragment = fragment ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused, and a new one is inflated only when none is given.
        // attachToRoot is false because the list view adds the row.
        rowView = convertView;

        if (rowView == null)
        {
            rowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_list_order, parent, false);
        }

        // Each element of orders must be an OrderItem or the cast throws.
        OrderItem order = (OrderItem) OrdersFragment.orders.get(position);

        TextView txtViewOrderCode = (TextView) rowView.findViewById(R.id.viewListOrderNumber);
        TextView txtViewShipDate = (TextView) rowView.findViewById(R.id.viewListOrderShipDate);
        TextView txtViewShipLocationName = (TextView) rowView.findViewById(R.id.viewListOrderShipLocationName);
        TextView txtViewLocationAddress = (TextView) rowView.findViewById(R.id.viewListOrderLocationAddress);
        TextView txtViewPickDate = (TextView) rowView.findViewById(R.id.viewListOrderPickDate);
        TextView txtViewPickName = (TextView) rowView.findViewById(R.id.viewListOrderPickName);
        TextView txtViewPickAddress = (TextView) rowView.findViewById(R.id.viewListOrderPickAddress);
        TextView txtViewBookedBy = (TextView) rowView.findViewById(R.id.viewListOrderBookedBy);
        // Status codes 1 to 8 each pick one background drawable in the chain below. Any other code
        // sets none, leaving the row's background as it was.
        View viewOrderStatus = rowView.findViewById(R.id.viewListOrderStatus);
        ImageView imgViewAdvertiseIcon = (ImageView) rowView.findViewById(R.id.viewListOrderAdvertised);

        //set the background based on status
        if (order.getStatus() == 1)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_unassigned));
        else if (order.getStatus() == 2)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_partially_dispatched));
        else if (order.getStatus() == 3)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_assigned));
        else if (order.getStatus() == 4)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_pending));
        else if (order.getStatus() == 5)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_in_transit));
        else if (order.getStatus() == 6)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_delivered));
        else if (order.getStatus() == 7)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_invoiced));
        else if (order.getStatus() == 8)
            viewOrderStatus.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.order_status_sent_to_invoicing));

        // An advertised flag of 0 hides the icon and any other value shows it, also on a recycled
        // row.
        imgViewAdvertiseIcon.setVisibility(order.getAdvertised() == 0 ? View.GONE : View.VISIBLE);

        // The number and title are joined with " - ", so number 1042 and title Freight give "1042
        // - Freight".
        txtViewOrderCode.setText(order.getOrderNumber() + " - " + order.getOrderTitle());

        // The preference defaults to true, so times are shown unless it was stored as false. When
        // it is false, removeTimePart strips the time from both dates.
        if(!fragment.prefs.getBoolean("showOrderHoursList", true)) {
            //only the date
            txtViewShipDate.setText(ViewUtils.removeTimePart(order.getShipDate()));
            txtViewPickDate.setText(ViewUtils.removeTimePart(order.getPickDate()));
        }
        else {
            // When the preference is on or unset, both dates go through formatDateTime instead.
            txtViewShipDate.setText(ViewUtils.formatDateTime(order.getShipDate()));
            txtViewPickDate.setText(ViewUtils.formatDateTime(order.getPickDate()));
        }


        txtViewBookedBy.setText(order.getBookedBy());

        txtViewShipLocationName.setText(order.getShipLocationName());
        txtViewLocationAddress.setText(order.getShipLocationAddress());

        txtViewPickName.setText(order.getPickName());
        txtViewPickAddress.setText(order.getPickAddress());

        return rowView;
    }
}
