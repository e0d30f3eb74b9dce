/*
 * Success callback for the dispatch-add permission request. A true result from
 * JsonResponse.getPostResult makes the owner fetch the invoice group's dispatches; a false one
 * shows a refusal toast.
 */
package com.garvifen.androidcms.permissions;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class DispatchAddPermissionListener implements Response.Listener<JSONObject> {
    final DispatchAddPermissionTask owner;

    DispatchAddPermissionListener(DispatchAddPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            if (result) {
                owner.fetchDispatches();
            } else
                Toast.makeText(owner.context, "You do not have Permission to Add a Dispatch", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            Log.w("errors", e.toString());

        }

        // This runs right after fetchDispatches has only queued its request, so the dialog closes
        // before the dispatch list arrives.
        owner.progressDialog.dismiss();

    }
}
