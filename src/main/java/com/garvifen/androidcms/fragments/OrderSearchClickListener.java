/*
 * Runs an order search from the search panel. It resets paging to page 1, copies the invoice
 * number and customer fields into OrdersFragment's static search terms, empties and rebinds the
 * list, clears the loading flag, and loads the first page with those terms. It then hides the
 * panel and keyboard and shows the floating buttons again, so OrdersFragment's view and statics
 * must already be set up.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;

import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.network.OrderListLoader;

final class OrderSearchClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        OrdersFragment.page = 1;
        OrdersFragment.invoiceSearch = OrdersFragment.searchInvoiceNum.getText().toString();
        OrdersFragment.customerSearch =  OrdersFragment.searchCustomer.getText().toString();
        OrdersFragment.orders.clear();
        OrdersFragment.instance.setupListView();
        OrdersFragment.loading = false;

        new OrderListLoader(OrdersFragment.context, OrdersFragment.orders, OrdersFragment.instance, OrdersFragment.page, OrdersFragment.invoiceSearch,OrdersFragment.customerSearch);
        OrdersFragment.rootView.findViewById(R.id.ordersSearchLayout).setVisibility(View.GONE);
        MainActivity.hideKeyboard(OrdersFragment.context);
        MainActivity.addButton.show();
        MainActivity.legendButton.show();
        MainActivity.searchButton.show();
    }
}
