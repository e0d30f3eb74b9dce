/*
 * Inserts the typed message into the CommMessages table on a background thread, then refreshes the
 * conversation. onPreExecute shows a progress dialog, and doInBackground inserts the row.
 * onPostExecute closes the dialog and either clears the input on success or shows a toast on
 * failure. In every case it then starts a CommMessageFetchTask to reload activity.messages. The
 * failed flag and messageInput carry state from the background step to the UI step.
 */
package com.garvifen.androidcms.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;
import com.garvifen.androidcms.messaging.CommMessageFetchTask;

import java.sql.PreparedStatement;
import java.sql.Statement;

class SendMessageTask extends AsyncTask<Void, Void, Void> {
    final CommunicationActivity activity;
    private ProgressDialog progressDialog;
    private EditText messageInput;

    private boolean failed = false;

    SendMessageTask(CommunicationActivity activity) {
        this.activity = activity;
    }

    protected Void sendMessage(Void... params) {
        // messageInput is kept in a field because onSendFinished clears it after a successful
        // send.
        messageInput = (EditText) activity.findViewById(R.id.communicationMessageEditText);

        // Input that AppUtils.isEmptyText treats as empty skips the insert without setting failed,
        // so the dialog still closes and the list is still refreshed.
        if (!AppUtils.isEmptyText(messageInput)) {
            String msg = messageInput.getText().toString();

            try {
                // The Statement is opened only to reach its Connection, on which the insert is
                // prepared.
                Statement s = DbConnection.openStatement(activity);

                // The SELECT supplies a single row of values. Its three placeholders are the
                // recipient's personnel id, the sender's login (used to look up the sender's
                // PersonnelID), and the message text. CreatedDate comes from the server's
                // CURRENT_TIMESTAMP, and every other column gets a fixed value.
                PreparedStatement insert = s.getConnection().prepareStatement("INSERT INTO CommMessages ("
                        + " CommSourceID"
                        + " , ToEquipmentID"
                        + " , ToPersonnelID"
                        + " , FromEquipmentID"
                        + " , FromPersonnelID"
                        + " , MsgType"
                        + " , Forward"
                        + " , CommMacroID"
                        + " , EquipmentTrackingID"
                        + " , CreatedDate"
                        + " , ReceivedDate"
                        + " , SentDate"
                        + " , ReadDate"
                        + " , TimeZone"
                        + " , Subject"
                        + " , Message"
                        + " , FullMessage"
                        + " , Status"
                        + " , Priority"
                        + " , RequestReceipt"
                        + " , PrimaryItemType"
                        + " , PrimaryItemID"
                        + " , SecondaryItemType"
                        + " , SecondaryItemID)"
                        + " SELECT 1 "
                        + " , NULL "
                        + " , ? "
                        + " , NULL "
                        + " , " + "(SELECT PersonnelID from personnel_spi where LoginID = ?) "
                        + " , 5 "
                        + " , 0 "
                        + " , NULL "
                        + " , NULL "
                        + " , CURRENT_TIMESTAMP "
                        + " , NULL "
                        + " , NULL "
                        + " , NULL "
                        + " , '' "
                        + " , '' "
                        + " , ? "
                        + " , '' "
                        + " , 0 "
                        + " , 0 "
                        + " , 0 "
                        + " , NULL "
                        + " , NULL "
                        + " , NULL "
                        + " , NULL ");
                // setObject passes the id with whatever type personnel.getId returns.
                insert.setObject(1, activity.personnel.getId());
                insert.setString(2, PrefsHelper.getUsername(activity));
                insert.setString(3, msg);
                insert.execute();

            } catch (Exception ex) {
                Log.w("Sending Message", ex.toString());
                // Only a thrown exception marks the send as failed.
                failed = true;
            }

        }

        return null;
    }

    protected void onSendFinished(Void result) {
        super.onPostExecute(result);

        // progressDialog is always set here, because AsyncTask runs onPreExecute before
        // doInBackground and this method after it.
        progressDialog.dismiss();

        if (failed) {
            Toast.makeText(activity, "Could not deliver message", Toast.LENGTH_SHORT).show();
        } else {

            messageInput.setText("");
        }

        // The refresh runs after a failure as well, reloading the shared messages list for the
        // same recipient id as a string.
        new CommMessageFetchTask(activity, activity.messages, activity.personnel.getId() + "").execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return sendMessage(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSendFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(activity, "Communication", "Sending Message");
    }
}
