/*
 * Acts on the add-order permission answer. A true result from JsonResponse.getPostResult starts
 * OrderActivity with no extras; a false one shows a refusal toast. Exceptions are logged under
 * "errors", and the progress dialog is dismissed on every path.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class OrderAddResponseListener implements Response.Listener<JSONObject> {
    final OrderAddPermissionTask task;

    OrderAddResponseListener(OrderAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){
                Intent intent = new Intent(task.context,OrderActivity.class);
                // No result is requested here, so the caller gets no onActivityResult for this
                // launch.
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Add an Order",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
