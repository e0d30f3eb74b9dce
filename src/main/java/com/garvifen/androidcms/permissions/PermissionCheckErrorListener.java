package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * When a request fails, shows a short "Cannot reach server" toast using the task's context.
 */
class PermissionCheckErrorListener implements y {
    final PermissionCheckTask task;

    PermissionCheckErrorListener(PermissionCheckTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
