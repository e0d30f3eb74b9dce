package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * Every request failure shows the same short toast; the error argument is never read.
 */
class ConfigErrorListener implements y {
        final ConfigurationLoader host;
        ConfigErrorListener(ConfigurationLoader host){this.host = host;}

        @Override
        public void a(ae error) {
            Toast.makeText(host.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        }
    }
