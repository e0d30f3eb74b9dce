package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class QuoteViewErrorListener implements y {
    final QuoteViewPermissionTask task;

    QuoteViewErrorListener(QuoteViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Dismisses the dialog from onPreExecute after a failed request.
        task.progressDialog.dismiss();
    }
}
