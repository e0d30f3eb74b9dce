package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class LocationViewErrorListener implements y {
    final LocationViewPermissionTask task;

    LocationViewErrorListener(LocationViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void a(ae networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // Dismisses the dialog from onPreExecute so a failed request does not leave it open.
        task.progressDialog.dismiss();
    }
}
