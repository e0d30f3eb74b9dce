/*
 * On a true JsonResponse.getPostResult answer, starts QuoteViewActivity with the task's Quote as
 * the "quote" extra. On false, it shows a toast saying viewing is not permitted. Exceptions are
 * logged under "errors", and the progress dialog is dismissed on every path.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteViewActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class QuoteViewResponseListener implements Response.Listener<JSONObject> {
    final QuoteViewPermissionTask task;

    QuoteViewResponseListener(QuoteViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){

                Intent intent = new Intent(task.context, QuoteViewActivity.class);
                intent.putExtra("quote",task.quote);
                // startActivity is called on the Context directly, so no Activity cast is needed
                // and no result is requested.
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to View Quotes",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
