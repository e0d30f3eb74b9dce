/*
 * Loads the conversation between the logged-in user and one other person into a caller-supplied
 * list, then has CommunicationActivity rebuild its message list. onPreExecute shows a progress
 * dialog unless silent is set. doInBackground runs the SQL query through fetchMessages.
 * onPostExecute dismisses the dialog and calls setupMessageList, so the context must be a
 * CommunicationActivity. The list is filled on the background thread and read on the UI thread
 * afterwards.
 */
package com.garvifen.androidcms.messaging;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.activities.CommunicationActivity;
import com.garvifen.androidcms.model.CommMessage;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CommMessageFetchTask extends AsyncTask<Void, Void, Void>
{
	private Context context;
	/**
	 * Both constructors replace this with the caller's list, which fetchMessages clears and
	 * refills.
	 */
	private List messages = new ArrayList();
	private ProgressDialog progressDialog;
	private String personnelId;
	/**
	 * When true, no progress dialog is shown or dismissed. The three-argument constructor leaves
	 * it false.
	 */
	private boolean silent = false;
	
	public CommMessageFetchTask(Context context, List messages, String personnelId)
	{
		this.context = context;
		this.messages = messages;
		this.personnelId = personnelId;
	}

	public CommMessageFetchTask(Context context, List messages, String personnelId, boolean silent)
	{
		this.context = context;
		this.messages = messages;
		this.personnelId = personnelId;
		this.silent = silent;
	}
	
	protected Void fetchMessages(Void... params)
	{
		try
		{
			// String.valueOf turns a null username into the text "null" instead of failing.
			String username = String.valueOf(PrefsHelper.getUsername(context));
			// Messages exchanged in both directions between the logged-in user and the given personnel
			PreparedStatement ps = DbConnection.openStatement(context).getConnection()
					.prepareStatement("select "
							+ "(select loginid from personnel_spi where PersonnelId = frompersonnelid) as FromPersonnel, "
							+ "message, "
							+ "CreatedDate "
							+ "from commmessages "
							+ "where topersonnelid = "
							+ "(SELECT PersonnelID "
							+ "from personnel_spi "
							+ "where LoginID = ?) "
							+ "AND FromPersonnelID = ?"
							+ " OR ToPersonnelID = ?"
							+ " AND "
							+ "FromPersonnelID = "
							+ "(SELECT PersonnelID "
							+ "from personnel_spi "
							+ "where LoginID = ?) order by createddate");
			// AND binds tighter than OR, so the condition reads (to me AND from them) OR (to them
			// AND from me). Parameters 1 and 4 are the username, turned into a personnel id by
			// subqueries, and parameters 2 and 3 are personnelId.
			ps.setString(1, username);
			ps.setString(2, personnelId);
			ps.setString(3, personnelId);
			ps.setString(4, username);
			ResultSet rs = ps.executeQuery();
			// The list is cleared only after the query has succeeded, so a failure before this
			// point keeps the previous messages.
			messages.clear();
			while (rs.next())
			{
				messages.add(new CommMessage(rs.getString("FromPersonnel"), rs.getString("Message"),
						rs.getString("CreatedDate")));
			}

			// Called after the rows have been read. If it throws, the exception is logged like any
			// other and the rows already added stay in the list.
			DbConnection.testConnection(context);
		}
		catch (Exception e)
		{
			Log.w("CommMessageFetch", e.toString());
		}
		return null;
	}
	
	protected void dismissAndRefresh(Void v)
	{
			// progressDialog is created only when silent is false, so the dismiss is guarded by
			// the same test.
			if (!silent)
			{
				progressDialog.dismiss();
			}
			((CommunicationActivity) context).setupMessageList();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (!silent)
		{
			progressDialog = ProgressDialog.show(context, "Downloading",
				"Retrieving messages from database");
		}
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return fetchMessages(params);
	}

	@Override
	protected void onPostExecute(Void v)
	{
		dismissAndRefresh(v);
	}
}
