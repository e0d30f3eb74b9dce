/*
 * Second step of the order edit flow. It reads whether the order's invoice is posted and opens
 * OrderEditActivity only when it is not. The order and invoice id from OrderEditPermissionTask
 * travel as extras. The activity starts for a result with request code 1, so the calling
 * Activity's onActivityResult receives it.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class InvoicePostedResponseListener implements Response.Listener<JSONObject> {
    final OrderEditPermissionTask task;

    InvoicePostedResponseListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject joe){
        try {
            // Negated check: a false result means the invoice is not posted, so editing is
            // allowed.
            if(!JsonResponse.getPostResult(joe)){

                Intent intent = new Intent(task.context, OrderEditActivity.class);
                intent.putExtra("order",task.order);
                intent.putExtra("invoiceID",task.invoiceId);
                ((Activity)task.context).startActivityForResult(intent,1);
            }else {
                Toast.makeText(task.context,"You cannot edit a posted invoice within the Application",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
    }
}
