/*
 * Turns a Volley invoice-list response into OrderItem entries and shows them in an OrderListDialog
 * over DispatchViewActivity.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.dialog.OrderListDialog;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class InvoiceListResponseHandler implements Response.Listener<JSONObject> {
    final DispatchViewActivity activity;

    InvoiceListResponseHandler(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        handleInvoices(response);
    }

    public void handleInvoices(JSONObject json) {
        List<OrderItem> invoices = new ArrayList<OrderItem>();

        try {
            // Each data object must hold integer InvoiceID and InvoiceNum fields. One missing
            // field throws, and the catch only logs it, so no dialog appears at all rather than a
            // partial list.
            ArrayList<JSONObject> invoiceItems = (ArrayList<JSONObject>) JsonResponse.dataObjects(json);

            for (JSONObject invoiceItem : invoiceItems) {
                invoices.add(new OrderItem(
                        invoiceItem.getInt("InvoiceID"),
                        invoiceItem.getInt("InvoiceNum")
                ));
            }

            // The dialog is shown even when the response holds no invoices, with an empty list.
            new OrderListDialog(activity, invoices).show();
        } catch (Exception ex) {
            Log.w("errors", ex.toString());
        }
    }
}
