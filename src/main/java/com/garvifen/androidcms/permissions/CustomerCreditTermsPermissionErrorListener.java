package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class CustomerCreditTermsPermissionErrorListener implements y {
    final CustomerCreditPermissionTask owner;

    CustomerCreditTermsPermissionErrorListener(CustomerCreditPermissionTask owner) {
        this.owner = owner;
    }

    /**
     * A failed terms request ends the chain with a toast, and the credit screen is not opened.
     */
    @Override
    public void a(ae error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
