/*
 * Success callback for the credit-limit permission request. A true result from
 * JsonResponse.getPostResult sets the owner's canEditLimit flag, and the owner's
 * checkEditCreditTerms is then called whatever the result.
 */
package com.garvifen.androidcms.permissions;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerCreditLimitPermissionListener implements Response.Listener<JSONObject> {
    final CustomerCreditPermissionTask owner;

    CustomerCreditLimitPermissionListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            // A false result leaves the flag as it was rather than clearing it.
            if(result)
                owner.canEditLimit = true;

            // If getPostResult throws, this call is skipped and the failure is only logged.
            owner.checkEditCreditTerms();

        } catch(Exception e) {

            Log.w("errors", e.toString());

        }

    }
}
