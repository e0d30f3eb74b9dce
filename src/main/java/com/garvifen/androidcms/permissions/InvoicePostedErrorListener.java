package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class InvoicePostedErrorListener implements y {
    final OrderEditPermissionTask task;

    InvoicePostedErrorListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae error) {
        // Runs when the posted check fails. Only a toast is shown, and the editor is not opened.
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
