/*
 * Turns a charges response into entries on the quote edit screen: each data object from
 * JsonResponse.dataObjects becomes a ReceivableCharge in the activity's charges list and a
 * matching display string in chargeLabels. The two lists grow in step, one pair per object, in
 * response order. It only appends and neither clears the lists nor notifies an adapter.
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

class QuoteEditChargesResponseListener implements Response.Listener<JSONObject> {

	final QuoteEditActivity quoteEditActivity;

	QuoteEditChargesResponseListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleChargesResponse(response);
	}

	/**
	 * Any exception ends processing at the failing object: pairs already appended stay, nothing is
	 * added for that object or any later one, and the error is only logged.
	 */
	public void handleChargesResponse(JSONObject response) {
		try {
			ArrayList<JSONObject> array = JsonResponse.dataObjects(response);
			for (JSONObject jObj : array) {
				// Each numeric field is tested for the text "null" first, because getInt or
				// getDouble on a JSON null throws, so a null id, rate or tax becomes 0. The
				// boolean flags have no such test and go through ViewUtils.booleanToInt. The
				// fourth and last constructor arguments are always the literal 0.
				quoteEditActivity.charges.add(new ReceivableCharge(
						(jObj.getString("QuoteChargeID").compareTo("null") == 0) ? 0
								: jObj.getInt("QuoteChargeID"),
						(jObj.getString("ReceivableChargeTypeID").compareTo(
								"null") == 0) ? 0 : jObj
								.getInt("ReceivableChargeTypeID"),
						(jObj.getString("QuoteID").compareTo("null") == 0) ? 0 : jObj
								.getInt("QuoteID"),
						0,
						(jObj.getString("IndexForQuote").compareTo("null") == 0) ? 0
								: jObj.getInt("IndexForQuote"),
						ViewUtils
								.booleanToInt(jObj
										.getBoolean("DescriptionEdited")), jObj
								.getString("Description"), ViewUtils
								.booleanToInt(jObj
										.getBoolean("ClassEdited")),
						(jObj.getString("ClassID").compareTo("null") == 0) ? 0 : jObj
								.getInt("ClassID"),
						ViewUtils.booleanToInt(jObj
								.getBoolean("UnitsEdited")),
						(jObj.getString("Units").compareTo("null") == 0) ? 0 : jObj
								.getDouble("Units"),
						ViewUtils.booleanToInt(jObj
								.getBoolean("UnitRateEdited")),
						(jObj.getString("UnitRate").compareTo("null") == 0) ? 0 : jObj
								.getDouble("UnitRate"),
						(jObj.getString("DiscountPercent").compareTo("null") == 0) ? 0 : jObj
								.getDouble("DiscountPercent"),
						(jObj.getString("Subtotal").compareTo("null") == 0) ? 0 : jObj
								.getDouble("Subtotal"), ViewUtils
								.booleanToInt(jObj
										.getBoolean("FSCChargable")),
						(jObj.getString("Tax1TypeID").compareTo("null") == 0) ? 0 : jObj
								.getInt("Tax1TypeID"), ViewUtils
								.booleanToInt(jObj
										.getBoolean("Tax1Edited")),
						(jObj.getString("Tax1").compareTo("null") == 0) ? 0 : jObj
								.getDouble("Tax1"),
						(jObj.getString("Tax2TypeID").compareTo("null") == 0) ? 0 : jObj
								.getInt("Tax2TypeID"), ViewUtils
								.booleanToInt(jObj
										.getBoolean("Tax2Edited")),
						(jObj.getString("Tax2").compareTo("null") == 0) ? 0 : jObj
								.getDouble("Tax2"),
						(jObj.getString("ARRateScheduleRateID").compareTo("null") == 0) ? 0 : jObj
								.getInt("ARRateScheduleRateID"),
						0));
				// The display line pairs with the charge just added. Subtotal ("null" is 0) goes
				// through AppUtils.roundTo with 2, then priceFormat, and is followed by the
				// description.
				quoteEditActivity.chargeLabels
						.add("$"
								+ quoteEditActivity.priceFormat.format(AppUtils.roundTo(
										(jObj.getString("Subtotal").compareTo("null") == 0) ? 0
												: Double.parseDouble(jObj.getString("Subtotal")), 2))
								+ "  -  " + jObj.getString("Description"));
			}
		} catch (Exception e) {
			// Logged as a warning only; the caller is not told that the charges are partial.
			Log.w("Quote Charges", e.toString());
		}
	}

}
