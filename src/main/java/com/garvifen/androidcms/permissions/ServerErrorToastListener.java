package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * Shows one fixed short toast for any failure. The error's contents are not read.
 */
class ServerErrorToastListener implements y {

    final AdvertiseEquipmentPermissionTask owner;

    ServerErrorToastListener(AdvertiseEquipmentPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(ae error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
