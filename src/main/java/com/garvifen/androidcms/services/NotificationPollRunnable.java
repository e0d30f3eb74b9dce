/*
 * Each run starts fresh dispatch and message checks, then schedules the service's poll runnable
 * again 120000 ms later, matching the queries' two-minute windows.
 */
package com.garvifen.androidcms.services;

class NotificationPollRunnable implements Runnable {
	
final NotificationService service;
	
	NotificationPollRunnable(NotificationService service){
		super();
		this.service = service;
	}

	@Override
	public void run() {
		new DispatchNotificationTask(service).execute();
		
		new MessageNotificationTask(service).execute();

		service.handler.postDelayed(service.pollRunnable, 120000);
		
	}

}
