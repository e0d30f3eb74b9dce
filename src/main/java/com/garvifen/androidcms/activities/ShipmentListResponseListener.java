/*
 * Parses a Volley JSON response of shipments for OrderEditActivity. It appends one Shipment and
 * one "ship - consignee" label per data object to the activity's parallel lists, then refreshes
 * the shipment list view. Any exception during parsing is only logged, and the adapter and height
 * refresh are then skipped.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ShipmentListResponseListener implements Response.Listener<JSONObject> {
	final OrderEditActivity activity;

	ShipmentListResponseListener(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {


		parseShipments(response);

	}

	public void parseShipments(JSONObject response) {
		try {

			// Items are appended to shipments and shipmentLabels at the same index; existing
			// entries are not cleared first.
			ArrayList<JSONObject> arrayDataObjects = JsonResponse.dataObjects(response);

			for (JSONObject item : arrayDataObjects) {

				// ShipmentID is parsed with Integer.parseInt and no "null" check, so a JSON null
				// id throws NumberFormatException and ends the loop. Other numeric fields read as
				// the text "null" become 0; dimensions and CommodityValue go through
				// Double.parseDouble, so "12.5" becomes 12.5. Flags become ints through
				// ViewUtils.booleanToInt, and the literal "" and 0 arguments fill fields this
				// response does not supply.
				activity.shipments.add(new Shipment(Integer.parseInt(item.getString("ShipmentID")), 0, 0,
						item.getString("Description"),
						item.getString("Packages").compareTo("null") == 0 ? 0 : item
								.getInt("Packages"),
						item.getString("PackagesUOM").compareTo("null") == 0 ? 0 : item
								.getInt("PackagesUOM"), "", "", "", "",
						item.getString("Length").compareTo("null") == 0 ? 0 : Double
								.parseDouble(item.getString("Length")),
						item.getString("Width").compareTo("null") == 0 ? 0 : Double.parseDouble(item
								.getString("Width")),
						item.getString("Height").compareTo("null") == 0 ? 0 : Double
								.parseDouble(item.getString("Height")),
						item.getString("Weight").compareTo("null") == 0 ? 0 : Double
								.parseDouble(item.getString("Weight")), 0, 0, 0, "", "", "", "",
						item.getString("Equipment"),
						item.getString("LoadType").compareTo("null") == 0 ? 0 : item
								.getInt("LoadType"),
						item.getString("CommodityValue").compareTo("null") == 0 ? 0 : Double
								.parseDouble(item.getString("CommodityValue")),
						item.getString("ShipLoc"), item.getString("ShipLocationTemplateID").compareTo("null") == 0 ? 0
								: item.getInt("ShipLocationTemplateID"),
						item.getString("ShipDate"), ViewUtils.booleanToInt(item
								.getBoolean("ShipAppointment")), item.getString("ShipRefNum"), item
								.getString("ShipNote"), 0, 0,
						item.getString("CustomsBrokerOfficeCode"), 0, item.getString("ConsLoc"),
						item.getString("ConsLocationTemplateID").compareTo("null") == 0 ? 0 : item
								.getInt("ConsLocationTemplateID"), item.getString("ConsDate"),
						ViewUtils.booleanToInt(item.getBoolean("ConsAppointment")),
						item.getString("ConsRefNum"), item.getString("ConsNote"), "", "", 0, 0, 0,
						item.getString("UserDef1"), item.getString("UserDef2"),
						item.getString("UserDef3"), item.getString("UserDef4"),
						item.getString("UserDef5"),
						ViewUtils.booleanToInt(item.getBoolean("UserDefFlag1")),
						ViewUtils.booleanToInt(item.getBoolean("UserDefFlag2")),
						ViewUtils.booleanToInt(item.getBoolean("UserDefFlag3")),
						ViewUtils.booleanToInt(item.getBoolean("UserDefFlag4")), 0, 0,
						item.getString("Instructions"), 0, 0, "", "", "", "", ""));

				// For example, ShipLoc "Dock A" and ConsLoc "Yard B" give "Dock A - Yard B"; a
				// JSON null location shows as the text "null".
				activity.shipmentLabels.add(item.getString("ShipLoc") + " - " + item.getString("ConsLoc"));
			}

			// Logs the total label count, including entries present before this response.
			Log.w("Number of shipments", "" + activity.shipmentLabels.size());

			// refresh the shipment adapter, so the shipments render
			activity.shipmentAdapter.notifyDataSetChanged();
			// The list height is set after the adapter has been notified of the new shipments.
			ViewUtils.setListViewHeight(activity.shipmentList);

		} catch (Exception e) {
			// Shipments appended before the failing item stay in the lists, but the view is not
			// refreshed.
			Log.w("errors", e.toString());
		}
	}
}
