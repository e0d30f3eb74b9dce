package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * Runs when the permission request fails. It shows a short toast and does not use the error
 * details.
 */
class AdvertiseEquipmentErrorListener implements y {
    final AdvertiseEquipmentPermissionTask task;

    AdvertiseEquipmentErrorListener(AdvertiseEquipmentPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
