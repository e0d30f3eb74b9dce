/*
 * On a true JsonResponse.getPostResult answer, opens LocationEditActivity for the stored location.
 * It passes the location and template id as extras and starts the activity for a result with
 * request code 1. On a false answer it shows a refusal toast. Any exception, including a
 * non-Activity context failing the cast, is logged, and the progress dialog is dismissed in all
 * cases.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.LocationEditActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class LocationEditResponseListener implements Response.Listener<JSONObject> {
    final LocationEditPermissionTask task;

    LocationEditResponseListener(LocationEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){

                Intent intent = new Intent(task.context, LocationEditActivity.class);
                intent.putExtra("location",task.location);
                // Extra keys are case-sensitive and must match what LocationEditActivity reads.
                intent.putExtra("locationTemplateID",task.locationTemplateId);
                ((Activity)task.context).startActivityForResult(intent,1);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Edit a Location",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
