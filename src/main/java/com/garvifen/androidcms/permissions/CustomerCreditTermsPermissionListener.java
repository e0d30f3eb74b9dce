/*
 * Success callback for the credit-terms permission request. It records a true result in the
 * owner's canEditTerms flag, then opens CustomerCreditActivity and passes both permission flags
 * and the customer ID as extras.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CustomerCreditActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CustomerCreditTermsPermissionListener implements Response.Listener<JSONObject> {
    final CustomerCreditPermissionTask owner;

    CustomerCreditTermsPermissionListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            if(result)
                owner.canEditTerms = true;

            // The activity opens even when neither flag is true. For example, a false terms result
            // with canEditLimit already true sends canEditTerms=false and canEditLimit=true.
            Intent intent = new Intent(owner.context, CustomerCreditActivity.class);
            intent.putExtra("canEditTerms", owner.canEditTerms);
            intent.putExtra("canEditLimit", owner.canEditLimit);
            intent.putExtra("customerID", owner.customerId);
            owner.context.startActivity(intent);

        } catch(Exception e) {

            Log.w("errors", e.toString());

        }

    }
}
