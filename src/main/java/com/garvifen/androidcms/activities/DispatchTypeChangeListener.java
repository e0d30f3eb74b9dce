/*
 * Switches DispatchActivity between the company-truck and brokered-carrier setups whenever the
 * checked dispatch-type radio button changes.
 */
package com.garvifen.androidcms.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvifen.androidcms.app.R;

class DispatchTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DispatchActivity activity;

    DispatchTypeChangeListener(DispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        RadioButton button = (RadioButton) group.findViewById(id);

        // The checked id is resolved to its button and matched on that button's id; any other id
        // falls through with no action.
        switch (button.getId()) {
            case R.id.dispatchCompanyTruckRadioButton:
                activity.resetToCompanyTruck(false);
                break;
            case R.id.dispatchBrokeredCarrierRadioButton:
                activity.switchToBrokeredCarrier();
                break;
        }
    }
}
