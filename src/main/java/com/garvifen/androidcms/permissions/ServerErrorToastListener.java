/*
 * Error callback that answers any Volley failure with a short "Cannot reach server" toast through
 * the owning AdvertiseEquipmentPermissionTask's context.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ServerErrorToastListener implements Response.ErrorListener {

    final AdvertiseEquipmentPermissionTask owner;

    ServerErrorToastListener(AdvertiseEquipmentPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
