/*
 * Builds a list of EquipmentUnit items, each with an equipment ID and unit number, from the
 * equipment JSON. The list goes to DispatchActivity or AdvertiseEquipmentActivity, as chosen by
 * the loader's activityKind. It is local and passed whole, so after a parse failure neither screen
 * receives anything.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.AdvertiseEquipmentActivity;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.model.EquipmentUnit;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class EquipmentSpinnerListener implements Response.Listener<JSONObject>
{
	final EquipmentSpinnerLoader owner;
	
	EquipmentSpinnerListener(EquipmentSpinnerLoader loader) {
		owner = loader;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleEquipment(response);
	}	
	
	public void handleEquipment(JSONObject json)
	{
		List<EquipmentUnit> equipment = new ArrayList<EquipmentUnit>();
		
		try 
		{
			List<JSONObject> dataObjects = JsonResponse.dataObjects(json);
			
			// EquipmentID is read with getInt, so a numeric string such as "8" also works, while
			// "null" throws and drops the whole list.
			for (JSONObject record : dataObjects)
				equipment.add(new EquipmentUnit(record.getInt("EquipmentID"),
								record.getString("UnitNum")));
			
			if (owner.activityKind == ActivityName.DispatchActivity)
				((DispatchActivity)owner.context).onTrucksLoaded(equipment);
			
			if (owner.activityKind == ActivityName.AdvertiseEquipmentActivity)
				((AdvertiseEquipmentActivity)owner.context).setTractorSuggestions(equipment);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
