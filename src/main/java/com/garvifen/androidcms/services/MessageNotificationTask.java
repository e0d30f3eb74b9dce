/*
 * Background check for messages sent to the logged-in user in the last two minutes. doInBackground
 * collects the senders' login IDs and looks up the personnel record of the last one. onPostExecute
 * then posts a notification that opens the communication screen for that sender. The two steps
 * pass results to each other only through the task's fields.
 */
package com.garvifen.androidcms.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.activities.CommunicationActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.Personnel;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

class MessageNotificationTask extends AsyncTask<Void,Void,Void>{

	final NotificationService service;
	private boolean hasMessages = false;
	private String senderIds = "";
	private String senderId;
	private Personnel latestSender;

	MessageNotificationTask(NotificationService service){
		super();
		this.service = service;
	}

	protected Void queryMessages(Void... params){
		Statement st = DbConnection.openStatement(service);
		String loginId = PrefsHelper.getUsername(service);
		// The subquery swaps each sender's personnel ID for their login ID, which the later lookup
		// and the notification text use. The alias is read back below in a different letter case,
		// which JDBC column labels ignore.
		String query = "select (select loginid from personnel_spi where personnelid = frompersonnelid) as frompersonnelid from commmessages " +
		"where topersonnelid = (SELECT PersonnelID from personnel_spi where LoginID = ?) " +
		"AND createddate > dateadd(mi,-2,GETDATE())";
		try{
			PreparedStatement ps = st.getConnection().prepareStatement(query);
			ps.setString(1, loginId);
			final ResultSet rs = ps.executeQuery();
			while(rs.next()){
				hasMessages = true;
				// Each row adds a space and then an ID, so senders u1 and u2 give " u1 u2", which
				// follows "from" directly in the notification text.
				senderIds = senderIds + " " + rs.getString("FromPersonnelID");
				senderId = rs.getString("FromPersonnelID");
			}
			rs.close();
			ps.close();
			if (hasMessages){
				// The notification opens the conversation with the sender read last.
				PreparedStatement sender = st.getConnection().prepareStatement(
						"SELECT PersonnelID, Name FROM personnel_spi WHERE LoginID = ?");
				sender.setString(1, senderId);
				ResultSet row = sender.executeQuery();
				if (row.next()){
					// With no matching row, latestSender stays null and the intent extra is null
					// too.
					latestSender = new Personnel(row.getInt("PersonnelID"), row.getString("Name"));
				}
				row.close();
				sender.close();
			}
			st.close();

		}catch (Exception e){
			Log.w("NotificationMessage", e.toString());
		}
		return null;
	}

	protected void showMessageNotification(Void result){
		super.onPostExecute(result);
		if (hasMessages){
			Notification note = new Notification.Builder(service)
					.setContentTitle("Tailwind Communications")
					.setContentText("You have a new message from" + senderIds)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentIntent(PendingIntent.getActivity(service, 0,
							new Intent(service, CommunicationActivity.class).putExtra("fromPersonnel", latestSender),
							PendingIntent.FLAG_UPDATE_CURRENT))
					.getNotification();
			// The fixed ID 321 keeps a single message notification, replaced on each post.
			service.notificationManager.notify(321, note);
			note.flags = Notification.FLAG_ONGOING_EVENT;
		}

	}
	@Override
	protected Void doInBackground(Void... params) {
		return queryMessages(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showMessageNotification(result);
	}

}
