/*
 * Success callback for the first permission request. It reads the post result from the reply and,
 * on a grant, asks the task to send the credit limit check.
 */
package com.garvifen.androidcms.permissions;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerEditCreditPermissionListener implements Response.Listener<JSONObject> {
    final CustomerCreditPermissionTask owner;

    CustomerEditCreditPermissionListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            // JsonResponse.getPostResult turns the reply into a grant or a denial.
            boolean result = JsonResponse.getPostResult(response);

            // Only a grant continues to the limit check. A denial or a parse exception ends the
            // chain here.
            if (result) {
                owner.checkEditCreditLimit();
            } else
                Toast.makeText(owner.context, "You do not have Permission to Edit Customers", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            // Only logged; the user sees no toast for a reply that cannot be read.
            Log.w("errors", e.toString());

        }

        // Runs on every outcome, even when the chain continues, so the later steps run without the
        // dialog.
        owner.progressDialog.dismiss();

    }
}
