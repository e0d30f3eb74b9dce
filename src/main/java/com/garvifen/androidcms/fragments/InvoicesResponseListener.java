/*
 * Turns an invoice response for a dispatch into OrderItem values, one per data object, built from
 * its InvoiceID and InvoiceNum, and shows them in an OrderListDialog.
 */
package com.garvifen.androidcms.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.dialog.OrderListDialog;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class InvoicesResponseListener implements Response.Listener<JSONObject> {
    final DispatchesFragment fragment;
    
    InvoicesResponseListener(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        parseInvoices(response);

    }
    
    
    public void parseInvoices(JSONObject response) {
        List invoices = new ArrayList();
        try {
            ArrayList<JSONObject> data = JsonResponse.dataObjects(response);
                    
            for (JSONObject obj: data) {
                // getInt throws JSONException when a key is missing or not numeric. One such
                // object sends control to the catch, so no dialog is shown at all.
                invoices.add(new OrderItem(obj.getInt("InvoiceID"), obj.getInt("InvoiceNum")));
            }
            
            OrderListDialog orderListDialog = new OrderListDialog(fragment.getActivity(), invoices);
            orderListDialog.show();
        }
        catch (Exception e){
            Log.w("errors", e.toString());
        }
    }

}
