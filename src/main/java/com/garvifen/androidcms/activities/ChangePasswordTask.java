/*
 * Changes the signed-in user's password in the database and, on success, sends the user back to
 * the login screen. onPreExecute reads the three password fields on the UI thread. doInBackground
 * checks the old password and writes the new hash over a direct JDBC connection. onPostExecute
 * then either shows a toast or resets the login preferences. The verified and updated flags are
 * the only state carried from the background step to the UI step.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.navigation.AppSession;
import com.garvifen.androidcms.net.Md5Hash;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
    final SettingsActivity activity;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    private boolean verified = false;
    private boolean updated = false;

    ChangePasswordTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The field text is copied here, on the UI thread, so that the background step never has
        // to touch views.
        oldPassword = ((EditText) activity.findViewById(R.id.settingsOldPasswordEditText)).getText().toString();
        newPassword = ((EditText) activity.findViewById(R.id.settingsNewPasswordEditText)).getText().toString();
        confirmPassword = ((EditText) activity.findViewById(R.id.settingsConfirmPasswordEditText)).getText().toString();
    }

    protected Void updatePassword(Void... params) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

        try {
            // Loading the jTDS driver class registers it with DriverManager before the connection
            // URL is resolved.
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
            Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + pref.getString("databaseinfo", "").split("/")[0] + ";databaseName=Example_Android_Portal;user=android;password=DB_PASSWORD_PLACEHOLDER");

            PreparedStatement s = conn.prepareStatement("SELECT * FROM users where Email = ? AND HashedPassword = ?");
            s.setString(1, pref.getString("email", "not set"));
            // The old password goes through Md5Hash.md5Hash with the same fixed suffix used when
            // the new hash is written below, so a correct password matches the stored row.
            s.setString(2, Md5Hash.md5Hash(oldPassword + "androidportal"));

            ResultSet rs = s.executeQuery();

            // Any matching row proves the old password. If the new password and its confirmation
            // differ, verified stays true and updated false, and onPasswordUpdated reports "could
            // not be set".
            if (rs.next()) {
                verified = true;

                if (newPassword.equals(confirmPassword)) {

                    PreparedStatement update = conn.prepareStatement("UPDATE Users SET HashedPassword = ? WHERE Email = ?");
                    update.setString(1, Md5Hash.md5Hash(newPassword + "androidportal"));
                    update.setString(2, pref.getString("email", ""));
                    update.execute();

                    updated = true;
                }
            }
        } catch (Exception e) {
            // A failure leaves both flags where they were, so an error before the query is
            // reported as an incorrect old password.
            Log.w("Update Password", e.toString());
        }

        return null;
    }

    protected void onPasswordUpdated(Void result) {
        super.onPostExecute(result);

        // The checks run in this order because updated can only be true when verified is.
        if (!verified) {
            Toast.makeText(activity, "Old password is incorrect", Toast.LENGTH_SHORT).show();
        } else if (!updated) {
            Toast.makeText(activity, "Password could not be set", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

            // Start Login Activity
            Intent intent = new Intent(activity,
                    LoginActivity.class);

            // Reset login prefs
            SharedPreferences.Editor editor = pref.edit();
            // The editor is committed synchronously before the login screen starts, so that screen
            // already sees the reset flags.
            editor.putBoolean("rLogin", false);
            editor.putBoolean("my_first_time", true);
            editor.putBoolean("sass", false);
            editor.commit();

            activity.startActivity(intent);

            // The session is cleared and the settings screen finished, which removes it from the
            // back stack behind the login screen.
            AppSession.getInstance().logout();

            activity.finish();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on a background thread; it delegates to updatePassword.
        return updatePassword(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onPasswordUpdated(result);
    }
}
