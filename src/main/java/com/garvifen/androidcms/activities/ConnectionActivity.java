/*
 * Lets the user view and edit the server and database settings kept in the default shared
 * preferences; onCreate fills both fields from the saved values and hands the activity to
 * SaveServerInfoListener for saving.
 */
package com.garvifen.androidcms.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.gc.materialdesign.views.ButtonRectangle;
import com.garvifen.androidcms.app.R;

public class ConnectionActivity extends AppCompatActivity {
    EditText serverField;
    EditText databaseField;
    private SharedPreferences preferences;
    /**
     * Created once in onCreate; edits made through it are written only when apply or commit is
     * called.
     */
    SharedPreferences.Editor editor;

    public void setupSaveButton() {
        ButtonRectangle saveButton = (ButtonRectangle) findViewById(R.id.connectionSaveButton);
        saveButton.setOnClickListener(new SaveServerInfoListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        serverField = (EditText) findViewById(R.id.connectionServerInfo);
        databaseField = (EditText) findViewById(R.id.connectionDatabaseInfo);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // Missing keys fall back to an empty string, so a first run shows blank fields.
        serverField.setText(preferences.getString("serverinfo", ""));
        databaseField.setText(preferences.getString("databaseinfo", ""));

        setupSaveButton();
    }
}
