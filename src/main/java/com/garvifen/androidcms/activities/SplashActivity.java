/*
 * Adds one sample location record through CmsDatabaseHelper each time this screen is created, then
 * opens LoginActivity and finishes, so Back from the login screen does not return here.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.database.CmsDatabaseHelper;
import com.garvifen.androidcms.model.LocationItem;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The insert runs in onCreate, on the main thread, before LoginActivity is started.
        CmsDatabaseHelper dbHelper = new CmsDatabaseHelper(this);
        dbHelper.insertLocation(new LocationItem(99999999,"Sample Dev Shop","Alex",
                "Doe","www.sample.example","contact@sample.example","Sample City"));

        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

}
