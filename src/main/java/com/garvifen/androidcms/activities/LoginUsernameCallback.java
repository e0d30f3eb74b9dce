/*
 * Stores the LoginID from the first data object of a response as the "username" preference, the
 * same key LoginTask writes from the input field.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.PrefsHelper;

import org.json.JSONObject;

class LoginUsernameCallback implements Response.Listener<JSONObject> {

    final LoginActivity activity;

    LoginUsernameCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        this.saveUsername(response);
    }

    public void saveUsername(final JSONObject response) {
        try {
            final JSONObject returnObject = JsonResponse.firstDataObject(response);
            // Any JSON error, such as a missing or non-string LoginID, is logged and nothing is
            // committed, leaving the earlier username in place.
            PrefsHelper.getEditor(this.activity).putString("username", returnObject.getString("LoginID")).commit();
        } catch (Exception e) {
            Log.w("errors", e.toString());
        }
    }
}
