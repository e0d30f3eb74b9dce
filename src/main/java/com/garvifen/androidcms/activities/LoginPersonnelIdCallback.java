package com.garvifen.androidcms.activities;

import android.util.Log;

import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.PrefsHelper;

import org.json.JSONObject;

class LoginPersonnelIdCallback implements com.a.b.z {

    final LoginActivity activity;

    LoginPersonnelIdCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Object o) {
        this.savePersonnelId((JSONObject) o);
    }

    public void savePersonnelId(final JSONObject response) {
        try {
            final JSONObject returnObject = JsonResponse.firstDataObject(response);
            PrefsHelper.getEditor(this.activity).putInt("personnelID", returnObject.getInt("PersonnelID")).commit();
        } catch (Exception e) {
            Log.w("errors", e.toString());
        }
    }
}
