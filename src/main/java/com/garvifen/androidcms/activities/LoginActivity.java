/*
 * Login screen logic. login() puts the entered e-mail and a flag into one shared preferences
 * editor, rereads the API base and starts LoginTask. LoginTask receives this activity, and with it
 * the input fields and the editor. Each request method sends one GET to an account action, with
 * the URL built by DbConnection.buildApiUrl, on its own new Volley queue.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Login screen. The login button runs LoginTask; the server button opens ConnectionActivity so
 * the server can be set before logging in.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Package-private, so other classes in this package such as LoginTask can read them.
     */
    EditText usernameInput;
    EditText passwordInput;
    // Kept as a field; LoginTask writes the session through it and commits.
    SharedPreferences.Editor editor;

    /**
     * These puts are not saved by themselves; they wait in the editor until it is committed.
     */
    void login() {
        // The login is the portal login: the settings screen changes the password of this e-mail
        editor.putString("email", usernameInput.getText().toString());
        editor.putBoolean("sass", true);
        // LoginTask posts to apiBaseUrl(), the base last read from the serverinfo setting
        DbConnection.readApiBase(this);
        new LoginTask(this).execute();
    }

    // The three requests run after login has stored the token; their callbacks store the answers
    // under isDriver, username and personnelID.
    void requestDriverStatus() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this, "account", "getDriverStatus"),
                new LoginDriverCallback(this), new LoginDriverErrorCallback(this));
        // A new request queue per call; nothing is shared between the three requests.
        Volley.newRequestQueue(this).add(request);
    }

    void requestUsername() {
        // Unlike the other two requests, this one fails into the general LoginErrorCallback.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this, "account", "getLoginId"),
                new LoginUsernameCallback(this), new LoginErrorCallback(this));
        Volley.newRequestQueue(this).add(request);
    }

    void requestPersonnelId() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this, "account", "getPersonnelId"),
                new LoginPersonnelIdCallback(this), new LoginPersonnelErrorCallback(this));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setTitle("Login");

        usernameInput = (EditText) findViewById(R.id.loginUsernameEditText);
        passwordInput = (EditText) findViewById(R.id.loginPasswordEditText);
        // One editor is made here and reused by every login attempt, so values put by an earlier
        // attempt stay pending until a commit.
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        ((Button) findViewById(R.id.loginButton)).setOnClickListener(new LoginButtonClickListener(this));
        ((Button) findViewById(R.id.loginServerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is not finished, so leaving ConnectionActivity returns here.
                startActivity(new Intent(LoginActivity.this, ConnectionActivity.class));
            }
        });
    }
}
