/*
 * Acts on the add-quote permission answer. A true result from JsonResponse.getPostResult opens
 * QuoteActivity with no extras; a false one shows a refusal toast. Exceptions are logged under
 * "errors", and the dialog is dismissed in every case.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class QuoteAddResponseListener implements Response.Listener<JSONObject> {
    final QuoteAddPermissionTask task;

    QuoteAddResponseListener(QuoteAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){
                Intent intent = new Intent(task.context,QuoteActivity.class);
                // Launched without a result request, so the caller is not told when QuoteActivity
                // finishes.
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Add a Quote",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
