/*
 * On a true JsonResponse.getPostResult answer, starts QuoteEditActivity with the task's Quote as
 * the "quote" extra. Otherwise it shows a refusal toast. Exceptions are logged under "errors", and
 * there is no dialog to dismiss.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class QuoteEditResponseListener implements Response.Listener<JSONObject> {
    final QuoteEditPermissionTask task;

    QuoteEditResponseListener(QuoteEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){
                Intent intent = new Intent(task.context, QuoteEditActivity.class);
                // This putExtra overload compiles only because Quote implements Serializable or
                // Parcelable.
                intent.putExtra("quote",task.quote);
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Edit Quotes",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
    }
}
