/*
 * Turns a page of the quote list response into Quote objects, appends them to the list
 * QuoteListLoader shares with its QuotesFragment, and then asks the fragment to redraw. Every
 * field, whatever its JSON type, reaches the Quote as text, so the model gets strings for IDs,
 * sizes, dates and flags alike. Each data object must carry all the keys read here, or the rest of
 * the page is dropped.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class QuoteListListener implements Response.Listener<JSONObject> {

    final QuoteListLoader loader;

    QuoteListListener(QuoteListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parseQuoteList(response);
    }

    /**
     * Every Quote field is passed as a string. Text values come from getString, except an unset
     * DateFaxed, which stays null (an unsent quote). Boolean values go through
     * ViewUtils.booleanToInt and are prefixed with "" to turn the int into text, so an int result
     * of 1 becomes "1".
     */
    public void parseQuoteList(JSONObject response) {

        try {
            // Pulls the response's data objects through JsonResponse; an empty array adds nothing.
            ArrayList<JSONObject> quotes = JsonResponse.dataObjects(response);

            // Entries are added in response order, after anything the list already held.
            for (JSONObject quote : quotes) {
                // getString coerces numbers and JSON null to text, so a Length of 12.5 becomes
                // "12.5" and a null ContactID becomes "null". DateFaxed alone is checked with
                // isNull, which is true for both a missing key and JSON null. The flags read with
                // getBoolean must be true or false, or that text in any letter case; anything else
                // throws and ends the page.
                loader.quotes.add(
                    new Quote(
                            quote.getString("QuoteID"),
                            quote.getString("QuoteType"),
                            quote.getString("DateCreated"),
                            quote.isNull("DateFaxed") ? null : quote.getString("DateFaxed"),
                            quote.getString("AccountRepID"),
                            quote.getString("SalesRepID"),
                            quote.getString("AssignedToID"),
                            quote.getString("CustomerID"),
                            quote.getString("ContactID"),
                            quote.getString("Contact2ID"),
                            quote.getString("BranchID"),
                            quote.getString("ServiceCodeID"),
                            quote.getString("Commodity"),
                            quote.getString("Packages"),
                            quote.getString("PackagesUOM"),
                            quote.getString("LoadType"),
                            quote.getString("Length"),
                            quote.getString("Width"),
                            quote.getString("Height"),
                            quote.getString("Weight"),
                            quote.getString("NMFCClass"),
                            quote.getString("ShipDate"),
                            quote.getString("DeliveryDate"),
                            quote.getString("FollowUpDate"),
                            quote.getString("ExpiryDate"),
                            quote.getString("EffectiveDate"),
                            quote.getString("IssueDate"),
                            quote.getString("Equipment"),
                            quote.getString("CarrierNotes"),
                            quote.getString("DestOriginValue"),
                            quote.getString("OriginCompanyName"),
                            quote.getString("OriginAddress"),
                            quote.getString("OriginCity"),
                            quote.getString("OriginProvince"),
                            quote.getString("OriginCountry"),
                            quote.getString("OriginPostalCode"),
                            quote.getString("OriginLocationID"),
                            quote.getString("DestCompanyName"),
                            quote.getString("DestAddress"),
                            quote.getString("DestCity"),
                            quote.getString("DestProvince"),
                            quote.getString("DestCountry"),
                            quote.getString("DestPostalCode"),
                            quote.getString("DestLocationID"),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("AdvertiseLoad")),
                            quote.getString("UserDef1"),
                            quote.getString("UserDef2"),
                            quote.getString("UserDef3"),
                            quote.getString("UserDef4"),
                            quote.getString("UserDef5"),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("UserDefFlag1")),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("UserDefFlag2")),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("UserDefFlag3")),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("UserDefFlag4")),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("Completed")),
                            "" + ViewUtils.booleanToInt(quote.getBoolean("Cancelled"))
                    )
                );
            }
            // The check covers the whole shared list, so an empty later page still refreshes a
            // view that already shows quotes, while an empty first page leaves it untouched.
            if (loader.quotes.size() > 0) {
                this.loader.callback.setupListView();
            }

        } catch (Exception e) {
            // A bad entry ends the loop: quotes added before it stay in the list, setupListView is
            // skipped, and the error is only logged under the "Quotes" tag.
            Log.w("Quotes", e.toString());
        }

    }
}
