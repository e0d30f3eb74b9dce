/*
 * Asks the server to end the session, then resets the stored login state in shared preferences,
 * all within doInBackground. There is no onPostExecute, so the user is never told the outcome.
 */
package com.garvifen.androidcms.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class LogoutTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public LogoutTask(Context context) {
        this.context = context;
    }

    protected Void logout(Void... params) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "account", "logout"));

        try {
            // The reply is never read. Only an exception is noticed, and it is logged rather than
            // raised.
            client.execute(post);
        } catch (Exception e) {
            Log.w("Logout Error", e.toString());
        }
        // Local session is cleared even when the server call fails
        SharedPreferences.Editor editor = PrefsHelper.getEditor(context);
        editor.putBoolean("rLogin", false);
        editor.putBoolean("my_first_time", true);
        editor.putString("token", "");
        // commit writes synchronously, which does not block the UI because this runs on the
        // background thread.
        editor.commit();
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return logout(params);
    }
}
