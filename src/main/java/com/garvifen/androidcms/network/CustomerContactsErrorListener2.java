package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * Every failure shows the same generic toast; the error argument is not read.
 */
class CustomerContactsErrorListener2 implements y {
    final CustomerContactsLoader2 loader;
    CustomerContactsErrorListener2(CustomerContactsLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
