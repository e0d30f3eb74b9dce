/*
 * Turns the server's permission answer into navigation. When JsonResponse.getPostResult reports
 * true, it opens AdvertiseEquipmentActivity; otherwise it shows a refusal toast. The task's
 * progress dialog is dismissed on every path, including when parsing throws.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.AdvertiseEquipmentActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class AdvertiseEquipmentResponseListener implements Response.Listener<JSONObject> {
    final AdvertiseEquipmentPermissionTask task;

    AdvertiseEquipmentResponseListener(AdvertiseEquipmentPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response){
        try {
            if(JsonResponse.getPostResult(response)){
                // The cast below needs task.context to be an Activity. Any other Context throws
                // ClassCastException, which the catch logs instead of navigating.
                Intent intent = new Intent(task.context,AdvertiseEquipmentActivity.class);
                ((Activity)task.context).startActivity(intent);
            }else {
                Toast.makeText(task.context,"You do not have Permission to Advertise Equipment",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.w("errors",e.toString());
        }
        task.progressDialog.dismiss();
    }
}
