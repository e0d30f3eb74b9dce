package com.garvifen.androidcms.activities;

import android.util.Log;

import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.PrefsHelper;

import org.json.JSONObject;

class LoginUsernameCallback implements com.a.b.z {

    final LoginActivity activity;

    LoginUsernameCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Object o) {
        this.saveUsername((JSONObject) o);
    }

    public void saveUsername(final JSONObject response) {
        try {
            final JSONObject returnObject = JsonResponse.firstDataObject(response);
            PrefsHelper.getEditor(this.activity).putString("username", returnObject.getString("LoginID")).commit();
        } catch (Exception e) {
            Log.w("errors", e.toString());
        }
    }
}
