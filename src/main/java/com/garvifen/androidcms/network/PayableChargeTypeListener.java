/*
 * Copies the server's payable charge types into the local database, one PayableChargeType per data
 * object, as the success half of PayableChargeTypeLoader's request. Values are converted to the
 * model's types on the way: numbers through org.json coercion, flags through
 * ViewUtils.booleanToInt, and Category from text.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.database.PayableChargeTypeHelper;
import com.garvifen.androidcms.model.PayableChargeType;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Receives the PayableChargeType list response and inserts one row per data object through
 * PayableChargeTypeHelper.
 */
class PayableChargeTypeListener implements Response.Listener<JSONObject> {

    final PayableChargeTypeLoader loader;

    PayableChargeTypeListener(PayableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parsePayableChargeTypes(response);
    }

    public void parsePayableChargeTypes(JSONObject response) {
        try {
            // A new helper is built from the loader's context for each response.
            PayableChargeTypeHelper payableChargeTypeHelper = new PayableChargeTypeHelper(loader.context);

            ArrayList<JSONObject> payableChargeTypes = JsonResponse.dataObjects(response);
            // Rows are inserted one at a time, so a bad entry stops the loop while earlier rows
            // stay stored.
            for (JSONObject payableChargeType : payableChargeTypes) {
                // getInt and getDouble also accept numeric text, so "3" and 3 both give 3, and
                // getBoolean takes true or false or that text. Category must be whole-number text:
                // "2" gives 2, while a value such as 2.5 makes parseInt throw.
                payableChargeTypeHelper.insert(
                    new PayableChargeType(
                        payableChargeType.getInt("PayableChargeTypeID"),
                        payableChargeType.getString("Name"),
                        payableChargeType.getString("DescriptionDefault"),
                        payableChargeType.getInt("UnitsDefaultType"),
                        payableChargeType.getDouble("UnitsDefaultValue"),
                        payableChargeType.getInt("UnitRateDefaultType"),
                        payableChargeType.getDouble("UnitRateDefaultValue"),
                        payableChargeType.getInt("UnitRateDefaultValueType"),
                        ViewUtils.booleanToInt(payableChargeType.getBoolean("UnitRateDefaultValueCanFunds")),
                        payableChargeType.getString("ServiceNum"),
                        ViewUtils.booleanToInt(payableChargeType.getBoolean("DependsOnReceivableChargeTypes")),
                        Integer.parseInt(payableChargeType.getString("Category")),
                        ViewUtils.booleanToInt(payableChargeType.getBoolean("HighSecurity")),
                        ViewUtils.booleanToInt(payableChargeType.getBoolean("Obsolete"))
                    )
                );
            }

        } catch (Exception e) {
            // Failures are only logged, under the "Payables" tag.
            Log.w("Payables", e.toString());
        }
    }
}
