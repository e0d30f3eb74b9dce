/*
 * Holds the four views of a message row, so CommunicationMessageAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.garvifen.androidcms.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
    public TextView senderView;
    public TextView timeView;
    public LinearLayout bubbleLayout;
    public LinearLayout rowLayout;
}
