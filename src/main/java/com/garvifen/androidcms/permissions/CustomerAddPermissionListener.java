/*
 * Success callback for the customer-add permission request. The boolean from
 * JsonResponse.getPostResult decides between starting CustomerActivity for a result and showing a
 * refusal toast. The owner's progress dialog is dismissed after the try, whether or not it fails.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CustomerActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerAddPermissionListener implements Response.Listener<JSONObject> {
    final CustomerAddPermissionTask owner;

    CustomerAddPermissionListener(CustomerAddPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            if(result) {
                // The cast below requires owner.context to be an Activity; otherwise the
                // ClassCastException is caught and only logged. Request code 1 is the value the
                // calling activity receives in onActivityResult.
                Intent intent = new Intent(owner.context, CustomerActivity.class);
                ((Activity)owner.context).startActivityForResult(intent, 1);
            }
            else
                Toast.makeText(owner.context, "You do not have Permission to Add a Customer", Toast.LENGTH_SHORT).show();

        } catch(Exception e) {

            Log.w("errors", e.toString());

        }

        // Kept outside the try so that a throwing getPostResult still closes the dialog.
        owner.progressDialog.dismiss();

    }
}
