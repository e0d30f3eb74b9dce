package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class LocationAddErrorListener implements y {
    final LocationAddPermissionTask task;

    LocationAddErrorListener(LocationAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Closes the task's dialog after a failed request, alongside the toast.
        task.progressDialog.dismiss();
    }
}
