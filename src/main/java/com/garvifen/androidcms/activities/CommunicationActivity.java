/*
 * Shows a message thread with one person passed in the intent and lets the user send replies.
 * onCreate starts CommMessageFetchTask on the messages list, wires the send button and posts a
 * refresh after 30 seconds; onDestroy removes that pending refresh. The list view and its adapter
 * are set up by setupMessageList.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.messaging.CommMessageFetchTask;

import java.util.ArrayList;
import java.util.List;

public class CommunicationActivity extends AppCompatActivity {
    /**
     * Handed to the fetch task in onCreate as this same list instance.
     */
    List messages = new ArrayList();
    com.garvifen.androidcms.model.Personnel personnel;
    private ListView messageList;

    /**
     * Created during construction on the main thread, so posted runnables run there too.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new CommunicationRefreshRunnable(this);

    MessageViewHolder createHolder(View v) {
        MessageViewHolder holder = new MessageViewHolder();
        holder.senderView = (TextView) v.findViewById(R.id.txtMessage);
        holder.rowLayout = (LinearLayout) v.findViewById(R.id.content);
        holder.bubbleLayout = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.timeView = (TextView) v.findViewById(R.id.txtInfo);

        return holder;
    }

    private void scheduleRefresh() {
        // The delay is 30000 ms, that is 30 seconds; this posts the runnable once, and any
        // repetition is up to the runnable itself.
        handler.postDelayed(refreshTask, 30000);
    }

    public void setupSendButton() {
        Button sendButton = (Button) findViewById(R.id.communicationSendButton);
        sendButton.setOnClickListener(
                new SendMessageClickListener(this)
        );
    }

    public void setupMessageList() {
        ArrayAdapter adapter = new CommunicationMessageAdapter(this);
        adapter.notifyDataSetChanged();
        messageList = (ListView) findViewById(R.id.communicationMessageListView);
        // Normal transcript mode scrolls to new rows only when the last row is already visible;
        // stacking from the bottom keeps a short list against the bottom edge.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        messageList.setStackFromBottom(true);
        messageList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // The intent must carry a serializable fromPersonnel extra; without extras or that key,
        // getName() below throws.
        personnel = (com.garvifen.androidcms.model.Personnel) getIntent().getExtras().getSerializable("fromPersonnel");
        setTitle(personnel.getName());

        new CommMessageFetchTask(this, messages, personnel.getId() + "").execute();
        setupSendButton();
        scheduleRefresh();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending refresh so it does not run after the activity is destroyed.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }
}
