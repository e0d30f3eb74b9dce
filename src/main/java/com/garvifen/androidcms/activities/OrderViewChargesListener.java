/*
 * Volley success listener for an order's receivable charges: it shows any server error message as
 * a toast, then hands the parsed data objects and a success flag to the activity's
 * addReceivableCharges.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.model.ApiResult;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class OrderViewChargesListener implements Response.Listener<JSONObject> {
	
	final OrderViewActivity activity;
	
	OrderViewChargesListener(OrderViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(JSONObject response) {


		parseChargesResponse(response);

	}

	/**
	 * Any exception from parseErrors, dataObjects or addReceivableCharges is logged under
	 * errorsrec and ends the handling, so the charges are then not passed on.
	 */
	public void parseChargesResponse(JSONObject response) {
		try {
			// Becomes true only when parseErrors found no errors.
			boolean succeeded = false;

			ApiResult result = JsonResponse.parseErrors(response);

			// Errors are shown as a toast, but the data below is still parsed.
			if (result.hasErrors()) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				succeeded = true;
			}

			ArrayList<JSONObject> arrayDataObjects = JsonResponse.dataObjects(response);

			// succeeded is false when the response carried errors. addReceivableCharges receives the
			// data objects either way.
			activity.addReceivableCharges(arrayDataObjects, succeeded);

		} catch (Exception e) {
			Log.w("errorsrec", e.toString());
		}
	}
}
