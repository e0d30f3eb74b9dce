/*
 * Holds the activity, the suggestion field, the unit list and the screen kind given by
 * FormBinder.setupIdAutoComplete, and on a pick passes one unit id to that screen.
 */
package com.garvifen.androidcms.net;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.garvifen.androidcms.activities.AdvertiseEquipmentActivity;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.EquipmentUnit;

import java.util.List;

/**
 * On a pick from the unit suggestions, hands the id of the unit whose number matches the text to
 * the equipment or dispatch form.
 */
final class UnitItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final AutoCompleteTextView view;
    final List units;
    final ActivityName kind;

    UnitItemClickListener(Activity activity, AutoCompleteTextView view, List units,
                          ActivityName kind) {
        this.activity = activity;
        this.view = view;
        this.units = units;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView parent, View item, int position, long id) {
        int unitId = 0;
        // Matches by the field's text rather than by position, since position counts only the
        // filtered suggestions; the first unit with that number wins, and no match leaves 0.
        for (EquipmentUnit unit : (List<EquipmentUnit>) units) {
            if (unit.getUnitNum().equals(view.getText().toString())) {
                unitId = unit.getId();
                break;
            }
        }
        // The activity must be of the class named by kind or the cast throws; other kinds do
        // nothing.
        if (kind == ActivityName.AdvertiseEquipmentActivity) {
            ((AdvertiseEquipmentActivity) activity).setSelectedId(unitId);
        } else if (kind == ActivityName.DispatchActivity) {
            ((DispatchActivity) activity).setDispatchId(unitId);
        }
    }
}
