/*
 * Parses a Volley JSON response of receivable charges for OrderEditActivity. It appends one
 * ReceivableCharge and one display label per data object to the activity's parallel lists, then
 * recomputes totals and refreshes the charge list view. Any exception during parsing is logged,
 * and the refresh steps after the loop are skipped.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ReceivableChargesResponseListener implements Response.Listener<JSONObject> {
	final OrderEditActivity activity;

	ReceivableChargesResponseListener(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {


		parseReceivableCharges(response);

	}

	public void parseReceivableCharges(JSONObject response) {
		try {

			// Existing entries are not cleared, so each response appends to whatever the lists
			// already hold.
			ArrayList<JSONObject> arrayDataObjects = JsonResponse.dataObjects(response);

			for (JSONObject item : arrayDataObjects) {

				// Each numeric field is first read as a string, because a JSON null reads as the
				// text "null" and is stored as 0; otherwise the number is parsed. For example,
				// ClassID null gives 0 and ClassID 7 gives 7. Flags go through
				// ViewUtils.booleanToInt, and the last argument is always 0. A missing key makes
				// getString or getBoolean throw, which ends the whole loop.
				activity.receivableCharges.add(new ReceivableCharge(item.getString("ReceivableChargeID")
						.compareTo("null") == 0 ? 0 : item.getInt("ReceivableChargeID"), item
						.getString("ReceivableChargeTypeID").compareTo("null") == 0 ? 0 : item
						.getInt("ReceivableChargeTypeID"), item.getString("InvoiceID").compareTo(
						"null") == 0 ? 0 : item.getInt("InvoiceID"), item.getString("ShipmentID")
						.compareTo("null") == 0 ? 0 : item.getInt("ShipmentID"), item.getString(
						"IndexForOrder").compareTo("null") == 0 ? 0 : item.getInt("IndexForOrder"),
						ViewUtils.booleanToInt(item.getBoolean("DescriptionEdited")), item
								.getString("Description"),
						ViewUtils.booleanToInt(item.getBoolean("ClassEdited")),
						item.getString("ClassID").compareTo("null") == 0 ? 0 : item
								.getInt("ClassID"), ViewUtils.booleanToInt(item
								.getBoolean("UnitsEdited")),
						item.getString("Units").compareTo("null") == 0 ? 0 : item.getDouble("Units"),
						ViewUtils.booleanToInt(item.getBoolean("UnitRateEdited")),
						item.getString("UnitRate").compareTo("null") == 0 ? 0 : item
								.getDouble("UnitRate"),
						item.getString("DiscountPercent").compareTo("null") == 0 ? 0 : item
								.getDouble("DiscountPercent"),
						item.getString("Subtotal").compareTo("null") == 0 ? 0 : item
								.getDouble("Subtotal"), ViewUtils.booleanToInt(item
								.getBoolean("FSCChargable")),
						item.getString("Tax1TypeID").compareTo("null") == 0 ? 0 : item
								.getInt("Tax1TypeID"), ViewUtils.booleanToInt(item
								.getBoolean("Tax1Edited")),
						item.getString("Tax1").compareTo("null") == 0 ? 0 : item.getDouble("Tax1"),
						item.getString("Tax2TypeID").compareTo("null") == 0 ? 0 : item
								.getInt("Tax2TypeID"), ViewUtils.booleanToInt(item
								.getBoolean("Tax2Edited")),
						item.getString("Tax2").compareTo("null") == 0 ? 0 : item.getDouble("Tax2"),
						item.getString("ARRateScheduleRateID").compareTo("null") == 0 ? 0 : item
								.getInt("ARRateScheduleRateID"), 0));

				// The label is the subtotal ("null" is 0) rounded to 2 places, then the description.
				// A subtotal of 12.5 with "Fuel" gives "$", the formatted amount, then "  -  Fuel".
				activity.receivableChargeLabels.add("$"
						+ activity.decimalFormat.format(AppUtils.roundTo(item.getString("Subtotal")
								.compareTo("null") == 0 ? 0 : item.getDouble("Subtotal"), 2))
						+ "  -  " + item.getString("Description"));

			}

			// Run once, after every charge from this response has been appended.
			activity.updateTotals();

			// refresh the receivable charge adapter, so the charges render
			activity.receivableAdapter.notifyDataSetChanged();
			// Resizes the list view after the adapter has been told about the new rows.
			ViewUtils.setListViewHeight(activity.receivableChargeList);

		} catch (Exception e) {
			// On failure, charges appended before the bad item remain, but totals, the adapter and
			// the list height are not refreshed.
			Log.w("errors", e.toString());
		}
	}
}
