package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

// An error listener that displays a 'Cannot reach server' toast
class ToastErrorListener implements y {

    /**
     * Tied to ServiceCodeLoader; the toast is shown with that loader's context.
     */
    final ServiceCodeLoader loader;

    ToastErrorListener(ServiceCodeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
