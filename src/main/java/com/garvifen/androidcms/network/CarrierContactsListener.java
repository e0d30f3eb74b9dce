/*
 * Turns the carrier contacts response into ContactInfo objects and hands the list to the activity
 * that asked for it. The CarrierContactsLoader supplies both pieces of shared state: its screen
 * tag picks the callback, and its context is cast to that activity. Only the DispatchActivity
 * screen gets a callback; any other tag parses the response and delivers nothing.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CarrierContactsListener implements Response.Listener<JSONObject> {
    final CarrierContactsLoader loader;
    CarrierContactsListener(CarrierContactsLoader loader) {this.loader = loader; }

    @Override
    public void onResponse(JSONObject response) {
        handleContacts(response);
    }

    /**
     * Builds the carrier's contact list from the response and
     * hands it to the requesting activity.
     *
     * @param response  the array data objects
     */
    public void handleContacts(JSONObject response) {
        try {
            List<ContactInfo> contacts = new ArrayList<>();
            ArrayList<JSONObject> dobjs = JsonResponse.dataObjects(response);
            ContactInfo contact = null;
            for (JSONObject record : dobjs) {
                // A CustomerID or CarrierID whose string form is "null" becomes 0, so a JSON null
                // does not make getInt throw. Any other missing or malformed key still throws, and
                // the whole list is dropped.
                contact = new ContactInfo(
                        record.getInt("ID"),
                        record.getString("CustomerID").compareTo("null") == 0 ? 0 : record.getInt("CustomerID"),
                        record.getString("CarrierID").compareTo("null") == 0 ? 0 : record.getInt("CarrierID"),
                        record.getString("Name"),
                        record.getString("Phone"),
                        record.getString("TollFree"),
                        record.getString("FAX"),
                        record.getString("Extension")
                );
                contacts.add(contact);
            }
            //
            // see who is activity is requesting it
            //
            if (loader.screen == ActivityName.DispatchActivity) {
                DispatchActivity activity = (DispatchActivity)loader.context;
                activity.onContactsLoaded(contacts);
            }
        } catch (Exception e) {
            // A parse or cast failure is only printed, and the activity is never called.
            e.printStackTrace();
        }
    }
}
