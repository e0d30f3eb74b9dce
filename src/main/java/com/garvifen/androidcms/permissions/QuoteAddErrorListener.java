package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class QuoteAddErrorListener implements y {
    final QuoteAddPermissionTask task;

    QuoteAddErrorListener(QuoteAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Closes the dialog so a failed request does not leave it showing.
        task.progressDialog.dismiss();
    }
}
