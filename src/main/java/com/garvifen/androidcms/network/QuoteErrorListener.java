package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class QuoteErrorListener implements y {

    final QuoteLoader loader;

    QuoteErrorListener(QuoteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Shows a short toast with the loader's context; the request is not resent.
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
