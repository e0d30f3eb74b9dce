/*
 * Loads one location template and lets the user edit and save it. onCreate takes the title and
 * template id from the intent extras and starts a LocationLoader. showLocation, the public entry
 * for the loaded LocationItem, fills each view and registers a FormField for it, paired with its
 * update name. The save action gathers only the fields that report a change and passes them with
 * the template id to UpdateLocationTask.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.forms.CheckBoxField;
import com.garvifen.androidcms.forms.FormField;
import com.garvifen.androidcms.forms.TextField;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.model.FieldEntry;
import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.remote.UpdateLocationTask;

import java.util.ArrayList;

/**
 * Edits one location. The loaded values fill the form; the toolbar save action sends every
 * changed field to location/{LocationTemplateID}/update{Field} through UpdateLocationTask.
 */
public class LocationEditActivity extends AppCompatActivity {

    /**
     * Set once from the locationTemplateID extra; the same id is used to load and to save.
     */
    private String locationTemplateId;

    /** Built after the loaded values are shown, so only the user's edits count as changes. */
    private ArrayList<FormField> fieldUpdaters = new ArrayList<FormField>();

    /**
     * Order matters: setText runs before the TextField wraps the view. The label is the update
     * name paired with this view.
     */
    private void addField(int viewId, String text, String label) {
        EditText editText = (EditText) findViewById(viewId);
        editText.setText(text);
        fieldUpdaters.add(new TextField(editText, label));
    }

    /**
     * Same as addField, for a check box: its loaded state is set first, then it is tracked.
     */
    private void addCheckBox(int viewId, boolean checked, String label) {
        CheckBox checkBox = (CheckBox) findViewById(viewId);
        checkBox.setChecked(checked);
        fieldUpdaters.add(new CheckBoxField(checkBox, label));
    }

    /**
     * Clearing first keeps one tracker per view when a location is shown again. Sixteen text
     * fields and two check boxes are tracked; adding one takes another addField or addCheckBox
     * line here.
     */
    public void showLocation(LocationItem location) {
        fieldUpdaters.clear();
        addField(R.id.locationEditInternalNameEditText, location.getName(), "updateInternalName");
        addField(R.id.locationEditCompanyEditText, location.getCompanyName(), "updateCompanyName");
        addField(R.id.locationEditAddressEditText, location.getAddress(), "updateAddress");
        addField(R.id.locationEditCityEditText, location.getCity(), "updateCity");
        addField(R.id.locationEditProvinceEditText, location.getProvince(), "updateProvince");
        addField(R.id.locationEditPostalCodeEditText, location.getPostalCode(), "updatePostalCode");
        addField(R.id.locationEditCountryEditText, location.getCountry(), "updateCountry");
        addField(R.id.locationEditContactEditText, location.getContact(), "updateContact");
        addField(R.id.locationEditPhoneEditText, location.getPhone(), "updatePhone");
        addField(R.id.locationEditFaxEditText, location.getFax(), "updateFax");
        addField(R.id.locationEditTollFreeEditText, location.getTollFree(), "updateTollFree");
        addField(R.id.locationEditEmailEditText, location.getEmail(), "updateEmail");
        addField(R.id.locationEditNotesEditText, location.getNotes(), "updateNotes");
        addField(R.id.locationEditDirectionsEditText, location.getDirections(), "updateDirections");
        addField(R.id.locationEditLoadingInfoEditText, location.getLoadingInfo(), "updateLoadingInfo");
        addField(R.id.locationEditReceivingInfoEditText, location.getReceivingInfo(), "updateReceivingInfo");
        addCheckBox(R.id.locationEditDockCheckBox, location.isDock(), "updateIsDock");
        addCheckBox(R.id.locationEditObsoleteCheckBox, location.isObsolete(), "updateObsolete");
    }

    private void saveLocation() {
        // fieldUpdaters is empty until showLocation has run, so a save before the load sends no
        // changes. An unchanged form also yields an empty list, which is still handed to the task.
        // Entries keep the order of showLocation.
        ArrayList<FieldEntry> changes = new ArrayList<FieldEntry>();
        for (FormField field : fieldUpdaters) {
            if (field.isChanged()) {
                changes.add(field.getEntry());
            }
        }
        // The viewer reloads on RESULT_OK; UpdateLocationTask finishes this screen on success.
        setResult(RESULT_OK);
        new UpdateLocationTask(this, locationTemplateId, changes).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_edit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // Both extras are read without checks: getExtras() is null on an intent with no extras,
        // and this line then throws.
        setTitle(getIntent().getExtras().getString("location"));
        locationTemplateId = getIntent().getExtras().getString("locationTemplateID");

        // Only constructed; the ActivityName tells it which screen asked.
        new LocationLoader(this, locationTemplateId, ActivityName.LocationEditActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action whose id onOptionsItemSelected checks.
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveLocation();
                break;
            default:
                break;
        }
        // Every item, unknown ones included, is reported as handled.
        return true;
    }
}
