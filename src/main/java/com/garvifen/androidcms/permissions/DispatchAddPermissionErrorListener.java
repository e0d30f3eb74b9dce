package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class DispatchAddPermissionErrorListener implements y {
    final DispatchAddPermissionTask owner;

    DispatchAddPermissionErrorListener(DispatchAddPermissionTask owner) {
        this.owner = owner;
    }

    /**
     * Shows one fixed short toast for any failure. The error's contents are not read.
     */
    @Override
    public void a(ae error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
