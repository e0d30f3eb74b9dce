/*
 * Handles the edit permission answer. A grant triggers the invoice-posted check on the task, and a
 * refusal shows a toast. The dialog is dismissed right after the second request is queued, so the
 * invoice check runs without it.
 */
package com.garvifen.androidcms.permissions;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class OrderEditResponseListener implements Response.Listener<JSONObject> {
    final OrderEditPermissionTask task;

    OrderEditResponseListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
            handleResponse(response);
    }

    public void handleResponse(JSONObject jsonObject){
        try {
            if(JsonResponse.getPostResult(jsonObject)){
                // This only queues the request; OrderEditActivity is opened later by
                // InvoicePostedResponseListener.
                task.checkInvoicePosted();
            }else {
                Toast.makeText(task.context,"You do not have Permission to Edit an Order",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
