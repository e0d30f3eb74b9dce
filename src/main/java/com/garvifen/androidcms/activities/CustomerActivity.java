/*
 * Creates a new customer from a form. onCreate binds the widgets and fills the province and
 * country spinners; choosing save in the toolbar runs validateAndSave, which checks the required
 * fields, hides the keyboard and calls saveCustomer. saveCustomer reads every field and passes
 * them, with a ContactInfo and fixed values, to CreateCustomerTask.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.remote.CreateCustomerTask;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.PrefsHelper;

public class CustomerActivity
        extends AppCompatActivity {

    private EditText nameField;
    private EditText emailField;
    private EditText addressField;
    private EditText cityField;
    private EditText zipField;
    private EditText phoneField;
    private EditText tollFreeField;
    private EditText faxField;
    private EditText contactNameField;
    private EditText positionField;
    private EditText contactPhoneField;
    private EditText contactEmailField;
    private Spinner countrySpinner;
    private Spinner provinceSpinner;
    private Spinner currencySpinner;

    /**
     * Must run after setContentView and before the spinner setup, which uses the spinner fields
     * assigned here.
     */
    private void bindViews() {
        nameField = (EditText) findViewById(R.id.customerNameEditText);
        emailField = (EditText) findViewById(R.id.customerEmailEditText);
        addressField = (EditText) findViewById(R.id.customerAddressEditText);
        cityField = (EditText) findViewById(R.id.customerCityEditText);
        zipField = (EditText) findViewById(R.id.customerZipEditText);
        phoneField = (EditText) findViewById(R.id.customerPhoneEditText);
        tollFreeField = (EditText) findViewById(R.id.customerTollFreeEditText);
        faxField = (EditText) findViewById(R.id.customerFaxEditText);
        contactNameField = (EditText) findViewById(R.id.customerContactNameEditText);
        positionField = (EditText) findViewById(R.id.customerPositionEditText);
        contactPhoneField = (EditText) findViewById(R.id.customerContactPhoneEditText);
        contactEmailField = (EditText) findViewById(R.id.customerContactEmailEditText);
        countrySpinner = (Spinner) findViewById(R.id.customerCountrySpinner);
        provinceSpinner = (Spinner) findViewById(R.id.customerProvinceSpinner);
        currencySpinner = (Spinner) findViewById(R.id.customerPreferredCurrencySpinner);
    }

    private void setupProvinceSpinner() {
        FormBinder.loadProvinces(provinceSpinner, this);
    }

    private void setupCountrySpinner() {
        FormBinder.loadCountries(countrySpinner, this);
    }

    /**
     * Both the country and province spinners need a selected item, since getSelectedItem() returns
     * null on an empty spinner and toString() would then throw.
     */
    private void saveCustomer() {
        String name = nameField.getText().toString();
        String address = addressField.getText().toString();
        String city = cityField.getText().toString();
        String zip = zipField.getText().toString();
        String country = countrySpinner.getSelectedItem().toString();
        String phone = phoneField.getText().toString();
        String province = provinceSpinner.getSelectedItem().toString();
        String tollFree = tollFreeField.getText().toString();
        String fax = faxField.getText().toString();
        String email = emailField.getText().toString();
        String contactName = contactNameField.getText().toString();
        String position = positionField.getText().toString();
        String contactPhone = contactPhoneField.getText().toString();
        String contactEmail = contactEmailField.getText().toString();
        // Spinner position 0 sends 1 and any other position sends 0, so the result depends on the
        // order of the currency entries.
        int currency = currencySpinner.getSelectedItemPosition() == 0 ? 1 : 0;

        // Groups the contact person's fields in the order name, phone, email, position.
        ContactInfo contactInfo = new ContactInfo(contactName, contactPhone, contactEmail, position);

        // Positional arguments: the name is passed twice, the personnel id twice, and address,
        // city, province, zip, country, phone and fax appear again as a second block. The quoted
        // numbers are the same for every new customer, and the whole order must match the task
        // constructor.
        new CreateCustomerTask(
                this, name,
                name,
                "" + PrefsHelper.getPersonnelId(this),
                "" + PrefsHelper.getPersonnelId(this),
                address,
                city,
                province,
                zip,
                country,
                phone,
                tollFree,
                fax,
                address,
                city,
                province,
                zip,
                country,
                phone,
                fax,
                email,
                "0",
                "0",
                "0",
                "0",
                "0",
                "2",
                "60",
                "5000",
                "1",
                "0",
                "0",
                "0",
                "0",
                currency + "",
                contactInfo
        ).execute();
    }

    /**
     * Only name, contact name, address, city, zip and phone are required, and the phone must also
     * pass AppUtils.hasTenDigits; email, fax, toll-free and the contact's phone, email and
     * position may be empty. Any single failing check shows the same toast.
     */
    public void validateAndSave() {
        if (AppUtils.isEmptyText(nameField)
                || AppUtils.isEmptyText(contactNameField)
                || AppUtils.isEmptyText(addressField)
                || AppUtils.isEmptyText(cityField)
                || AppUtils.isEmptyText(zipField)
                || AppUtils.isEmptyText(phoneField)
                || !AppUtils.hasTenDigits(phoneField)
                ) {
            // Nothing is sent and the form keeps its values, so the user can correct and save
            // again.
            Toast.makeText(this, "Must Specify Customer Name, Address, City, Zip, Phone and Contact Name." +
                    " Phone Number must be at least TEN(10) digits long", Toast.LENGTH_SHORT).show();
        } else {
            // getCurrentFocus() is null when no view has focus, and the keyboard can only be
            // hidden through a focused view's window token.
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager =
                        (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        0
                );
            }
            saveCustomer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        setTitle("New Customer");

        bindViews();
        setupProvinceSpinner();
        setupCountrySpinner();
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
                validateAndSave();
                break;
            default:
                break;
        }

        // Every item is reported as consumed, including ones not handled.
        return true;
    }
}
