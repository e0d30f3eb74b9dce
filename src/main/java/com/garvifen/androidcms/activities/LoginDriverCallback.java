/*
 * Volley success listener that stores the isDriver flag from the response's first data object, as
 * returned by JsonResponse, in shared preferences.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.PrefsHelper;

import org.json.JSONObject;

class LoginDriverCallback implements Response.Listener<JSONObject> {

    final LoginActivity activity;

    LoginDriverCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        this.saveIsDriver(response);
    }

    public void saveIsDriver(final JSONObject response) {
        try {
            final JSONObject returnObject = JsonResponse.firstDataObject(response);
            // commit() writes synchronously. If isDriver is missing or not a boolean, getBoolean
            // throws, the error is logged, and the stored value stays as it was.
            PrefsHelper.getEditor(this.activity).putBoolean("isDriver", returnObject.getBoolean("isDriver")).commit();
        } catch (Exception e) {
            Log.w("errors", e.toString());
        }
    }
}
