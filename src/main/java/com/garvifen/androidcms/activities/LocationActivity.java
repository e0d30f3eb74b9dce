/*
 * Collects the fields for a new location and hands them to CreateLocationTask when the save menu
 * item is chosen. onCreate binds each view to a field and fills the province and country spinners.
 * It also loads two port-code arrays, which saveLocation indexes by the spinners' selected
 * positions.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.remote.CreateLocationTask;

public class LocationActivity extends AppCompatActivity {
    /**
     * Resource arrays looked up by spinner position. Their order and length must match the items
     * in the CAD and US port spinners.
     */
    private String[] aciPortCodes;
    private String[] acePortCodes;

    private EditText internalNameEdit;
    private EditText companyEdit;
    private EditText addressEdit;
    private EditText cityEdit;
    private Spinner stateSpinner;
    private EditText zipEdit;
    private Spinner countrySpinner;
    private EditText contactEdit;
    private EditText phoneEdit;
    private EditText faxEdit;
    private EditText tollFreeEdit;
    private EditText emailEdit;
    private EditText notesEdit;
    private EditText directionsEdit;
    private EditText loadingInfoEdit;
    private EditText receivingInfoEdit;
    private CheckBox dockCheckBox;
    private CheckBox obsoleteCheckBox;
    private Spinner cadPortSpinner;
    private Spinner usPortSpinner;

    /**
     * Hides the keyboard if a view has focus, then sends every field as a string to
     * CreateLocationTask and runs it. Each spinner must have a selected item, since
     * getSelectedItem() is converted with toString.
     */
    public void saveLocation() {
        if(getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only reached when a view has focus. Without this guard, getCurrentFocus() would give
            // no window token.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Arguments are positional, so their order must match the task's parameters. Note that
        // obsolete comes before dock here, although the fields are declared the other way round.
        new CreateLocationTask(
                this,
                internalNameEdit.getText().toString(),
                companyEdit.getText().toString(),
                addressEdit.getText().toString(),
                cityEdit.getText().toString(),
                stateSpinner.getSelectedItem().toString(),
                zipEdit.getText().toString(),
                countrySpinner.getSelectedItem().toString(),
                contactEdit.getText().toString(),
                phoneEdit.getText().toString(),
                faxEdit.getText().toString(),
                tollFreeEdit.getText().toString(),
                emailEdit.getText().toString(),
                loadingInfoEdit.getText().toString(),
                receivingInfoEdit.getText().toString(),
                "" + AppUtils.checkedToInt(obsoleteCheckBox),
                "" + AppUtils.checkedToInt(dockCheckBox),
                acePortCodes[usPortSpinner.getSelectedItemPosition()],
                aciPortCodes[cadPortSpinner.getSelectedItemPosition()],
                notesEdit.getText().toString(),
                directionsEdit.getText().toString(),
                usPortSpinner.getSelectedItemPosition(),
                cadPortSpinner.getSelectedItemPosition()
        ).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // reference to toolbar we wish to use
        Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);
        setTitle("New Location");

        // Load the view elements we wish to manipulate
        internalNameEdit = (EditText) findViewById(R.id.locationInternalNameEditText);
        companyEdit = (EditText) findViewById(R.id.locationCompanyEditText);
        addressEdit = (EditText) findViewById(R.id.locationAddressEditText);
        cityEdit = (EditText) findViewById(R.id.locationCityEditText);
        stateSpinner = (Spinner) findViewById(R.id.locationStateSpinner);
        zipEdit = (EditText) findViewById(R.id.locationZipEditText);
        countrySpinner = (Spinner) findViewById(R.id.locationCountryEditText);
        contactEdit = (EditText) findViewById(R.id.locationContactEditText);
        phoneEdit = (EditText) findViewById(R.id.locationPhoneEditText);
        faxEdit = (EditText) findViewById(R.id.locationFaxEditText);
        tollFreeEdit = (EditText) findViewById(R.id.locationTollFreeEditText);
        emailEdit = (EditText) findViewById(R.id.locationEmailEditText);
        notesEdit = (EditText) findViewById(R.id.locationNotesEditText);
        directionsEdit = (EditText) findViewById(R.id.locationDirectionsEditText);
        loadingInfoEdit = (EditText) findViewById(R.id.locationLoadingInfoEditText);
        receivingInfoEdit = (EditText) findViewById(R.id.locationReceivingInfoEditText);
        dockCheckBox = (CheckBox) findViewById(R.id.locationCompanyDockCheckBox);
        obsoleteCheckBox = (CheckBox) findViewById(R.id.locationObsoleteCheckBox);
        cadPortSpinner = (Spinner) findViewById(R.id.locationCADBorderCrossingPortSpinner);
        usPortSpinner = (Spinner) findViewById(R.id.locationUSBorderCrossingPortSpinner);

        // Bind UI choice data
        aciPortCodes = getResources().getStringArray(R.array.aci_port_codes);
        acePortCodes = getResources().getStringArray(R.array.ace_port_codes);
        FormBinder.loadProvinces(stateSpinner, this);
        FormBinder.loadCountries(countrySpinner, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /* For the save button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_save falls through into the empty default case, so only saveLocation runs. Every
        // item returns true and is treated as handled.
        switch(item.getItemId()) {
            case R.id.action_save:
                saveLocation();
            default:
                break;
        }
        return true;
    }
}
