/*
 * Success callback for the customer-view permission request. When JsonResponse.getPostResult
 * returns true, it opens CustomerViewActivity with the customer and customer ID the task was built
 * with; otherwise it shows a refusal toast. The owner's progress dialog is closed at the end
 * either way.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CustomerViewActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerViewPermissionListener implements Response.Listener<JSONObject> {
    final CustomerViewPermissionTask owner;

    CustomerViewPermissionListener(CustomerViewPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            if(result) {
                Intent intent = new Intent(owner.context, CustomerViewActivity.class);
                // Both extras come from the task's constructor arguments.
                intent.putExtra("customer", owner.customer);
                intent.putExtra("customerID", owner.customerId);
                owner.context.startActivity(intent);
            }
            else
                Toast.makeText(owner.context, "You do not have Permission to View Customers", Toast.LENGTH_SHORT).show();

        } catch(Exception e) {

            Log.w("errors", e.toString());

        }

        // Outside the try, so a throwing getPostResult still closes the dialog.
        owner.progressDialog.dismiss();

    }
}
