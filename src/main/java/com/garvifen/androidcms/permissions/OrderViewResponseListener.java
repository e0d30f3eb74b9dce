/*
 * On a true JsonResponse.getPostResult answer, starts OrderViewActivity with the task's order,
 * invoice id and invoice group id as extras. Otherwise it shows a refusal toast. Exceptions are
 * logged under "errors", and the progress dialog is dismissed on every path.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderViewActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class OrderViewResponseListener implements Response.Listener<JSONObject> {
    final OrderViewPermissionTask task;

    OrderViewResponseListener(OrderViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){
                Intent intent = new Intent(task.context, OrderViewActivity.class);
                // These keys are case-sensitive and must match what OrderViewActivity reads.
                intent.putExtra("order",task.order);
                intent.putExtra("invoiceID",task.invoiceId);
                intent.putExtra("invoiceGroupID",task.invoiceGroupId);
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to View an Order",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
