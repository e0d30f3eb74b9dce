/*
 * Converts the add-location permission answer into action. A true result from
 * JsonResponse.getPostResult starts LocationActivity for a result with request code 1; a false one
 * shows a refusal toast. Exceptions are logged under the "errors" tag, and the dialog is dismissed
 * on every path.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.LocationActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class LocationAddResponseListener implements Response.Listener<JSONObject> {
    final LocationAddPermissionTask task;

    LocationAddResponseListener(LocationAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){

                // The following cast needs an Activity context. With any other Context, the
                // ClassCastException is caught and logged, and nothing opens.
                Intent intent = new Intent(task.context,LocationActivity.class);
                ((Activity)task.context).startActivityForResult(intent,1);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Add a Location",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
