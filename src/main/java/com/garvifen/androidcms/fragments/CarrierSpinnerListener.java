/*
 * Turns the spinner's shown selection white each time an item is selected; clearing the selection
 * does nothing.
 */
package com.garvifen.androidcms.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CarrierSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CarriersFragment fragment;

    CarrierSpinnerListener(CarriersFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In a Spinner, child 0 is the view showing the current selection, so that is the text
        // that gets recoloured.
        TextView spText = (TextView) parent.getChildAt(0);
        spText.setTextColor(Color.WHITE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }

}
