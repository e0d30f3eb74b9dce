/*
 * On a true JsonResponse.getPostResult answer, starts LocationViewActivity with the task's
 * location and template id as extras. On false, it shows a toast saying viewing is not permitted.
 * Exceptions from parsing or starting the activity are logged, and the progress dialog is
 * dismissed afterwards either way.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.LocationViewActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class LocationViewResponseListener implements Response.Listener<JSONObject> {
    final LocationViewPermissionTask task;

    LocationViewResponseListener(LocationViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){

                Intent intent = new Intent(task.context, LocationViewActivity.class);
                intent.putExtra("location",task.location);
                intent.putExtra("LocationTemplateID",task.locationTemplateId);
                // startActivity is called on the Context itself, so no Activity cast is needed and
                // no result is requested.
                task.context.startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to View Locations",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
