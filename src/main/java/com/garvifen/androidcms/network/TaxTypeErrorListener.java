package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class TaxTypeErrorListener implements y {

    final TaxTypeLoader loader;

    TaxTypeErrorListener(TaxTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // The toast asks the user to refetch; this listener itself never resends.
        Toast.makeText(loader.context, "Cannot reach server please try refetch", Toast.LENGTH_SHORT).show();
    }
}
