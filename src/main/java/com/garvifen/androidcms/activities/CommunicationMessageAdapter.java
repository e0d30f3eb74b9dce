/*
 * Binds the chat messages held in CommunicationActivity.messages to bubble rows. Messages from the
 * signed-in user are aligned right, and everyone else's are aligned left. Because the adapter
 * shares that list with the activity, changes made there appear after notifyDataSetChanged.
 * getItem reverses positions, while getView indexes activity.messages directly.
 */
package com.garvifen.androidcms.activities;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.CommMessage;
import com.garvifen.androidcms.net.PrefsHelper;
import com.garvifen.androidcms.net.ViewUtils;

class CommunicationMessageAdapter extends ArrayAdapter<CommMessage> {
    final CommunicationActivity activity;

    public CommunicationMessageAdapter(CommunicationActivity activity) {
        super(activity, R.layout.view_list_communication_messages, activity.messages);
        this.activity = activity;
    }

    public CommMessage getMessageAt(int position) {
        // Counts positions from the end of the list; with 5 messages, position 0 gives item 4 and
        // position 4 gives item 0.
        return super.getItem(super.getCount() - position - 1);
    }

    @Override
    public CommMessage getItem(int position) {
        // Items are returned in reverse order
        return getMessageAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;

        // A new row gets its MessageViewHolder stored as a tag, so a recycled row skips the view
        // lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_list_communication_messages, parent, false);
            holder = activity.createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // This reads the shared list by position directly, not through the reversed getItem.
        CommMessage message = (CommMessage) activity.messages.get(position);

        // A message counts as the user's own when its sender login equals the stored username in
        // upper case. compareTo is case-sensitive, so the sender login must already be upper case
        // to match.
        if (message.getSenderLogin().compareTo(PrefsHelper.getUsername(activity).toUpperCase()) == 0) {

            holder.bubbleLayout.setBackgroundResource(R.drawable.in_message_bg);

            LayoutParams bubbleParams = (LayoutParams) holder.bubbleLayout.getLayoutParams();
            bubbleParams.gravity = Gravity.RIGHT;
            holder.bubbleLayout.setLayoutParams(bubbleParams);

            RelativeLayout.LayoutParams rowParams =
                    (RelativeLayout.LayoutParams) holder.rowLayout.getLayoutParams();
            // Both alignment rules are set on every bind because a recycled row may still carry
            // the opposite side. Passing 0 clears ALIGN_PARENT_LEFT before ALIGN_PARENT_RIGHT is
            // added.
            rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.rowLayout.setLayoutParams(rowParams);

            LayoutParams senderParams = (LayoutParams) holder.senderView.getLayoutParams();
            senderParams.gravity = Gravity.RIGHT;
            holder.senderView.setLayoutParams(senderParams);

            LayoutParams timeParams = (LayoutParams) holder.timeView.getLayoutParams();
            timeParams.gravity = Gravity.RIGHT;
            holder.timeView.setLayoutParams(timeParams);

            holder.senderView.setText(message.getMessage());
            // Cuts the last 7 characters off the sent date, so a value ending in ".123456" loses
            // that fraction. A value shorter than 7 characters makes substring throw.
            holder.timeView.setText(message.getSentDate().substring(0, message.getSentDate().length() - 7));
        } else {

            holder.bubbleLayout.setBackgroundResource(R.drawable.out_message_bg);

            LayoutParams bubbleParams = (LayoutParams) holder.bubbleLayout.getLayoutParams();
            bubbleParams.gravity = Gravity.LEFT;
            holder.bubbleLayout.setLayoutParams(bubbleParams);

            RelativeLayout.LayoutParams rowParams =
                    (RelativeLayout.LayoutParams) holder.rowLayout.getLayoutParams();
            rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.rowLayout.setLayoutParams(rowParams);

            LayoutParams senderParams = (LayoutParams) holder.senderView.getLayoutParams();
            senderParams.gravity = Gravity.LEFT;
            holder.senderView.setLayoutParams(senderParams);

            LayoutParams timeParams = (LayoutParams) holder.timeView.getLayoutParams();
            timeParams.gravity = Gravity.LEFT;
            holder.timeView.setLayoutParams(timeParams);

            holder.senderView.setText(message.getMessage());
            // Other people's messages have their date trimmed by ViewUtils.trimMillisSuffix
            // instead of the fixed 7-character cut used for the user's own.
            holder.timeView.setText(ViewUtils.trimMillisSuffix(message.getSentDate()));
        }

        return convertView;
    }
}
