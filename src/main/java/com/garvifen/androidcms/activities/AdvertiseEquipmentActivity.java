/*
 * Shows a form for advertising available equipment and submits it through AdvertiseEquipmentTask
 * when the toolbar's save action is chosen. onCreate inflates the layout, then findViews binds the
 * widgets and at once calls setUp, which fills both province spinners, starts the equipment
 * loaders, and wires the currency button and date field to their listener objects. Those listeners
 * can call back into toggleCurrency and showDate, which share the calendar field, while
 * setSelectedId and setTractorSuggestions take values from outside. submitAdvertisement reads
 * every field only at save time, so nothing is sent until the user picks save.
 */
package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.network.EquipmentSpinnerLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.remote.AdvertiseEquipmentTask;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdvertiseEquipmentActivity extends AppCompatActivity {

    /**
     * Sent as text with the advertisement; it stays 0 unless setSelectedId is called before
     * saving.
     */
    private int selectedId;
    private AutoCompleteTextView tractorField;
    private Spinner originProvinceSpinner;
    private Spinner destProvinceSpinner;
    private Spinner equipmentSpinner;
    private Button currencyButton;
    private EditText availableDateField;
    /**
     * showDate formats whatever date this holds at the moment it runs.
     */
    Calendar calendar;
    /**
     * Built during field initialization with a reference to this activity, before any view exists.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new AdvertiseDateSetListener(this);

    /**
     * Needs setContentView to have run, since findViewById looks in the inflated layout; setUp is
     * called last because it uses the fields assigned here.
     */
    private void findViews() {
        tractorField = (AutoCompleteTextView) findViewById(R.id.advertiseEquipmentTractorEditText);
        originProvinceSpinner = (Spinner) findViewById(R.id.advertiseEquipmentOriginProvinceSpinner);
        destProvinceSpinner = (Spinner) findViewById(R.id.advertiseEquipmentDestProvinceSpinner);
        equipmentSpinner = (Spinner) findViewById(R.id.advertiseEquipmentEquipmentSpinner);
        currencyButton = (Button) findViewById(R.id.advertiseEquipmentChangeCurrencyButton);
        availableDateField = (EditText) findViewById(R.id.advertiseEquipmentAvailableDateEditText);

        setUp();
    }

    private void setUp() {
        setupSpinners();
        // The loader is constructed with this activity and not kept; unlike EquipmentTypeLoader it
        // is given no view.
        new EquipmentSpinnerLoader(this, ActivityName.AdvertiseEquipmentActivity);
        setupCurrencyButton();
        setupDatePicker();
    }

    private void setupSpinners() {
        FormBinder.loadProvinces(originProvinceSpinner, this);
        FormBinder.loadProvinces(destProvinceSpinner, this);
        new EquipmentTypeLoader(this, equipmentSpinner);
    }

    private void setupCurrencyButton() {
        currencyButton.setOnClickListener(new CurrencyToggleClickListener(this));
    }

    /**
     * Flips the label between USD and CAD; any text other than exactly USD, including an empty
     * label, becomes USD. Package-private so listeners in this package can call it.
     */
    final void toggleCurrency() {
        if (currencyButton.getText().toString().compareTo("USD") == 0) {
            currencyButton.setText("CAD");
        } else {
            currencyButton.setText("USD");
        }
    }

    private void setupDatePicker() {
        calendar = Calendar.getInstance();

        // Not focusable, so a tap goes to the click listener instead of placing a cursor and
        // opening the keyboard.
        availableDateField.setFocusable(false);
        availableDateField.setOnClickListener(
                new AdvertiseDateClickListener(this)
        );
    }

    final void showDate() {
        // Locale.US keeps the year-month-day digits in ASCII whatever the device locale, so the
        // submitted date always has one form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        availableDateField.setText(formatter.format(calendar.getTime()));
    }

    /**
     * Each spinner must have a selected item, as getSelectedItem() returns null on an empty
     * spinner and toString() would then throw before the task is built.
     */
    private void submitAdvertisement() {
        EditText weightField = (EditText) findViewById(R.id.advertiseEquipmentAvailableWeightEditText);
        EditText lengthField = (EditText) findViewById(R.id.advertiseEquipmentAvailableLengthEditText);
        EditText originLocationField = (EditText) findViewById(R.id.advertiseEquipmentOriginLocationEditText);
        EditText radiusField = (EditText) findViewById(R.id.advertiseEquipmentRadiusEditText);
        EditText locationField = (EditText) findViewById(R.id.advertiseEquipmentLocationEditText);
        EditText rateField = (EditText) findViewById(R.id.advertiseEquipmentRateEditText);
        EditText notesField = (EditText) findViewById(R.id.advertiseEquipmentNotesEditText);
        // This local shadows the field but looks up the same view id, so the currency read here is
        // the one toggleCurrency changes.
        Button currencyButton = (Button) findViewById(R.id.advertiseEquipmentChangeCurrencyButton);
        CheckBox ftlCheckbox = (CheckBox) findViewById(R.id.advertiseEquipmentFTLCheckBox);
        CheckBox ltlCheckbox = (CheckBox) findViewById(R.id.advertiseEquipmentLTLCheckBox);

        // Arguments are positional strings and must keep the order the task constructor expects;
        // currency becomes 0 when the label is exactly USD and 1 otherwise, so CAD sends 1.
        new AdvertiseEquipmentTask(
                this,
                notesField.getText().toString(),
                selectedId + "",
                availableDateField.getText().toString(),
                weightField.getText().toString(),
                lengthField.getText().toString(),
                AppUtils.checkedToInt(ftlCheckbox) + "",
                AppUtils.checkedToInt(ltlCheckbox) + "",
                equipmentSpinner.getSelectedItem().toString(),
                originLocationField.getText().toString(),
                originProvinceSpinner.getSelectedItem().toString(),
                radiusField.getText().toString(),
                locationField.getText().toString(),
                destProvinceSpinner.getSelectedItem().toString(),
                rateField.getText().toString(),
                (currencyButton.getText().toString().compareTo("USD") == 0 ? 0 : 1) + "",
                tractorField.getText().toString()
        ).execute();
    }

    public void setSelectedId(int i) {
        selectedId = i;
    }

    public void setTractorSuggestions(List list) {
        FormBinder.setupIdAutoComplete(
                tractorField,
                list,
                this,
                ActivityName.AdvertiseEquipmentActivity
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_equipment);
        setTitle("Advertise Equipment");
        findViews();

        // Replaces the Calendar that setUp already created with a new current-time instance.
        calendar = Calendar.getInstance();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        switch (i.getItemId()) {
            case R.id.action_save:
                submitAdvertisement();
                break;
            default:
                break;
        }
        // Returns true for every item, so unhandled items are also reported as consumed.
        return true;
    }
}
