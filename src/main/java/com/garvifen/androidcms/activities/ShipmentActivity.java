/*
 * Collects one shipment's details in a form and hands the finished Shipment back to the activity
 * that started it. onCreate only starts a ConfigurationLoader, and the form is then built in
 * stages through public entry points. setFieldSettings stores the user-defined field labels and
 * binds the views, starting a LocationSpinnerLoader. onLocationsLoaded stores a list and runs
 * setupForm, which fills the form from a "shipment" extra when one is present (edit mode) or
 * leaves it blank. populateLocationAdapters feeds both location boxes, and setShipperLocation,
 * setConsigneeLocation and onActivityResult record the chosen locations. The save menu item runs
 * saveShipment, which checks the required fields, builds the Shipment and finishes with a result
 * code that tells a new shipment from an edited one.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.network.LocationSpinnerLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShipmentActivity extends AppCompatActivity {
    public AutoCompleteTextView shipperLocation;
    public AutoCompleteTextView consigneeLocation;
    /**
     * Location names and ids in sorted order, filled by populateLocationAdapters; the same index
     * refers to the same location in both arrays.
     */
    String[] locationNames;
    int[] locationIds;
    /**
     * Template ids of the chosen locations. They stay 0 until set from an edited shipment or by
     * setShipperLocation/setConsigneeLocation, and are written as they are into the saved
     * Shipment.
     */
    int shipperLocationId;
    int consigneeLocationId;
    private EditText pickupDate;
    private EditText pickupTime;
    private EditText deliveryDate;
    private EditText deliveryTime;
    private int shipmentListNumber;
    private Shipment shipment;
    /**
     * Stays 0 for a new shipment; in edit mode it holds the stored id, so the saved Shipment keeps
     * that id.
     */
    private int shipmentId = 0;
    private Spinner packagesSpinner;
    private Spinner weightSpinner;
    private Spinner equipmentSpinner;
    private EditText commodity;
    private EditText packagesText;
    private EditText lengthText;
    private EditText widthText;
    private EditText heightText;
    private EditText weightText;
    private EditText consigneeRefNum;
    private EditText shipperRefNum;
    private EditText commodityValue;
    private CheckBox pickupAppointment;
    private CheckBox deliveryAppointment;
    /**
     * Set to true only after setupForm loads a "shipment" extra; saveShipment uses it to choose
     * between RESULT_OK and RESULT_FIRST_USER.
     */
    private boolean editMode = false;
    /**
     * Read by onActivityResult: false sends a newly created location to the shipper side, true
     * sends it to the consignee side.
     */
    boolean consigneeLocationPicked = false;
    /**
     * saveShipment refuses to build until both are true; in the shown code they are set by
     * setupForm's edit path and by the two location setters.
     */
    boolean shipperLocationSet = false;
    boolean consigneeLocationSet = false;
    /**
     * Names written into the saved Shipment; each starts as "" until a location is loaded from an
     * edited shipment or set through a setter.
     */
    String shipperLocationName = "";
    String consigneeLocationName = "";
    private LinearLayout userDefinedLinearLayout, userDefinedFlagsLayout;
    private UserFieldConfig userDefinedLabels;
    /**
     * The list passed to onLocationsLoaded; setupForm looks up the edited shipment's equipment
     * position in it.
     */
    private List locations;
    private EditText pickupDateField, deliveryDateField, pickupTimeField, deliveryTimeField;
    /**
     * Request code checked in onActivityResult; only results that arrive with code 1 are handled.
     */
    private final int PICK_REQUEST_CODE = 1;

    /**
     * Linear scan for the first LocationItem whose name equals s exactly (compareTo returning 0,
     * so case and spacing count). It returns that item's id, or 0 when the list is empty or
     * nothing matches. For example, searching "Dock B" in a list holding only "dock b" gives 0. A
     * null s or a null item name throws.
     */
    int findLocationIdByName(List list, String s) {

        for (Object o : list) {
            LocationItem loc = (LocationItem) o;
            if (loc.getName().compareTo(s) == 0) {
                return loc.getId();
            }
        }
        return 0;
    }

    // a flag whose label reads "null" is not configured and gets no checkbox
    private void addUserDefinedFlags(boolean populateValues) {

        // The "" + concatenation turns a null label into the text "null", so a missing label and a
        // label that literally reads "null" are both skipped. The box starts at the configured
        // default, and in populate mode the shipment's stored flag then overrides it; any non-zero
        // value counts as checked. The fixed id is how saveShipment finds this box again.
        if (!("" + userDefinedLabels.getUserDefinedFlagLabel1()).equals("null")) {
            CheckBox customFlag1 = new CheckBox(this);
            customFlag1.setText("" + userDefinedLabels.getUserDefinedFlagLabel1());
            customFlag1.setChecked(userDefinedLabels.getUserDefinedFlagDefault1() != 0);
            customFlag1.setId(R.id.shipmentUserDefinedFlag1);
            userDefinedFlagsLayout.addView(customFlag1);
            if (populateValues) customFlag1.setChecked(shipment.getUserDefFlag1() != 0);
        }
        // Flags 2 to 4 repeat the same steps with their own label, default, id and stored value.
        // Boxes are appended in order 1 to 4 to userDefinedFlagsLayout, which bindViews must
        // already have assigned.
        if (!("" + userDefinedLabels.getUserDefinedFlagLabel2()).equals("null")) {
            CheckBox customFlag2 = new CheckBox(this);
            customFlag2.setText("" + userDefinedLabels.getUserDefinedFlagLabel2());
            customFlag2.setChecked(userDefinedLabels.getUserDefinedFlagDefault2() != 0);
            customFlag2.setId(R.id.shipmentUserDefinedFlag2);
            userDefinedFlagsLayout.addView(customFlag2);
            if (populateValues) customFlag2.setChecked(shipment.getUserDefFlag2() != 0);

        }
        if (!("" + userDefinedLabels.getUserDefinedFlagLabel3()).equals("null")) {
            CheckBox customFlag3 = new CheckBox(this);
            customFlag3.setText("" + userDefinedLabels.getUserDefinedFlagLabel3());
            customFlag3.setChecked(userDefinedLabels.getUserDefinedFlagDefault3() != 0);
            customFlag3.setId(R.id.shipmentUserDefinedFlag3);
            userDefinedFlagsLayout.addView(customFlag3);
            if (populateValues) customFlag3.setChecked(shipment.getUserDefFlag3() != 0);
        }
        if (!("" + userDefinedLabels.getUserDefinedFlagLabel4()).equals("null")) {
            CheckBox customFlag4 = new CheckBox(this);
            customFlag4.setText("" + userDefinedLabels.getUserDefinedFlagLabel4());
            customFlag4.setChecked(userDefinedLabels.getUserDefinedFlagDefault4() != 0);
            customFlag4.setId(R.id.shipmentUserDefinedFlag4);
            userDefinedFlagsLayout.addView(customFlag4);
            if (populateValues) customFlag4.setChecked(shipment.getUserDefFlag4() != 0);
        }
    }

    // a field whose label reads "null" is not configured and gets no input
    private void addUserDefinedFields(boolean populateValues) {
        // Each configured field adds a label styled like the commodity label and an input that
        // reuses the commodity field's layout params, so commodity and userDefinedLinearLayout
        // must already be bound. In populate mode the stored value is written through "" +, so a
        // null stored value shows as the text "null".
        if (!("" + userDefinedLabels.getShipmentUserDef1Label()).equals("null")) {
            TextView fieldOne = new TextView(this);
            fieldOne.setText("" + userDefinedLabels.getShipmentUserDef1Label());
            fieldOne.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            fieldOne.setTextColor(((TextView) findViewById(R.id.shipmentCommodityLabel)).getTextColors());

            // Plain text input that capitalises the start of sentences; its fixed id lets
            // saveShipment read it back.
            EditText textFieldOne = new EditText(this);
            textFieldOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            textFieldOne.setId(R.id.shipmentUserDefined1);
            textFieldOne.setLayoutParams(commodity.getLayoutParams());

            userDefinedLinearLayout.addView(fieldOne);
            userDefinedLinearLayout.addView(textFieldOne);
            if (populateValues) textFieldOne.setText("" + shipment.getUserDef1());

        }
        // Fields 2 to 5 follow the same steps. Label and input pairs are appended in order, so the
        // layout lists whichever fields are configured from 1 to 5.
        if (!("" + userDefinedLabels.getShipmentUserDef2Label()).equals("null")) {
            TextView fieldTwo = new TextView(this);
            fieldTwo.setText("" + userDefinedLabels.getShipmentUserDef2Label());
            fieldTwo.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            fieldTwo.setTextColor(((TextView) findViewById(R.id.shipmentCommodityLabel)).getTextColors());

            EditText textFieldTwo = new EditText(this);
            textFieldTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            textFieldTwo.setId(R.id.shipmentUserDefined2);
            textFieldTwo.setLayoutParams(commodity.getLayoutParams());

            userDefinedLinearLayout.addView(fieldTwo);
            userDefinedLinearLayout.addView(textFieldTwo);
            if (populateValues) textFieldTwo.setText("" + shipment.getUserDef2());

        }
        if (!("" + userDefinedLabels.getShipmentUserDef3Label()).equals("null")) {
            TextView fieldThree = new TextView(this);
            fieldThree.setText("" + userDefinedLabels.getShipmentUserDef3Label());
            fieldThree.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            fieldThree.setTextColor(((TextView) findViewById(R.id.shipmentCommodityLabel)).getTextColors());

            EditText textFieldThree = new EditText(this);
            textFieldThree.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            textFieldThree.setId(R.id.shipmentUserDefined3);
            textFieldThree.setLayoutParams(commodity.getLayoutParams());

            userDefinedLinearLayout.addView(fieldThree);
            userDefinedLinearLayout.addView(textFieldThree);
            if (populateValues) textFieldThree.setText("" + shipment.getUserDef3());

        }
        if (!("" + userDefinedLabels.getShipmentUserDef4Label()).equals("null")) {
            TextView fieldFour = new TextView(this);
            fieldFour.setText("" + userDefinedLabels.getShipmentUserDef4Label());
            fieldFour.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            fieldFour.setTextColor(((TextView) findViewById(R.id.shipmentCommodityLabel)).getTextColors());

            EditText textFieldFour = new EditText(this);
            textFieldFour.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            textFieldFour.setId(R.id.shipmentUserDefined4);
            textFieldFour.setLayoutParams(commodity.getLayoutParams());

            userDefinedLinearLayout.addView(fieldFour);
            userDefinedLinearLayout.addView(textFieldFour);
            if (populateValues) textFieldFour.setText("" + shipment.getUserDef4());

        }
        if (!("" + userDefinedLabels.getShipmentUserDef5Label()).equals("null")) {
            TextView fieldFive = new TextView(this);
            fieldFive.setText("" + userDefinedLabels.getShipmentUserDef5Label());
            fieldFive.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            fieldFive.setTextColor(((TextView) findViewById(R.id.shipmentCommodityLabel)).getTextColors());

            EditText textFieldFive = new EditText(this);
            textFieldFive.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            textFieldFive.setId(R.id.shipmentUserDefined5);
            textFieldFive.setLayoutParams(commodity.getLayoutParams());

            userDefinedLinearLayout.addView(fieldFive);
            userDefinedLinearLayout.addView(textFieldFive);
            if (populateValues) textFieldFive.setText("" + shipment.getUserDef5());

        }

    }

    /**
     * Looks up each form view by id into the fields. The layout set in onCreate must contain every
     * one of these ids, because later code uses the fields without null checks.
     */
    private void bindViews() {
        shipperLocation = (AutoCompleteTextView) findViewById(R.id.shipmentShipperLocationSpinner);
        consigneeLocation = (AutoCompleteTextView) findViewById(R.id.shipmentConsigneeLocaionSpinner);
        packagesSpinner = (Spinner) findViewById(R.id.shipmentPackagesSpinner);
        weightSpinner = (Spinner) findViewById(R.id.shipmentWeightSpinner);
        equipmentSpinner = (Spinner) findViewById(R.id.shipmentEquipmentSpinner);
        packagesText = (EditText) findViewById(R.id.shipmentPackagesText);
        lengthText = (EditText) findViewById(R.id.shipmentDimensionOne);
        widthText = (EditText) findViewById(R.id.shipmentDimensionTwo);
        heightText = (EditText) findViewById(R.id.shipmentDimensionThree);
        weightText = (EditText) findViewById(R.id.shipmentWeightText);
        consigneeRefNum = (EditText) findViewById(R.id.shipmentConsRefNum);
        shipperRefNum = (EditText) findViewById(R.id.shipmentShipRefNum);
        pickupDate = (EditText) findViewById(R.id.shipmentSchedulePickupDate);
        pickupTime = (EditText) findViewById(R.id.shipmentSchedulePickupTime);
        deliveryDate = (EditText) findViewById(R.id.shipmentScheduleDeliveryDate);
        deliveryTime = (EditText) findViewById(R.id.shipmentScheduleDeliveryTime);
        commodityValue = (EditText) findViewById(R.id.shipmentCommodityValue);
        commodity = (EditText) findViewById(R.id.shipmentCommodity);
        pickupAppointment = (CheckBox) findViewById(R.id.shipmentSchedulePickupAppointment);
        deliveryAppointment = (CheckBox) findViewById(R.id.shipmentScheduleDeliveryAppointment);
        userDefinedLinearLayout = (LinearLayout) findViewById(R.id.shipmentUserDefinedLinearLayout);
        userDefinedFlagsLayout = (LinearLayout) findViewById(R.id.shipmentUserDefinedFlagsLayout);

        // Starting position for the packages unit; in edit mode setupForm replaces it with the
        // shipment's stored packages unit.
        packagesSpinner.setSelection(48);

        // Started only after every view field above has been assigned.
        new LocationSpinnerLoader(this, ActivityName.ShipmentActivity);

    }

    /**
     * Expects userDefinedLabels and locations to be stored and the views to be bound already. A
     * "shipment" extra switches to edit mode: each field is filled from it, its names and template
     * ids become the chosen locations, and editMode and shipmentListNumber decide the result that
     * saveShipment returns. Without the extra, only empty user-defined inputs are added. Both
     * paths end by attaching pickers to the date and time fields.
     */
    private void setupForm() {
        bindShipperAddButton();
        bindConsigneeAddButton();

        ///Edit Mode
        shipment = (Shipment) getIntent().getSerializableExtra("shipment");
        if (shipment != null) {
            shipmentId = shipment.getShipmentId();
            commodity.setText(shipment.getDescription());
            shipperLocation.setText(shipment.getShipperLocationName());
            shipperLocationName = shipment.getShipperLocationName();
            consigneeLocation.setText(shipment.getConsigneeLocationName());
            consigneeLocationName = shipment.getConsigneeLocationName();
            consigneeLocationId = shipment.getConsLocationTemplateId();
            shipperLocationId = shipment.getShipLocationTemplateId();
            equipmentSpinner.setSelection(locations.indexOf(shipment.getEquipment()));
            // Both spinner positions come straight from stored integers. This matches
            // saveShipment, which stores getSelectedItemPosition() for the packages unit and the
            // load type.
            packagesSpinner.setSelection(shipment.getPackagesUom());
            weightSpinner.setSelection(shipment.getLoadType());
            packagesText.setText("" + shipment.getPackages());
            lengthText.setText("" + shipment.getLength());
            widthText.setText("" + shipment.getWidth());
            heightText.setText("" + shipment.getHeight());
            weightText.setText("" + shipment.getWeight());
            consigneeRefNum.setText(shipment.getConsRefNum());
            shipperRefNum.setText(shipment.getShipRefNum());

            //populate pcikup date and time
            String pickupDateTime = shipment.getShipDate();
            // The stored value has the date before "T" (the server's form) or a space (this form's
            // own) and the time after it. Only the first five characters of the time part (HH:mm)
            // are shown.
            String pickupDateTimeParts[] = pickupDateTime.split("[T ]");
            // Both locations come from the stored shipment, so the save check accepts them without
            // a new pick; their ids were copied above.
            shipperLocationSet = true;
            consigneeLocationSet = true;
            // A value with no time part, or a time part shorter than five characters, throws here.
            // The date field may already be filled when the time part fails.
            try {
                pickupDate.setText(pickupDateTimeParts[0]);
                pickupTime.setText(pickupDateTimeParts[1].substring(0, 5));
            } catch (Exception ignored) {
            }

            //populate delivery date and time
            String deliveryDateTime = shipment.getConsDate();
            // The delivery value is split and shown in the same way, with the same silent skip
            // when its time part is missing or short. A value saved as date + " " + an empty time,
            // such as "D ", splits into a single part, so only the date is shown.
            String deliveryDateTimeParts[] = deliveryDateTime.split("[T ]");
            try {
                deliveryDate.setText(deliveryDateTimeParts[0]);
                deliveryTime.setText(deliveryDateTimeParts[1].substring(0, 5));
            } catch (Exception ignored) {
            }

            commodityValue.setText("" + shipment.getCommodityValue());
            pickupAppointment.setChecked(shipment.getShipAppointment() != 0);
            deliveryAppointment.setChecked(shipment.getConsAppointment() != 0);
            // Position of this shipment in the caller's list, or 0 when the extra is absent; it is
            // sent back as "shipmentArrayNumber" on save.
            shipmentListNumber = getIntent().getIntExtra("shipmentlistnumber", 0);
            editMode = true;

            //Fill out user defined flags and values
            try {
                // Fields are added before flags, so an exception in addUserDefinedFields, such as
                // one from a null userDefinedLabels, also skips the flags. The exception is only
                // logged.
                addUserDefinedFields(true);
                addUserDefinedFlags(true);
            } catch (Exception e) {
                Log.w("No user Defined", e.toString());
            }

            ///Create Mode
        } else {

            try {
                //Fill out user defined fields
                addUserDefinedFields(false);
                addUserDefinedFlags(false);
            } catch (Exception e) {
                Log.w("No User Defined", e.toString());
            }
        }

        //Setup Date and Time Pickers
        pickupDateField = (EditText) findViewById(R.id.shipmentSchedulePickupDate);
        // These look up the same views already bound as pickupDate, deliveryDate, pickupTime and
        // deliveryTime.
        deliveryDateField = (EditText) findViewById(R.id.shipmentScheduleDeliveryDate);
        pickupTimeField = (EditText) findViewById(R.id.shipmentSchedulePickupTime);
        deliveryTimeField = (EditText) findViewById(R.id.shipmentScheduleDeliveryTime);

        // Made non-focusable so the keyboard cannot edit them; their values arrive through the
        // pickers that FormBinder attaches below.
        pickupDateField.setFocusable(false);
        deliveryDateField.setFocusable(false);
        pickupTimeField.setFocusable(false);
        deliveryTimeField.setFocusable(false);

        FormBinder.setupDatePicker(this, pickupDateField, false, 0);
        FormBinder.setupDatePicker(this, deliveryDateField, false, 0);
        FormBinder.setupTimePicker(this, pickupTimeField);
        FormBinder.setupTimePicker(this, deliveryTimeField);
    }

    /**
     * Must run before onLocationsLoaded, because setupForm reads userDefinedLabels and the views
     * that bindViews assigns.
     */
    public void setFieldSettings(UserFieldConfig fields) {
        userDefinedLabels = fields;
        bindViews();
    }

    /**
     * Keeps the list for the equipment lookup in edit mode, then builds the form. Calling it a
     * second time would add the user-defined inputs again.
     */
    public void onLocationsLoaded(ArrayList locations) {
        this.locations = locations;
        setupForm();
    }

    public void populateLocationAdapters(List loc) {

        // Starts loading equipment types into equipmentSpinner each time the location adapters are
        // built, so equipmentSpinner must already be bound.
        new EquipmentTypeLoader(this, equipmentSpinner, ActivityName.ShipmentActivity);
        //populate the adapters
        String[] shipLocNames = new String[loc.size()];
        String[] consLocNames = new String[loc.size()];
        locationNames = new String[loc.size()];
        locationIds = new int[loc.size()];
        int i = 0;
        // Sorts the passed list in place, so its elements must be mutually Comparable. The click
        // listeners below receive this same sorted list, and index i in locationNames matches
        // locationIds[i].
        Collections.sort(loc);
        for (Object loc1 : loc) {
            LocationItem location = (LocationItem) loc1;
            shipLocNames[i] = location.getName();
            locationNames[i] = location.getName();
            locationIds[i] = location.getId();
            i++;
        }

        // A second pass over the sorted list fills a separate name array, so each
        // AutoCompleteTextView's adapter gets its own array holding the same names.
        i = 0;
        for (Object aLoc : loc) {
            LocationItem cons = (LocationItem) aLoc;
            consLocNames[i] = cons.getName();
            i++;
        }

        ArrayAdapter<String> shipAdp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, shipLocNames);
        ArrayAdapter<String> consAdp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, consLocNames);

        shipperLocation.setAdapter(shipAdp);
        consigneeLocation.setAdapter(consAdp);

        shipperLocation.setOnItemClickListener(new ShipLocationClickListener(this, loc));
        consigneeLocation.setOnItemClickListener(new ConsLocationClickListener(this, loc));
    }

    public void setShipperAddress(String address) {
        TextView shipperLoc = (TextView) findViewById(R.id.shipmentShipperLocationAddress);
        shipperLoc.setText(address);
    }

    public void setConsigneeAddress(String address) {
        TextView consigLoc = (TextView) findViewById(R.id.shipmentConsigneeLocationAddress);
        consigLoc.setText(address);
    }

    /**
     * Marks the shipper as chosen for the save check, keeps its id and loads its address, as
     * picking a suggestion does.
     */
    public void setShipperLocation(String loc, String id) {
        shipperLocation.setText(loc);
        shipperLocationName = loc;
        shipperLocationSet = true;
        // id must be a decimal integer string: "42" gives 42, while text such as "null" throws
        // NumberFormatException after the text, name and set flag above have already changed.
        shipperLocationId = Integer.parseInt(id);
        new LocationLoader(this, id, ActivityName.ShipmentActivity, LocationKind.SHIPLOCATION);
    }

    /**
     * Consignee counterpart of setShipperLocation, with the same id rule; the loader is given
     * LocationKind.CONSLOCATION.
     */
    public void setConsigneeLocation(String loc, String id) {
        consigneeLocation.setText(loc);
        consigneeLocationName = loc;
        consigneeLocationSet = true;
        consigneeLocationId = Integer.parseInt(id);
        new LocationLoader(this, id, ActivityName.ShipmentActivity, LocationKind.CONSLOCATION);
    }

    /**
     * Validates the form, builds a Shipment from it and returns that Shipment to the caller.
     * Numeric fields are parsed without a catch, so text such as "1.5" in the packages field
     * throws NumberFormatException. Date and time are joined as date + " " + time, the form that
     * setupForm splits again when the shipment is edited. User-defined values are read only for
     * configured labels, the same condition under which their views were created.
     */
    public void saveShipment() {
        // Taken together, the two clauses pass exactly when the pickup date is filled, whatever
        // the delivery date holds.
        if ((!AppUtils.isEmptyText(pickupDate) && !AppUtils.isEmptyText(deliveryDate)) ||
                (!AppUtils.isEmptyText(pickupDate) && AppUtils.isEmptyText(deliveryDate))) {
            // Both locations must have been chosen or restored, and all seven text fields must be
            // non-empty.
            if (consigneeLocationSet && shipperLocationSet && !AppUtils.isEmptyText(commodity) && !AppUtils.isEmptyText(packagesText) && !AppUtils.isEmptyText(weightText)
                    && !AppUtils.isEmptyText(lengthText) && !AppUtils.isEmptyText(widthText) && !AppUtils.isEmptyText(heightText)
                    && !AppUtils.isEmptyText(commodityValue)) {
                String dateFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                Date date = new Date();
                String dateToday = sdf.format(date);

                if (AppUtils.isEmptyText(pickupDate)) {
                    pickupDate.setText(dateToday);
                }
                // An empty delivery date is filled with today's date, in the yyyy-MM-dd form,
                // before it is read into the Shipment.
                if (AppUtils.isEmptyText(deliveryDate)) {
                    deliveryDate.setText(dateToday);
                }
                //create a new shipment and send it back to the caller

                Shipment newShipment = new Shipment(shipmentId, 0, 0, commodity.getText().toString(),
                        Integer.parseInt(packagesText.getText().toString()), packagesSpinner.getSelectedItemPosition(),
                        "", "", "", "", Double.parseDouble(lengthText.getText().toString()), Double.parseDouble(widthText.getText().toString()),
                        Double.parseDouble(heightText.getText().toString()), Double.parseDouble(weightText.getText().toString()),
                        0, 0, 0, "", "", "", "", equipmentSpinner.getSelectedItem().toString(), weightSpinner.getSelectedItemPosition(),
                        Double.parseDouble(commodityValue.getText().toString()),
                        shipperLocationName, shipperLocationId, pickupDate.getText() + " " + pickupTime.getText(),
                        AppUtils.checkedToInt(pickupAppointment), shipperRefNum.getText().toString(), "",
                        0, 0, "", 0, consigneeLocationName, consigneeLocationId,
                        deliveryDate.getText() + " " + deliveryTime.getText(), AppUtils.checkedToInt(deliveryAppointment), consigneeRefNum.getText().toString(), "",
                        "", "", 0, 0, 0,
                        ("" + userDefinedLabels.getShipmentUserDef1Label()).equals("null") ? "" : ("" + ((EditText) findViewById(R.id.shipmentUserDefined1)).getText().toString()),
                        ("" + userDefinedLabels.getShipmentUserDef2Label()).equals("null") ? "" : ("" + ((EditText) findViewById(R.id.shipmentUserDefined2)).getText().toString()),
                        ("" + userDefinedLabels.getShipmentUserDef3Label()).equals("null") ? "" : ("" + ((EditText) findViewById(R.id.shipmentUserDefined3)).getText().toString()),
                        ("" + userDefinedLabels.getShipmentUserDef4Label()).equals("null") ? "" : ("" + ((EditText) findViewById(R.id.shipmentUserDefined4)).getText().toString()),
                        ("" + userDefinedLabels.getShipmentUserDef5Label()).equals("null") ? "" : ("" + ((EditText) findViewById(R.id.shipmentUserDefined5)).getText().toString()),
                        ("" + userDefinedLabels.getUserDefinedFlagLabel1()).equals("null") ? 0 : AppUtils.checkedToInt((CheckBox) findViewById(R.id.shipmentUserDefinedFlag1)),
                        ("" + userDefinedLabels.getUserDefinedFlagLabel2()).equals("null") ? 0 : AppUtils.checkedToInt((CheckBox) findViewById(R.id.shipmentUserDefinedFlag2)),
                        ("" + userDefinedLabels.getUserDefinedFlagLabel3()).equals("null") ? 0 : AppUtils.checkedToInt((CheckBox) findViewById(R.id.shipmentUserDefinedFlag3)),
                        ("" + userDefinedLabels.getUserDefinedFlagLabel4()).equals("null") ? 0 : AppUtils.checkedToInt((CheckBox) findViewById(R.id.shipmentUserDefinedFlag4)),
                        0, 0, "", 0, 0, "", "", "", "", ""
                );
                // The new Shipment goes back under the same "shipment" key that setupForm reads in
                // edit mode.
                Intent result = new Intent();
                result.putExtra("shipment", newShipment);
                // A new shipment returns RESULT_OK. An edit returns RESULT_FIRST_USER together with
                // its list position.
                if (!editMode) {
                    setResult(RESULT_OK, result);
                } else {
                    result.putExtra("shipmentArrayNumber", shipmentListNumber);
                    setResult(RESULT_FIRST_USER, result);
                }
                // Reached only after a successful build; any failed check keeps the activity open
                // and shows a toast instead.
                finish();
            } else {
                Toast.makeText(this, "Commodity/Locations/Packages/Weight/Dimensions Must be Specified", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "If Pickup date is set you must also specify Delivery date", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the shipper add button; bindConsigneeAddButton does the same for the consignee side
     * with its own listener class.
     */
    public void bindShipperAddButton() {
        ImageButton addShipLocation = (ImageButton) findViewById(R.id.shipmentShipperAddLocationButton);
        addShipLocation.setOnClickListener(new AddShipLocationClickListener(this));
    }

    public void bindConsigneeAddButton() {
        ImageButton addConsLocation = (ImageButton) findViewById(R.id.shipmentConsAddLocationButton);
        addConsLocation.setOnClickListener(new AddConsLocationClickListener(this));
    }

    /**
     * Only PICK_REQUEST_CODE with RESULT_OK is handled. consigneeLocationPicked decides which side
     * gets the new location's name and id, and "" + turns a missing extra into "null".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == PICK_REQUEST_CODE)
            if (resultCode == RESULT_OK) {
                // The two ifs test opposite values of consigneeLocationPicked, so exactly one side
                // is set. A missing locationId extra becomes the text "null", which makes the
                // setter's parseInt throw.
                if (!consigneeLocationPicked)
                    setShipperLocation("" + data.getSerializableExtra("locationCreated"),
                            "" + data.getSerializableExtra("locationId"));
                if (consigneeLocationPicked)
                    setConsigneeLocation("" + data.getSerializableExtra("locationCreated"),
                            "" + data.getSerializableExtra("locationId"));
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in the form methods.
        setContentView(R.layout.activity_shipment);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // The title stays "New Shipment" in edit mode as well, since setupForm does not change it.
        setTitle("New Shipment");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only starts the configuration load; the form stays unbuilt until setFieldSettings and
        // onLocationsLoaded run.
        new ConfigurationLoader(this, ActivityName.ShipmentActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Only the save action does any work, but true is returned for every item, so every
        // selection is reported as handled.
        switch(item.getItemId()) {
            case R.id.action_save:
                saveShipment();
                break;
            default:
                break;
        }

        return true;
    }
}
