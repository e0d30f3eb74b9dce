/*
 * Error callback for the first permission request. It ends the chain because it never sends the
 * limit check, so both of the task's flags stay false.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CustomerEditCreditPermissionErrorListener implements Response.ErrorListener {
    final CustomerCreditPermissionTask owner;

    CustomerEditCreditPermissionErrorListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    /**
     * A failed first request ends the chain with a short toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
