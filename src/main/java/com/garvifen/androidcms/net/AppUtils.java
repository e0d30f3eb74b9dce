/*
 * Static helpers shared by the forms: turning checkboxes and text fields into ints and tests,
 * finding a spinner position, rounding, building the server's date-time format, and resetting the
 * local tax and charge type tables. No state is kept; each call works only on its arguments.
 * deleteAllData relies on initTables, clearing the three tables first and then starting the same
 * three loads.
 */
package com.garvifen.androidcms.net;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import com.garvifen.androidcms.database.PayableChargeTypeHelper;
import com.garvifen.androidcms.database.ReceivableChargeTypeHelper;
import com.garvifen.androidcms.database.TaxTypeHelper;
import com.garvifen.androidcms.network.PayableChargeTypeLoader;
import com.garvifen.androidcms.network.ReceivableChargeTypeLoader;
import com.garvifen.androidcms.network.TaxTypeLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Form values, rounding, and the local copies of the tax and charge type lists.
 */
public class AppUtils {

    public static int checkedToInt(CompoundButton button) {
        return button.isChecked() ? 1 : 0;
    }

    /**
     * Only a length of zero counts as empty, so a field holding only spaces is not empty.
     */
    public static boolean isEmptyText(EditText field) {
        return field.getText().length() == 0;
    }

    /**
     * Every non-digit is stripped first, so (555) 123-4567 counts ten digits; eleven or more
     * digits also pass, since the test is at least ten.
     */
    public static boolean hasTenDigits(EditText field) {
        return field.getText().toString().replaceAll("\\D", "").length() >= 10;
    }

    /**
     * The position of the first item whose text equals value, or 0 when there is none.
     */
    public static int findSpinnerIndex(Spinner spinner, String value) {
        // A null adapter skips the loop and the method returns 0.
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(value)) {
                return i;
            }
        }
        // 0 is also the position of a real first item, so a missing value selects the first entry
        // rather than signalling absence.
        return 0;
    }

    /**
     * Rounds half up, so 112.505 becomes 112.51 with two places.
     */
    public static double roundTo(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, which is why 112.505
        // is seen as exactly 112.505 and rounds up.
        return BigDecimal.valueOf(value).setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The form of the server's date-times, e.g. 2026-12-15T14:30:00.
     */
    public static SimpleDateFormat createDateFormat() {
        // A new instance on each call, since SimpleDateFormat keeps parse state and is not safe to
        // share across threads; Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /**
     * Fetches the tax types and the receivable and payable charge types into the local tables.
     * Rows already stored keep their ids, so a repeated fetch adds only new types.
     */
    public static void initTables(Context context) {
        // The three loaders are created and not kept, and nothing about their outcome is returned
        // to the caller.
        new TaxTypeLoader(context);
        new ReceivableChargeTypeLoader(context);
        new PayableChargeTypeLoader(context);
    }

    /**
     * Empties the local type tables and fetches them again.
     */
    public static void deleteAllData(Context context) {
        // The tables are cleared before initTables runs so the fetch fills empty tables; the
        // payable helper's method is deleteAll while the other two use clearAll.
        new TaxTypeHelper(context).clearAll();
        new ReceivableChargeTypeHelper(context).clearAll();
        new PayableChargeTypeHelper(context).deleteAll();
        initTables(context);
    }
}
