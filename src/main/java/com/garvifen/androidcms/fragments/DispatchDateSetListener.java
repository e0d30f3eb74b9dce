/*
 * Loads dispatches for the day chosen in the date dialog. The chosen fields are written into the
 * fragment's calendar, which the picker reopens on, and the date is passed to DispatchListLoader
 * as yyyy-MM-dd.
 */
package com.garvifen.androidcms.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garvifen.androidcms.network.DispatchListLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DispatchDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DispatchesFragment fragment;
    
    DispatchDateSetListener(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Locale.US keeps the digits ASCII on any device locale. monthOfYear is zero-based like
        // Calendar.MONTH, so month 0 prints as 01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        new DispatchListLoader(fragment.getActivity(), fragment, DispatchesFragment.dispatches, sdf.format(fragment.calendar.getTime()));
    }

}
