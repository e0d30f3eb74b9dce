/*
 * Copies the server's tax types into the local database, one TaxType per data object, parsing text
 * fields into numbers and turning flags into ints with ViewUtils.booleanToInt.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.database.TaxTypeHelper;
import com.garvifen.androidcms.model.TaxType;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class TaxTypeListener implements Response.Listener<JSONObject> {

    final TaxTypeLoader loader;

    TaxTypeListener(TaxTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parseTaxTypes(response);
    }

    public void parseTaxTypes(JSONObject response) {
        try {
            TaxTypeHelper taxTypeHelper = new TaxTypeHelper(loader.context);

            ArrayList<JSONObject> taxTypes = JsonResponse.dataObjects(response);
            for (JSONObject taxType : taxTypes) {
                // TaxTypeID and Rate are parsed from text, so a Rate of "0.13" gives 0.13. A JSON
                // null PayToVendorID reads back as the text "null" and is stored as 0, while "17"
                // is stored as 17.
                taxTypeHelper.insert(
                    new TaxType(
                        Integer.parseInt(taxType.getString("TaxTypeID")),
                        taxType.getString("Name"),
                        Double.parseDouble(taxType.getString("Rate")),
                        taxType.getString("PayToVendorID").compareTo("null") == 0
                            ? 0
                            : Integer.parseInt(taxType.getString("PayToVendorID")),
                        ViewUtils.booleanToInt(taxType.getBoolean("IsGSTHST")),
                        ViewUtils.booleanToInt(taxType.getBoolean("Obsolete"))
                    )
                );
            }

        } catch (Exception e) {
            // A bad entry stops the loop; rows inserted before it stay in the database.
            Log.w("TaxTypes", e.toString());
        }
    }
}
