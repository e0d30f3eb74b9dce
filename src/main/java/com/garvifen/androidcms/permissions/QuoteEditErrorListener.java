package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class QuoteEditErrorListener implements y {
    final QuoteEditPermissionTask task;

    QuoteEditErrorListener(QuoteEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        // Only a toast is shown. This task has no dialog to close.
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
