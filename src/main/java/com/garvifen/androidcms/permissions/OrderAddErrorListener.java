package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class OrderAddErrorListener implements y {
    final OrderAddPermissionTask task;

    OrderAddErrorListener(OrderAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Closes the dialog so a failed request does not leave it open.
        task.progressDialog.dismiss();
    }
}
