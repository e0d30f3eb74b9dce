/*
 * Success side of the customer-contacts request. Each data object in the JSON reply becomes a
 * ContactInfo, and the finished list goes to the order or quote screen named by the loader's
 * screen field. The loader supplies both the target screen and the context, and the context is
 * cast to that screen's activity class, so the two must agree. Parsing and delivery share one try
 * block.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the customer contacts response.
 */
class CustomerContactsByNameListener implements Response.Listener<JSONObject> {
    /**
     * Shared with the error listener. Its screen and context decide where the list goes.
     */
    final CustomerContactsByNameLoader loader;
    CustomerContactsByNameListener(CustomerContactsByNameLoader loader) {this.loader = loader; }

    @Override
    public void onResponse(JSONObject response) {
        // Volley delivers this on the main thread, so the activity methods called below run on the
        // UI thread.
        handleContacts(response);
    }

    /**
     * Builds the customer's contact list from the response and
     * hands it to the requesting activity.
     *
     * @param response  the array data objects
     */
    public void handleContacts(JSONObject response) {
        // Any failure aborts the whole list; the catch only prints the stack trace and no activity
        // is called.
        try {
            List<ContactInfo> contacts = new ArrayList<>();
            // Each record must carry ID, CustomerID, CarrierID, Name, Phone, TollFree, FAX and
            // Extension, because getString and getInt throw on an absent key.
            ArrayList<JSONObject> dobjs = JsonResponse.dataObjects(response);
            ContactInfo contact = null;
            for (JSONObject record : dobjs) {
                // A JSON null CustomerID or CarrierID comes back from getString as "null" and is
                // stored as 0; ID must be a number.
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
                // Contacts keep the order of dobjs, and the list is empty when there are no data
                // objects.
                contacts.add(contact);
            }
            //
            // see who is activity is requesting it
            //
            if (loader.screen == ActivityName.OrderActivity) {
                // Only the order and quote screens, new and edit, receive customer contacts; for
                // any other screen the list is dropped. Each cast requires loader.context to be
                // that activity.
                OrderActivity activity = (OrderActivity) loader.context;
                activity.setupContactSpinner(contacts);
            }
            else if (loader.screen == ActivityName.OrderEditActivity) {
                OrderEditActivity activity = (OrderEditActivity) loader.context;
                // The order edit screen takes the list through populateContacts, while both quote
                // screens use setContacts.
                activity.populateContacts(contacts);
            }
            else if (loader.screen == ActivityName.QuoteActivity) {
                QuoteActivity activity = (QuoteActivity) loader.context;
                activity.setContacts(contacts);
            }
            else if (loader.screen == ActivityName.QuoteEditActivity) {
                QuoteEditActivity activity = (QuoteEditActivity) loader.context;
                activity.setContacts(contacts);
            }
        } catch (Exception e) {
            // A ClassCastException from a context that does not match screen also ends here, and
            // the user is shown nothing about it.
            e.printStackTrace();
        }
    }
}
