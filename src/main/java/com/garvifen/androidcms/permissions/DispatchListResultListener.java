/*
 * Turns the invoice group's dispatch list into the next screen. Each data object becomes an "id -
 * name" label. With no dispatches it starts DispatchActivity for a result, passing the task's
 * shipments, order ID and invoice group ID; otherwise it shows DispatchListDialog with the labels.
 */
package com.garvifen.androidcms.permissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.dialog.DispatchListDialog;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class DispatchListResultListener implements Response.Listener<JSONObject> {
    final DispatchAddPermissionTask owner;

    DispatchListResultListener(DispatchAddPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            ArrayList<JSONObject> data = JsonResponse.dataObjects(response);

            List<String> dispatches = new ArrayList<String>();

            for(JSONObject object : data) {

                // getString throws if a key is missing, which abandons the whole list: the catch
                // below only logs it and no screen opens.
                String id = object.getString("DispatchID");
                String name = object.getString("Name");

                // For example, DispatchID "7" and Name "North" give the label "7 - North".
                dispatches.add(id +" - " + name);

            }

            // No existing dispatches: open a new one, otherwise list the existing ones
            if (dispatches.size() == 0) {

                Shipment[] myShipments = new Shipment[owner.shipmentLocations.size()];
                // The cast is needed because toArray on a raw List is typed as Object[]. The array
                // was sized to the list, so it is filled in place.
                myShipments= (Shipment[]) owner.shipmentLocations.toArray(myShipments);

                Intent intent = new Intent(owner.context, DispatchActivity.class);
                intent.putExtra("shipmentLocations",myShipments);
                intent.putExtra("order",owner.orderId);
                intent.putExtra("invoiceGroupID",owner.invoiceGroupId);
                ((Activity) owner.context).startActivityForResult(intent, 1);
            } else {

                // Requires owner.context to be an Activity; a ClassCastException is caught and
                // logged.
                DispatchListDialog dispatchListDialog = new DispatchListDialog((Activity) owner.context, dispatches);
                dispatchListDialog.show();

            }

        } catch (Exception e) {

            Log.w("errors", e.toString());

        }

    }
}
