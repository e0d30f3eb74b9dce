package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class OrderEditErrorListener implements y {
    final OrderEditPermissionTask task;

    OrderEditErrorListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Closes the dialog after the permission request fails.
        task.progressDialog.dismiss();
    }
}
