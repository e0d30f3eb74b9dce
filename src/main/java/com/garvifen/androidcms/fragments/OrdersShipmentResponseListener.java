/*
 * Converts the shipments response for a swiped order into Shipment objects appended to the
 * fragment's shipments list. Each data object from JsonResponse.dataObjects supplies ids, location
 * names and dates. The dates pass through ViewUtils.replaceTWithSpace.
 */
package com.garvifen.androidcms.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.Iterator;

import org.json.JSONObject;

class OrdersShipmentResponseListener implements Response.Listener<JSONObject>
{
	final OrdersFragment fragment;

	OrdersShipmentResponseListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onResponse(JSONObject response) {
		parseShipments(response);
	}

	public void parseShipments(JSONObject response)
	{
		try
		{
			for (Iterator iterator = JsonResponse.dataObjects(response).iterator(); iterator
					.hasNext();)
			{
				JSONObject object = (JSONObject) iterator.next();
				// ShipmentID is read as a string and parsed, while the template ids are read as
				// ints. A non-numeric ShipmentID throws NumberFormatException and ends the loop.
				fragment.shipments.add(new Shipment(Integer.parseInt(object.getString("ShipmentID")),
						object.getInt("ShipLocationTemplateID"), object.getString("ShipLoc"), ViewUtils
								.replaceTWithSpace(object.getString("ShipDate")), object
								.getInt("ConsLocationTemplateID"), object.getString("ConsLoc"), ViewUtils
								.replaceTWithSpace(object.getString("ConsDate"))));
			}

			// Set only when the whole response has been parsed. On any exception, objects added
			// before the failure stay in shipments and hasMore keeps its previous value.
			fragment.hasMore = true;
		}
		catch (Exception exception)
		{
			Log.w("OrderShipment", exception.toString());
		}
	}
}
