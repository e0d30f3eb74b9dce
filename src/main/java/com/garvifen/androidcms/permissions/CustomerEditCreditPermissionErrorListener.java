package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class CustomerEditCreditPermissionErrorListener implements y {
    final CustomerCreditPermissionTask owner;

    CustomerEditCreditPermissionErrorListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    /**
     * A failed first request ends the chain with a short toast.
     */
    @Override
    public void a(ae error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
