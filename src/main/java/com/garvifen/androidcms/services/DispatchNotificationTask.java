/*
 * Background check for dispatches newly assigned to the logged-in user. doInBackground runs the
 * query off the main thread and records whether any row came back; onPostExecute then runs on the
 * main thread and posts a notification when one did. The two steps share only the hasDispatch
 * flag, and since an AsyncTask can be executed only once, each poll needs a fresh task.
 */
package com.garvifen.androidcms.services;

import android.app.Notification;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

class DispatchNotificationTask extends AsyncTask<Void,Void,Void>{

	final NotificationService service;
	private boolean hasDispatch = false;

	DispatchNotificationTask(NotificationService service){
		super();
		this.service = service;
	}

	protected Void queryDispatches(Void... params){

		Statement st = DbConnection.openStatement(service);
		String loginId = PrefsHelper.getUsername(service);
		// Matches dispatches where the user is either driver and the creation time falls within
		// the last two minutes, the span between polls. The login ID fills both placeholders.
		String query = "select dispatches.dispatchid from dispatches " +
		"join dispatchsegments on dispatches.dispatchid = dispatchsegments.dispatchid " +
		"where (Driver1ID = (SELECT PersonnelID from personnel_spi where LoginID = ?) OR " +
		"Driver2ID = (SELECT PersonnelID from personnel_spi where LoginID = ?)) " +
		"AND datecreated > dateadd(mi,-2,GETDATE())";
		try{
			PreparedStatement ps = st.getConnection().prepareStatement(query);
			ps.setString(1, loginId);
			ps.setString(2, loginId);
			final ResultSet rs = ps.executeQuery();
			while(rs.next()){
				hasDispatch = true;
			}
			rs.close();
			ps.close();
			st.close();

		}catch (Exception e){
			// Failures are only logged; the task still finishes and onPostExecute still runs.
			Log.w("NotificationDispatch", e.toString());
		}
		return null;
	}

	protected void showDispatchNotification(Void result){
		super.onPostExecute(result);
		
		if (hasDispatch){
			Notification note = new Notification.Builder(service)
					.setContentTitle("Tailwind TMS")
					.setContentText("You have been assigned a new Dispatch")
					.setSmallIcon(R.drawable.ic_launcher)
					.getNotification();
			// A fixed ID, so a later dispatch replaces this notification instead of adding a
			// second one.
			service.notificationManager.notify(456, note);
			note.flags = Notification.FLAG_ONGOING_EVENT;
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return queryDispatches(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showDispatchNotification(result);
	}

}
