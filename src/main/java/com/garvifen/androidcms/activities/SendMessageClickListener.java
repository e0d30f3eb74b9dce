/*
 * A send button handler that starts a fresh SendMessageTask on every tap, so repeated taps run
 * separate sends.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final CommunicationActivity activity;

    SendMessageClickListener(CommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SendMessageTask(activity).execute();
    }
}
