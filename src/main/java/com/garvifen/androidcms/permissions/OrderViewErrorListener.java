package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class OrderViewErrorListener implements y {
    final OrderViewPermissionTask task;

    OrderViewErrorListener(OrderViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Dismisses the task's dialog alongside the toast after a failed request.
        task.progressDialog.dismiss();
    }
}
