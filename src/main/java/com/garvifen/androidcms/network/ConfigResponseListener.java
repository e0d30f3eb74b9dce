/*
 * Turns the configuration response into a UserFieldConfig and passes it to whichever screen
 * started the request. The host ConfigurationLoader is the shared state. Its activityType chooses
 * the callback, and its context is cast to that screen's class, so the two must agree or the cast
 * throws. One try block covers parsing, casting and the callback. Any failure in them ends in a
 * logged warning, so an incomplete response leaves the screen without its configuration instead of
 * crashing the app.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.activities.DispatchViewActivity;
import com.garvifen.androidcms.activities.LocationViewActivity;
import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.OrderViewActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.activities.ShipmentActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.model.UserFieldConfig;

import org.json.JSONObject;

/**
 * Success listener tied to a single ConfigurationLoader, whose fields it reads only when a
 * response arrives.
 */
class ConfigResponseListener implements Response.Listener<JSONObject> {
    /**
     * The loader that sent the request; only its activityType and context are read here.
     */
    final ConfigurationLoader host;
    ConfigResponseListener(ConfigurationLoader host){ this.host = host;}

    @Override
    public void onResponse(JSONObject response) {
        // Only delegates. All parsing and dispatch happen in handleConfig, which is public and can
        // also be called directly with a response object.
        handleConfig(response);
    }

    /**
     * Builds the user field configuration from the response and
     * passes it to the requesting activity.
     *
     * @param response  the array data objects
     */
    public void handleConfig(JSONObject response) {
        // Everything from parsing to the activity callback sits in this try. A missing key, a flag
        // that is not a boolean, a non-numeric ID or a context of the wrong type all end at the
        // Log.w below, and no activity method runs.
        try {
            // Every field below is read from this one object with getString, getBoolean or getInt.
            // Those calls throw when a key is absent, so the server must send every key listed.
            JSONObject dobj = JsonResponse.firstDataObject(response);

            // Arguments are positional: first the ID, then label pairs for Order (4), Shipment
            // (5), Dispatch (4), Quote (5), then Carrier, Customer, Personnel, Location,
            // Equipment, Bills, Inventory, Material and Gear (4 each). Each pair is the required
            // flag as an int from booleanToInt, then the label text. Four QSD flag name/default
            // pairs and the quote expiry days follow. A QSD default reading "null" becomes 0,
            // otherwise 3 stays 3. ID and expiry days are read as strings and parsed, so 30 or
            // "30" both give 30. Neighbouring arguments share types, so a swap still compiles.
            UserFieldConfig fieldConfig = new UserFieldConfig(
                    Integer.parseInt(dobj.getString("ID")),
                    ViewUtils.booleanToInt(dobj.getBoolean("OrderUserDef1Required")),  dobj.getString("OrderUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("OrderUserDef2Required")),  dobj.getString("OrderUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("OrderUserDef3Required")),  dobj.getString("OrderUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("OrderUserDef4Required")),  dobj.getString("OrderUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("ShipmentUserDef1Required")),  dobj.getString("ShipmentUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("ShipmentUserDef2Required")),  dobj.getString("ShipmentUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("ShipmentUserDef3Required")),  dobj.getString("ShipmentUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("ShipmentUserDef4Required")),  dobj.getString("ShipmentUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("ShipmentUserDef5Required")),  dobj.getString("ShipmentUserDef5"),
                    ViewUtils.booleanToInt(dobj.getBoolean("DispatchUserDef1Required")),  dobj.getString("DispatchUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("DispatchUserDef2Required")),  dobj.getString("DispatchUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("DispatchUserDef3Required")),  dobj.getString("DispatchUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("DispatchUserDef4Required")),  dobj.getString("DispatchUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("QuoteUserDef1Required")),  dobj.getString("QuoteUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("QuoteUserDef2Required")),  dobj.getString("QuoteUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("QuoteUserDef3Required")),  dobj.getString("QuoteUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("QuoteUserDef4Required")),  dobj.getString("QuoteUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("QuoteUserDef5Required")),  dobj.getString("QuoteUserDef5"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CarrierUserDef1Required")),  dobj.getString("CarrierUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CarrierUserDef2Required")),  dobj.getString("CarrierUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CarrierUserDef3Required")),  dobj.getString("CarrierUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CarrierUserDef4Required")),  dobj.getString("CarrierUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CustomerUserDef1Required")),  dobj.getString("CustomerUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CustomerUserDef2Required")),  dobj.getString("CustomerUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CustomerUserDef3Required")),  dobj.getString("CustomerUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("CustomerUserDef4Required")),  dobj.getString("CustomerUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("PersonnelUserDef1Required")),  dobj.getString("PersonnelUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("PersonnelUserDef2Required")),  dobj.getString("PersonnelUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("PersonnelUserDef3Required")),  dobj.getString("PersonnelUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("PersonnelUserDef4Required")),  dobj.getString("PersonnelUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("LocationUserDef1Required")),  dobj.getString("LocationUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("LocationUserDef2Required")),  dobj.getString("LocationUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("LocationUserDef3Required")),  dobj.getString("LocationUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("LocationUserDef4Required")),  dobj.getString("LocationUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("EquipmentUserDef1Required")),  dobj.getString("EquipmentUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("EquipmentUserDef2Required")),  dobj.getString("EquipmentUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("EquipmentUserDef3Required")),  dobj.getString("EquipmentUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("EquipmentUserDef4Required")),  dobj.getString("EquipmentUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("BillsUserDef1Required")),  dobj.getString("BillsUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("BillsUserDef2Required")),  dobj.getString("BillsUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("BillsUserDef3Required")),  dobj.getString("BillsUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("BillsUserDef4Required")),  dobj.getString("BillsUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("InventoryUserDef1Required")),  dobj.getString("InventoryUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("InventoryUserDef2Required")),  dobj.getString("InventoryUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("InventoryUserDef3Required")),  dobj.getString("InventoryUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("InventoryUserDef4Required")),  dobj.getString("InventoryUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("MaterialUserDef1Required")),  dobj.getString("MaterialUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("MaterialUserDef2Required")),  dobj.getString("MaterialUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("MaterialUserDef3Required")),  dobj.getString("MaterialUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("MaterialUserDef4Required")),  dobj.getString("MaterialUserDef4"),
                    ViewUtils.booleanToInt(dobj.getBoolean("GearUserDef1Required")),  dobj.getString("GearUserDef1"),
                    ViewUtils.booleanToInt(dobj.getBoolean("GearUserDef2Required")),  dobj.getString("GearUserDef2"),
                    ViewUtils.booleanToInt(dobj.getBoolean("GearUserDef3Required")),  dobj.getString("GearUserDef3"),
                    ViewUtils.booleanToInt(dobj.getBoolean("GearUserDef4Required")),  dobj.getString("GearUserDef4"),
                    dobj.getString("QSDUserDefFlag1"),
                    dobj.getString("QSDUserDefFlag1Default").compareTo("null") == 0 ? 0 : dobj.getInt("QSDUserDefFlag1Default"),
                    dobj.getString("QSDUserDefFlag2"),
                    dobj.getString("QSDUserDefFlag2Default").compareTo("null") == 0 ? 0 : dobj.getInt("QSDUserDefFlag2Default"),
                    dobj.getString("QSDUserDefFlag3"),
                    dobj.getString("QSDUserDefFlag3Default").compareTo("null") == 0 ? 0 : dobj.getInt("QSDUserDefFlag3Default"),
                    dobj.getString("QSDUserDefFlag4"),
                    dobj.getString("QSDUserDefFlag4Default").compareTo("null") == 0 ? 0 : dobj.getInt("QSDUserDefFlag4Default"),
                    Integer.parseInt(dobj.getString("DefaultDaysPastEffectiveDateForQuoteExpiry"))
            );
            // now we call the encapsulating activity
            //
            if (host.activityType == ActivityName.DispatchActivity) {
                // This cast works only if the loader was built with the DispatchActivity itself as
                // its context. An application context would throw here, and the error would be
                // logged.
                DispatchActivity activity = (DispatchActivity) host.context;
                activity.onConfigLoaded(fieldConfig);
            }
            // These are independent ifs rather than else-ifs. Since activityType holds a single
            // enum value, at most one branch matches.
            if (host.activityType == ActivityName.DispatchViewActivity) {
                DispatchViewActivity activity = (DispatchViewActivity)host.context;
                activity.setUserFields(fieldConfig);
            }
            if (host.activityType == ActivityName.LocationViewActivity) {
                LocationViewActivity activity = (LocationViewActivity)host.context;
                activity.setLabels(fieldConfig);
            }
            if (host.activityType == ActivityName.OrderActivity) {
                OrderActivity activity = (OrderActivity)host.context;
                activity.setCustomerInfo(fieldConfig);
            }
            if (host.activityType == ActivityName.OrderEditActivity) {
                OrderEditActivity activity = (OrderEditActivity)host.context;
                activity.applyUserDefinedLabels(fieldConfig);
            }
            // LocationViewActivity and OrderViewActivity both expose setLabels, but each branch
            // must cast to the exact class its activityType names.
            if (host.activityType == ActivityName.OrderViewActivity) {
                OrderViewActivity activity = (OrderViewActivity)host.context;
                activity.setLabels(fieldConfig);
            }
            // QuoteActivity and QuoteEditActivity are separate tags with different callbacks,
            // setAccount versus onConfigLoaded. The tag given to the loader decides which one
            // receives the config.
            if (host.activityType == ActivityName.QuoteActivity) {
                QuoteActivity activity = (QuoteActivity)host.context;
                activity.setAccount(fieldConfig);
            }
            if (host.activityType == ActivityName.QuoteEditActivity) {
                QuoteEditActivity activity = (QuoteEditActivity)host.context;
                activity.onConfigLoaded(fieldConfig);
            }
            // An activityType that matches none of these branches still parses the whole response
            // but delivers the config nowhere.
            if (host.activityType == ActivityName.ShipmentActivity) {
                ShipmentActivity activity = (ShipmentActivity)host.context;
                activity.setFieldSettings(fieldConfig);
            }
        } catch (Exception e) {
            // Only the exception's toString is logged, under the "config errors" tag. No toast is
            // shown, and the screen keeps whatever labels it already had.
            Log.w("config errors", e.toString());
        }
    }

}
