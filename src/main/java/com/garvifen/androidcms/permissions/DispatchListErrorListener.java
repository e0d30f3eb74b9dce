package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class DispatchListErrorListener implements y {
    final DispatchAddPermissionTask owner;

    DispatchListErrorListener(DispatchAddPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(ae error) {
        // Shows one fixed short toast when the list request fails. The error's contents are not
        // read.
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
