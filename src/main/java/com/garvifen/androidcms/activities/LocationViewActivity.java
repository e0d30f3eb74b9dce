/*
 * Shows one location template read-only. onCreate takes the title and template id from the intent
 * extras, styles the floating edit button and starts a ConfigurationLoader and a LocationLoader.
 * The public setLabels and showLocation take the loaded UserFieldConfig and LocationItem. They
 * write different views, so neither depends on the other having run. A RESULT_OK from the editor
 * under request code 1 loads the location again.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.LocationLoader;
import com.software.shell.fab.ActionButton;

/**
 * Read-only location details. The edit button checks the edit permission and opens
 * LocationEditActivity for the shown location.
 */
public class LocationViewActivity extends AppCompatActivity {

    /** The location template id from the intent; LocationViewClickListener hands it to the editor. */
    String locationTemplateId;

    /**
     * Every field on this screen goes through here, so each view id must name a TextView.
     */
    private void setInfo(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * Values are shown as given. In the address line a null part becomes the text "null", since
     * the parts are joined with +.
     */
    public void showLocation(LocationItem location) {
        setInfo(R.id.locationViewInternalNameInfoLabel, location.getName());
        setInfo(R.id.locationViewCompanyInfoLabel, location.getCompanyName());
        // Two lines: the street address, then city, province, postal code and country.
        setInfo(R.id.locationViewAddressInfoLabel, location.getAddress() + "\n" + location.getCity() + ", "
                + location.getProvince() + " " + location.getPostalCode() + " " + location.getCountry());
        setInfo(R.id.locationViewContactInfoLabel, location.getContact());
        // Only phone, fax and toll-free go through formatPhoneNumber; every other value is shown
        // as stored.
        setInfo(R.id.locationViewPhoneInfoLabel, ViewUtils.formatPhoneNumber(location.getPhone()));
        setInfo(R.id.locationViewFaxInfoLabel, ViewUtils.formatPhoneNumber(location.getFax()));
        setInfo(R.id.locationViewTollFreeInfoLabel, ViewUtils.formatPhoneNumber(location.getTollFree()));
        setInfo(R.id.locationViewEmailInfoLabel, location.getEmail());
        setInfo(R.id.locationViewNotesInfoLabel, location.getNotes());
        setInfo(R.id.locationViewDirectionsInfoLabel, location.getDirections());
        setInfo(R.id.locationViewLoadingInfoLabel, location.getLoadingInfo());
        setInfo(R.id.locationViewReceivingInfoLabel, location.getReceivingInfo());
        setInfo(R.id.locationViewUserDefined1InfoLabel, location.getUserDef1());
        setInfo(R.id.locationViewUserDefined2InfoLabel, location.getUserDef2());
        setInfo(R.id.locationViewUserDefined3InfoLabel, location.getUserDef3());
        setInfo(R.id.locationViewUserDefined4InfoLabel, location.getUserDef4());
    }

    /**
     * Shows the row of each location user field whose label is configured; an unconfigured label
     * reads "null" and its row stays hidden.
     */
    public void setLabels(UserFieldConfig config) {
        // The "" + prefix is what turns a null label into that text; a label whose real text is
        // "null" is hidden the same way.
        showUserField(R.id.locationViewUserDefined1Layout, R.id.locationViewUserDefined1Label, "" + config.getLocationUserDef1Label());
        showUserField(R.id.locationViewUserDefined2Layout, R.id.locationViewUserDefined2Label, "" + config.getLocationUserDef2Label());
        showUserField(R.id.locationViewUserDefined3Layout, R.id.locationViewUserDefined3Label, "" + config.getLocationUserDef3Label());
        showUserField(R.id.locationViewUserDefined4Layout, R.id.locationViewUserDefined4Label, "" + config.getLocationUserDef4Label());
    }

    /**
     * Only ever makes a row visible: a row shown by an earlier call stays shown even if a later
     * config leaves the label unset.
     */
    private void showUserField(int layoutId, int labelId, String label) {
        if (!label.equals("null")) {
            setInfo(labelId, label);
            findViewById(layoutId).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        setTitle(getIntent().getExtras().getString("location"));
        // Read from the LocationTemplateID extra; the same id serves this load and the reload
        // after editing.
        locationTemplateId = getIntent().getExtras().getString("LocationTemplateID");

        ActionButton button = (ActionButton) findViewById(R.id.action_edit_location_button);
        // Styles the button with two colour resources and the edit icon.
        ViewUtils.styleActionButton(button, getResources().getColor(R.color.tailwind_blue),
                getResources().getColor(R.color.fab_material_blue_900), R.drawable.ic_action_edit);
        button.setOnClickListener(new LocationViewClickListener(this));

        // The ConfigurationLoader gets only the screen name, no id.
        new ConfigurationLoader(this, ActivityName.LocationViewActivity);
        new LocationLoader(this, locationTemplateId, ActivityName.LocationViewActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the editor's; a saved edit reloads the shown location.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only the location is reloaded; the user field labels from the first load stay as
            // they are.
            new LocationLoader(this, locationTemplateId, ActivityName.LocationViewActivity);
        }
    }
}
