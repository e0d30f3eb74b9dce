/*
 * Error callback for the vendor-view permission request: a Volley failure shows a short toast and
 * dismisses the progress dialog that the owning VendorPermissionTask opened.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VendorPermissionErrorListener implements Response.ErrorListener {
    final VendorPermissionTask owner;

    VendorPermissionErrorListener(VendorPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
