/*
 * Saves the PersonnelID from the first data object of a response into shared preferences under
 * "personnelID", using the editor PrefsHelper provides.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.PrefsHelper;

import org.json.JSONObject;

class LoginPersonnelIdCallback implements Response.Listener<JSONObject> {

    final LoginActivity activity;

    LoginPersonnelIdCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        this.savePersonnelId(response);
    }

    public void savePersonnelId(final JSONObject response) {
        try {
            final JSONObject returnObject = JsonResponse.firstDataObject(response);
            // getInt throws if PersonnelID is absent or not numeric. The exception is logged and
            // nothing is committed, so the stored id keeps its earlier value or stays unset.
            PrefsHelper.getEditor(this.activity).putInt("personnelID", returnObject.getInt("PersonnelID")).commit();
        } catch (Exception e) {
            Log.w("errors", e.toString());
        }
    }
}
