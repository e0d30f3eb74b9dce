/*
 * Error callback for the credit-limit permission request. Any Volley failure only shows a short
 * toast through the owner's context and makes no further call on the owner.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerCreditLimitPermissionErrorListener implements Response.ErrorListener {
    final CustomerCreditPermissionTask owner;

    CustomerCreditLimitPermissionErrorListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
