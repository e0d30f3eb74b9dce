/*
 * Success callback for the dispatch-view permission request. On a true result from
 * JsonResponse.getPostResult it opens DispatchViewActivity with the task's dispatch string; on
 * false it shows a refusal toast. The dismissal sits after the try, so a failure that is only
 * logged still closes the dialog.
 */
package com.garvifen.androidcms.permissions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchViewActivity;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class DispatchViewPermissionListener implements Response.Listener<JSONObject> {
    final DispatchViewPermissionTask owner;

    DispatchViewPermissionListener(DispatchViewPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            boolean result = JsonResponse.getPostResult(response);

            if (result) {
                Intent intent = new Intent(owner.context, DispatchViewActivity.class);
                intent.putExtra("dispatch", owner.dispatch);
                owner.context.startActivity(intent);
            } else
                Toast.makeText(owner.context, "You do not have Permission to View Dispatches", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            Log.w("errors", e.toString());

        }

        owner.progressDialog.dismiss();

    }
}
