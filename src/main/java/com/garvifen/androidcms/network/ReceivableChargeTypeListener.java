/*
 * Copies the server's receivable charge types into the local database, inserting one
 * ReceivableChargeType per data object through ReceivableChargeTypeHelper. Most numeric fields are
 * read as text and parsed, while flags go through ViewUtils.booleanToInt.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.database.ReceivableChargeTypeHelper;
import com.garvifen.androidcms.model.ReceivableChargeType;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ReceivableChargeTypeListener implements Response.Listener<JSONObject> {

    final ReceivableChargeTypeLoader loader;

    ReceivableChargeTypeListener(ReceivableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parseReceivableChargeTypes(response);
    }

    public void parseReceivableChargeTypes(JSONObject response) {
        try {
            // A fresh helper is built from the loader's context for every response.
            ReceivableChargeTypeHelper receivableChargeTypeHelper = new ReceivableChargeTypeHelper(loader.context);

            ArrayList<JSONObject> receivableChargeTypes = JsonResponse.dataObjects(response);
            // Rows are inserted one by one, so a failing entry stops the loop while rows already
            // inserted stay.
            for (JSONObject receivableChargeType : receivableChargeTypes) {
                // The parsed fields accept a JSON number or numeric text: UnitsDefaultValue "1.5"
                // gives 1.5 and Category "2" gives 2, but an integer field holding 2.5 makes
                // Integer.parseInt throw. Flags must be true or false, or that text.
                receivableChargeTypeHelper.insert(
                    new ReceivableChargeType(
                        receivableChargeType.getInt("ReceivableChargeTypeID"),
                        receivableChargeType.getString("Name"),
                        receivableChargeType.getString("DescriptionDefault"),
                        Integer.parseInt(receivableChargeType.getString("UnitsDefaultType")),
                        Double.parseDouble(receivableChargeType.getString("UnitsDefaultValue")),
                        Integer.parseInt(receivableChargeType.getString("UnitRateDefaultType")),
                        Double.parseDouble(receivableChargeType.getString("UnitRateDefaultValue")),
                        Integer.parseInt(receivableChargeType.getString("UnitRateDefaultValueType")),
                        ViewUtils.booleanToInt(receivableChargeType.getBoolean("UnitRateDefaultValueCanFunds")),
                        receivableChargeType.getString("ServiceNum"),
                        ViewUtils.booleanToInt(receivableChargeType.getBoolean("IsFSC")),
                        ViewUtils.booleanToInt(receivableChargeType.getBoolean("FSCChargeableDefault")),
                        Integer.parseInt(receivableChargeType.getString("Category")),
                        ViewUtils.booleanToInt(receivableChargeType.getBoolean("HighSecurity")),
                        ViewUtils.booleanToInt(receivableChargeType.getBoolean("Obsolete"))
                    )
                );
            }

        } catch (Exception e) {
            // Failures are only logged, here under the "TaxTypes" tag.
            Log.w("TaxTypes", e.toString());
        }
    }
}
