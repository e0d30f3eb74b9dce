/*
 * Wires form widgets to pickers, spinners and suggestion lists. Date and time fields are made
 * non-focusable and given a DateFieldListener or TimeFieldListener, so a tap opens a dialog
 * instead of the keyboard. Customer suggestions take two calls to setupAutoComplete: the first
 * only starts CustomerSpinnerLoader, the second shows the names and installs
 * SearchItemClickListener. loadPickedCustomer then maps the document type to a screen and starts
 * the customer and contact loads for the picked name.
 */
package com.garvifen.androidcms.net;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.CodedItem;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.model.EquipmentUnit;
import com.garvifen.androidcms.network.CountryListLoader;
import com.garvifen.androidcms.network.CustomerByNameLoader;
import com.garvifen.androidcms.network.CustomerContactsByNameLoader;
import com.garvifen.androidcms.network.CustomerSpinnerLoader;
import com.garvifen.androidcms.network.ProvinceListLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Binds the form fields: date (yyyy-MM-dd) and time (HH:mm) pickers, spinners and the customer
 * and equipment suggestions.
 */
public class FormBinder {

    /**
     * A click on the field opens a date picker. With preset, the field starts as today plus days.
     */
    public static void setupDatePicker(Activity activity, EditText field, boolean preset, int days) {
        // Example: days 30 moves the date thirty days ahead, with Calendar carrying over into the
        // next month or year; without preset the existing text stays.
        if (preset) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, days);
            field.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()));
        }
        field.setFocusable(false);
        field.setOnClickListener(new DateFieldListener(activity, field));
    }

    public static void setupTimePicker(Activity activity, EditText field) {
        field.setFocusable(false);
        field.setOnClickListener(new TimeFieldListener(activity, field));
    }

    /**
     * Fills the spinner with the provinces.
     */
    public static void loadProvinces(Spinner spinner, Context context) {
        new ProvinceListLoader(context, spinner);
    }

    /**
     * Fills the spinner with the countries.
     */
    public static void loadCountries(Spinner spinner, Context context) {
        new CountryListLoader(context, spinner);
    }

    public static void bindSpinner(Spinner spinner, Context context, ArrayList<String> items) {
        // The strings are shown as they are, one row per entry, using the platform's plain spinner
        // row and drop-down layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Customer suggestions of the order and quote forms. Until loaded, the customer list is
     * fetched into items, and the loader calls back with loaded set; then the names are offered
     * and a pick goes to SearchItemClickListener. The label views are not touched here.
     */
    public static void setupAutoComplete(Activity activity, boolean loaded, List items,
                                         AutoCompleteTextView view, List labelViews,
                                         DocumentType type) {
        if (!loaded) {
            // Returns at once; nothing is bound to the view until a later call with loaded true.
            new CustomerSpinnerLoader(activity, items, type);
            return;
        }
        List<String> names = new ArrayList<>();
        // The raw list is cast, so every element must be a CodedItem or the loop throws
        // ClassCastException; the names keep the list's order.
        for (CodedItem item : (List<CodedItem>) items) {
            names.add(item.getName());
        }
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line,
                names));
        view.setOnItemClickListener(new SearchItemClickListener(activity, view, type, items));
    }

    /**
     * Loads the picked customer's details and contacts into the form of the given type.
     */
    public static void loadPickedCustomer(Context context, AutoCompleteTextView view,
                                             DocumentType type) {
        ActivityName screen;
        if (type == DocumentType.ORDER) {
            screen = ActivityName.OrderActivity;
        } else if (type == DocumentType.ORDEREDIT) {
            screen = ActivityName.OrderEditActivity;
        } else if (type == DocumentType.QUOTE) {
            screen = ActivityName.QuoteActivity;
        } else if (type == DocumentType.QUOTEEDIT) {
            screen = ActivityName.QuoteEditActivity;
        } else {
            // Other document types load nothing.
            return;
        }
        // The name is the field's current text when this runs, not an entry taken from the list.
        String name = view.getText().toString();
        new CustomerByNameLoader(context, name, screen, true);
        new CustomerContactsByNameLoader(context, screen, name);
    }

    /**
     * The id of the first customer whose name matches exactly, or 0.
     */
    public static int findIdByName(List items, String name) {
        // Exact, case-sensitive match; the first of duplicate names wins, and a miss returns 0,
        // which callers cannot tell apart from a code of 0.
        for (CodedItem item : (List<CodedItem>) items) {
            if (item.getName().equals(name)) {
                return item.getCode();
            }
        }
        return 0;
    }

    /**
     * Offers the unit numbers; a pick hands the unit's id to the activity of the given kind.
     */
    public static void setupIdAutoComplete(AutoCompleteTextView view, List units,
                                           Activity activity, ActivityName kind) {
        List<String> numbers = new ArrayList<>();
        // Every element must be an EquipmentUnit; the suggestions keep the order of units.
        for (EquipmentUnit unit : (List<EquipmentUnit>) units) {
            numbers.add(unit.getUnitNum());
        }
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line,
                numbers));
        // The listener gets the same units list, so it can find the id by matching the number
        // picked here.
        view.setOnItemClickListener(new UnitItemClickListener(activity, view, units, kind));
    }
}
