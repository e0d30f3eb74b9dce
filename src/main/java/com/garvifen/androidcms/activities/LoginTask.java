/*
 * Signs in by posting the entered username and password as a form to the account/login endpoint,
 * treating the whole response body as the session token. onPreExecute runs on the UI thread,
 * showing a progress dialog and reading both inputs, so the background step never touches views.
 * doInBackground performs the request. onPostExecute either stores the token and moves on to
 * MainActivity or shows a failure toast.
 */
package com.garvifen.androidcms.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.net.DbConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class LoginTask extends AsyncTask<Void, Void, Void> {
    private boolean loginFailed = false;
    final LoginActivity activity;
    private ProgressDialog progressDialog;

    private String token;

    private String username;
    private String password;

    public LoginTask(final LoginActivity activity) {
        this.activity = activity;
    }

    protected Void requestLogin(Void... params) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post;

        post = new HttpPost(DbConnection.apiBaseUrl() + "account/login");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("username", username));
            nameValuePairs.add(new BasicNameValuePair("password", password));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(post);
            // The body is read as UTF-8 text and kept as is, with no parsing, so any non-empty
            // body is accepted as the token.
            token = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.w("Login Error", e.toString());
            loginFailed = true;
        }
        return null;
    }

    protected void onLoginResult(final Void unused) {
        progressDialog.dismiss();

        // loginFailed is tested first, so token, which is still null after an exception, is
        // dereferenced only when the request completed; an empty body is also treated as a failed
        // login.
        if (!loginFailed && token.length() != 0) {
            activity.editor.putString("token", token);
            activity.editor.putBoolean("rLogin", true);

            activity.editor.putString("username", username);
            // Only the username and token are kept; any previously stored "password" entry is
            // removed before the single commit.
            activity.editor.remove("password");
            activity.editor.commit();

            activity.requestDriverStatus();
            activity.requestUsername();
            activity.requestPersonnelId();

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish() removes the login screen from the back stack, so pressing back from
            // MainActivity does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity, "Failed to Login", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(this.activity, "Login", "Attempting to Login");
        username = activity.usernameInput.getText().toString();
        password = activity.passwordInput.getText().toString();
    }
}
