package com.garvifen.androidcms.activities;

import com.garvifen.androidcms.messaging.CommMessageFetchTask;

class CommunicationRefreshRunnable implements Runnable {
	
	final CommunicationActivity communicationActivity;

	CommunicationRefreshRunnable(CommunicationActivity communicationActivity) {
		this.communicationActivity = communicationActivity;
	}

	@Override
	public void run() {
		// Each run fetches the conversation's messages. It reposts the activity's refreshTask
		// field, not this instance.
		new CommMessageFetchTask(communicationActivity, communicationActivity.messages, "" + communicationActivity.personnel.getId(), true).execute();
		// fetch again in 30 seconds
		communicationActivity.handler.postDelayed(communicationActivity.refreshTask, 30000);
	}
}
