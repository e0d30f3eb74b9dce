/*
 * Edits an existing quote that arrives as a serializable "quote" intent extra, and sends the
 * edited quote back through UpdateQuoteTask when the save action is chosen. onCreate only starts a
 * ConfigurationLoader. The screen is built once onConfigLoaded receives the field configuration:
 * it binds the views, starts loaders for service codes, customers, equipment, locations, the
 * quote's charges and the quote itself, and then wires the charge list. The loaded data returns
 * through the public setters and the on...Loaded callbacks, which fill spinners and fields and
 * record the ids that saveQuote later sends. Charges are kept in two index-aligned lists that back
 * the charge ListView, and the subtotal, tax and outstanding labels are recalculated whenever a
 * charge is added or replaced.
 */
package com.garvifen.androidcms.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.CustomerContactsLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.network.LocationSpinnerLoader;
import com.garvifen.androidcms.network.QuoteLoader;
import com.garvifen.androidcms.network.ServiceCodeLoader;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.model.ServiceCode;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.remote.UpdateQuoteTask;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.PrefsHelper;
import com.garvifen.androidcms.net.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens for taps and long presses on the charge list itself; both handlers check the parent view
 * before acting. The view fields are null until bindViews (or the matching setup method) has run
 * inside onConfigLoaded.
 */
public class QuoteEditActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Spinner shipperStateSpinner;
    private EditText shipperZipEditText;
    private Spinner shipperCountrySpinner;
    private EditText consAddressEditText;
    private EditText consCityEditText;
    private Spinner consStateSpinner;
    private EditText consZipEditText;
    private EditText commodityEditText;
    private EditText packagesEditText;
    private EditText lengthEditText;
    private EditText widthEditText;
    private EditText heightEditText;
    private EditText weightEditText;
    private EditText nmfcEditText;
    private Spinner packagesSpinner;
    private Spinner consCountrySpinner;
    ListView chargeListView;
    private TextView subtotalLabel;
    private TextView taxesLabel;
    private TextView outstandingLabel;
    private AutoCompleteTextView customerAutoComplete;
    AutoCompleteTextView shipperAutoComplete;
    AutoCompleteTextView consAutoComplete;
    private Spinner salesContactSpinner;
    private Spinner dispatchContactSpinner;
    private Spinner serviceCodeSpinner;
    private Spinner equipmentSpinner;
    /**
     * Branch, representative and customer ids are filled by setCustomerId, setBranch, setSalesRep,
     * setAccountRep, setAssignedTo or onJsonLoaded, and saveQuote sends them as decimal strings,
     * so any id never set is sent as "0".
     */
    private int customerId;
    private int assignedToId;
    private int salesRepId;
    private int accountRepId;
    private int branchId;
    private Quote quote;
    private UserFieldConfig config;
    ArrayAdapter chargeAdapter;
    private EditText followUpEditText;
    private EditText issuedEditText;
    private EditText effectiveEditText;
    private EditText expiryEditText;
    private EditText pickupDateEditText;
    private EditText deliveryDateEditText;
    private EditText pickupTimeEditText;
    private EditText deliveryTimeEditText;
    private EditText shipperAddressEditText;
    private EditText shipperCityEditText;
    /**
     * Always shows two decimal places; for example 7 is shown as "7.00" and 12.5 as "12.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private List customerNames = new ArrayList<String>();
    /**
     * Replaced as a whole by setContacts. Position i in both contact spinners is the ContactInfo
     * at index i here, and saveQuote relies on that.
     */
    private List<ContactInfo> contacts = new ArrayList();
    /**
     * serviceCodeIds and serviceCodeNames share indexes, and the spinner adapter is built from
     * serviceCodeNames, so a spinner position is also an index into serviceCodeIds.
     */
    private List serviceCodeIds = new ArrayList<String>();
    private List serviceCodeNames = new ArrayList<String>();
    // the quote's own service code, for codes that arrive after the quote
    private String serviceCodeName;
    // the quote's own contacts, selected when its customer's contacts arrive
    private int contactId;
    private int contact2Id;
    /**
     * chargeLabels and charges must stay the same length and in the same order, because the list
     * adapter shows chargeLabels while clicks look up the charge at the same position in charges.
     */
    List chargeLabels = new ArrayList<String>();
    List charges = new ArrayList<ReceivableCharge>();
    /**
     * Passed unchanged to UpdateQuoteTask along with charges when the quote is saved.
     */
    List deletedChargeIds = new ArrayList<ReceivableCharge>();
    /**
     * A value of 0 means no saved location. populateFields sets these from the quote's tax ids,
     * and saveQuote sends 0 as an empty string.
     */
    int shipperLocationId = 0;
    int consLocationId = 0;

    /**
     * Adds the charge and its label at the same new index, refreshes the list, resizes the
     * ListView to fit its rows, and recalculates the totals. For example, an amount of 12.5 with
     * description Fuel is shown as "$12.50 - Fuel". chargeAdapter must already exist, so this can
     * only be called after setupChargeList.
     */
    private void addCharge(ReceivableCharge recapcharge) {
        this.charges.add(recapcharge);
        this.chargeLabels.add("$" + this.priceFormat.format(AppUtils.roundTo(recapcharge.getAmount(), 2)) + " - " + recapcharge.getDescription());
        this.chargeAdapter.notifyDataSetChanged();
        ViewUtils.setListViewHeight(this.chargeListView);
        updateTotals();

    }

    /**
     * Replaces the charge and its label at an existing index, which must be in range for both
     * lists. The amount is formatted in the same way as in addCharge, but the separator has two
     * spaces on each side.
     */
    private void updateCharge(ReceivableCharge recapcharge, int index) {
        this.charges.set(index, recapcharge);
        this.chargeLabels.set(index, "$" + this.priceFormat.format(AppUtils.roundTo(recapcharge.getAmount(), 2)) + "  -  " + recapcharge.getDescription());
        this.chargeAdapter.notifyDataSetChanged();
        updateTotals();
    }

    /**
     * Only the Yes listener receives the charge index, so any removal from the charge lists
     * happens there; No just receives the activity.
     */
    private void confirmDeleteCharge(int index) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete Receivable Charge");
        alert.setMessage("Would you like to Delete this Charge?");
        alert.setPositiveButton("Yes", new QuoteEditDeleteChargeDialogListener(this, index));
        alert.setNegativeButton("No", new QuoteEditCancelDialogListener(this));
        alert.create().show();
    }

    /**
     * Order matters. bindViews must run first because setupStateSpinners and setupDateFields use
     * the views it finds, and setupDateFields reads config, so this runs only after onConfigLoaded
     * has stored it. The charges request and QuoteLoader are asynchronous and use the quote id
     * from the intent extra.
     */
    private void initData() {
        bindViews();
        new ServiceCodeLoader(this, ActivityName.QuoteEditActivity);
        loadCustomers(false);
        setupEquipment();
        setupStateSpinners();
        setupCountrySpinners();
        setupDateFields();
        new LocationSpinnerLoader(this, ActivityName.QuoteEditActivity);
        getResources();
        loadQuoteCharges();
        new QuoteLoader(this, quote.getQuoteId() + "", ActivityName.QuoteEditActivity);
    }

    private void setupNewChargeButton() {
        ((Button) findViewById(com.garvifen.androidcms.app.R.id.quoteEditNewReceivableChargeButton)).setOnClickListener(new QuoteEditAddReceivableClickListener(this));
    }

    /**
     * The adapter wraps chargeLabels directly, so later changes to that list show up after
     * notifyDataSetChanged. This runs after initData in onConfigLoaded, so chargeAdapter is still
     * null while initData runs.
     */
    private void setupChargeList() {
        this.chargeListView = (ListView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditReceivableChargeList);
        this.chargeAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.chargeLabels);
        this.chargeListView.setAdapter(this.chargeAdapter);
        this.chargeListView.setOnItemLongClickListener(this);
        this.chargeListView.setOnItemClickListener(this);
    }

    /**
     * The equipment spinner is found here and not in bindViews, and EquipmentTypeLoader receives
     * the spinner so it can fill it.
     */
    private void setupEquipment() {
        this.equipmentSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditEquipmentRequiredEditText);
        new EquipmentTypeLoader(this, this.equipmentSpinner);
    }

    /**
     * Uses the state spinners found in bindViews, so it must be called after bindViews.
     */
    private void setupStateSpinners() {
        FormBinder.loadProvinces(this.shipperStateSpinner, this);
        FormBinder.loadProvinces(this.consStateSpinner, this);
    }

    /**
     * Both country spinners are filled by FormBinder with the same list, and populateFields and
     * fillShipperAddress later select entries by their text.
     */
    private void setupCountrySpinners() {
        this.shipperCountrySpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperCountrySpinner);
        this.consCountrySpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsCountrySpinner);
        FormBinder.loadCountries(this.shipperCountrySpinner, this);
        FormBinder.loadCountries(this.consCountrySpinner, this);
    }

    /**
     * Finds most form views by id. The customer autocomplete, equipment spinner and country
     * spinners are found by their own setup methods instead.
     */
    private void bindViews() {
        this.commodityEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditCommodityEditText);
        this.packagesEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditPackagesEditText);
        this.lengthEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditDimensionsLengthEditText);
        this.widthEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditDimensionsWidthEditText);
        this.heightEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditDimensionsHeightEditText);
        this.weightEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditWeightEditText);
        this.nmfcEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditNMFCEditText);
        this.packagesSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditPackagesSpinner);
        this.salesContactSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditSalesContactSpinner);
        this.dispatchContactSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditDispatchContactSpinner);
        this.shipperAutoComplete = (AutoCompleteTextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperEditText);
        this.consAutoComplete = (AutoCompleteTextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsEditText);
        this.shipperAddressEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperAddressEditText);
        this.shipperCityEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperCityEditText);
        this.shipperZipEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperZipEditText);
        this.consAddressEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsAddressEditText);
        this.consCityEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsCityEditText);
        this.consZipEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsZipEditText);
        this.followUpEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditFollowUpEditText);
        this.issuedEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditIssuedEditText);
        this.effectiveEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditEffectiveEditText);
        this.expiryEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditExpiryEditText);
        this.deliveryDateEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsDeliveryDateEditText);
        this.pickupDateEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperPickUpDateEditText);

        this.deliveryTimeEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsDeliveryTimeEditText);
        this.pickupTimeEditText = (EditText) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperPickupTimeEditText);


        this.subtotalLabel = (TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditSubtotalLabel);
        this.taxesLabel = (TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditTaxesLabel);
        this.outstandingLabel = (TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditOutstandingLabel);
        this.shipperStateSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditShipperStateSpinner);
        this.consStateSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditConsStateSpinner);
        this.serviceCodeSpinner = (Spinner) findViewById(com.garvifen.androidcms.app.R.id.quoteEditServiceCodeSpinner);
    }

    private void resetCustomerSuggestions() {
    }

    /**
     * Every date field gets 0 as the last argument except expiry, which gets the configured quote
     * expiry day count, so config must be set before this runs.
     */
    private void setupDateFields() {
        FormBinder.setupTimePicker(this, this.pickupTimeEditText);
        FormBinder.setupTimePicker(this, this.deliveryTimeEditText);
        FormBinder.setupDatePicker(this, this.followUpEditText, true, 0);
        FormBinder.setupDatePicker(this, this.issuedEditText, true, 0);
        FormBinder.setupDatePicker(this, this.effectiveEditText, true, 0);
        FormBinder.setupDatePicker(this, this.pickupDateEditText, false, 0);
        FormBinder.setupDatePicker(this, this.deliveryDateEditText, false, 0);
        FormBinder.setupDatePicker(this, this.expiryEditText, true, this.config.getQuoteExpiryDays());
    }

    /**
     * Lists the label views in the order branch, assigned-to, account rep, sales rep, and
     * loadCustomers passes them to FormBinder.setupAutoComplete in that order.
     */
    private List getBranchLabels() {
        List branchLabels = new ArrayList();
        branchLabels.add((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditBranchTextView));
        branchLabels.add((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditAssignedToTextView));
        branchLabels.add((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditAccountRepTextView));
        branchLabels.add((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditSalesRepTextView));
        return branchLabels;
    }

    /**
     * Sums the amount of each charge into the subtotal and both of its tax fields into taxes,
     * rounding only for display. For example, charges of (100, tax 5 and 7.5) and (20, tax 1 and
     * 0) give $120.00, $13.50 and an outstanding total of $133.50. With no charges, all three
     * labels show $0.00.
     */
    void updateTotals() {
        double subtotal = 0.0d;
        double taxes = 0.0d;
        for (ReceivableCharge charge : (List<ReceivableCharge>) this.charges) {
            subtotal += charge.getAmount();
            taxes = (taxes + charge.getTax1()) + charge.getTax2();
        }
        this.subtotalLabel.setText("$" + this.priceFormat.format(AppUtils.roundTo(subtotal, 2)));
        this.taxesLabel.setText("$" + this.priceFormat.format(AppUtils.roundTo(taxes, 2)));
        this.outstandingLabel.setText("$" + this.priceFormat.format(AppUtils.roundTo(taxes + subtotal, 2)));
    }

    /**
     * Sends a GET for the quote's charges to the URL built from the "quote" path and
     * "<quoteId>/getQuoteCharges"; the response and error listeners receive this activity. A new
     * Volley request queue is created for each call.
     */
    private void loadQuoteCharges() {
        JsonObjectRequest Chargereq = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this, "quote", this.quote.getQuoteId() + "/getQuoteCharges"), new QuoteEditChargesResponseListener(this), new QuoteEditErrorListener(this));
        Volley.newRequestQueue(this).add(Chargereq);
    }

    /**
     * Copies the Quote from the intent into the form. Pickup and delivery are each a single
     * timestamp split into a date field and a time field by ViewUtils, and saveQuote joins them
     * again with a space. Country and state spinners are selected by matching text with
     * AppUtils.findSpinnerIndex.
     */
    private void populateFields() {
        updateTotals();
        this.chargeAdapter.notifyDataSetChanged();
        ViewUtils.setListViewHeight(this.chargeListView);
        this.followUpEditText.setText(ViewUtils.removeTimePart(this.quote.getFollowUpDate()));
        this.issuedEditText.setText(ViewUtils.removeTimePart(this.quote.getIssuedDate()));
        this.effectiveEditText.setText(ViewUtils.removeTimePart(this.quote.getEffectiveDate()));
        this.expiryEditText.setText(ViewUtils.removeTimePart(this.quote.getExpiryDate()));

        this.pickupDateEditText.setText(ViewUtils.removeTimePart(this.quote.getPickupDate()));
        this.pickupTimeEditText.setText(ViewUtils.extractTime(this.quote.getPickupDate()));
        this.deliveryDateEditText.setText(ViewUtils.removeTimePart(this.quote.getDeliveryDate()));
        this.deliveryTimeEditText.setText(ViewUtils.extractTime(this.quote.getDeliveryDate()));
        this.shipperCountrySpinner.setSelection(AppUtils.findSpinnerIndex(this.shipperCountrySpinner, this.quote.getShipperCountry()));
        this.consCountrySpinner.setSelection(AppUtils.findSpinnerIndex(this.consCountrySpinner, this.quote.getConsCountry()));
        this.shipperStateSpinner.setSelection(AppUtils.findSpinnerIndex(this.shipperStateSpinner, this.quote.getShipperProvince()));
        this.consStateSpinner.setSelection(AppUtils.findSpinnerIndex(this.consStateSpinner, this.quote.getConsigneeProvince()));
        this.commodityEditText.setText(this.quote.getCommodity());
        this.packagesEditText.setText(this.quote.getPackages());
        this.lengthEditText.setText(this.quote.getLength());
        this.widthEditText.setText(this.quote.getWidth());
        this.heightEditText.setText(this.quote.getHeight());
        this.weightEditText.setText(this.quote.getWeight());
        this.nmfcEditText.setText(this.quote.getNmfc());
        // The package type is stored as a spinner position in text form, which saveQuote sends
        // back as getSelectedItemPosition(), so the round trip depends on the packagesSpinner
        // entries keeping their order.
        this.packagesSpinner.setSelection(Integer.parseInt(this.quote.getPackageType()));
        this.shipperAutoComplete.setText(this.quote.getShipperName());
        this.consAutoComplete.setText(this.quote.getConsigneeName());
        this.shipperAddressEditText.setText(this.quote.getShipperAddress());
        this.shipperCityEditText.setText(this.quote.getShipperCity());
        this.shipperZipEditText.setText(this.quote.getShipperPostalCode());
        this.consAddressEditText.setText(this.quote.getConsigneeAddress());
        this.consCityEditText.setText(this.quote.getConsigneeCity());
        this.consZipEditText.setText(this.quote.getConsigneePostalCode());
        // A null tax id or "0" leaves the location id at its current value, which starts at 0; any
        // other value must parse as an int.
        if (this.quote.getShipperTaxId() != null && this.quote.getShipperTaxId().compareTo("0") != 0) {
            this.shipperLocationId = Integer.parseInt(this.quote.getShipperTaxId());
        }
        if (this.quote.getConsTaxId() != null && this.quote.getConsTaxId().compareTo("0") != 0) {
            this.consLocationId = Integer.parseInt(this.quote.getConsTaxId());
        }

    }

    private void saveQuote() {
        // Spinner positions index contacts and serviceCodeIds directly, so setContacts and
        // setServiceCodes must already have filled them. With no contact to select (none loaded,
        // or the customer has none) the quote is not sent.
        if (this.dispatchContactSpinner.getSelectedItem() == null) {
            Toast.makeText(this, "You have specified an invalid Customer", Toast.LENGTH_SHORT).show();
            return;
        }
        new UpdateQuoteTask(this,
                "" + this.quote.getQuoteId(),
                "" + this.customerId,
                "" + ((ContactInfo) this.contacts.get(this.dispatchContactSpinner.getSelectedItemPosition())).getId(),
                "" + ((ContactInfo) this.contacts.get(this.salesContactSpinner.getSelectedItemPosition())).getId(),
                (String) this.serviceCodeIds.get(this.serviceCodeSpinner.getSelectedItemPosition()),
                this.commodityEditText.getText().toString(),
                this.packagesEditText.getText().toString(),
                this.packagesSpinner.getSelectedItemPosition() + "",
                this.lengthEditText.getText().toString(),
                this.widthEditText.getText().toString(),
                this.heightEditText.getText().toString(),
                this.weightEditText.getText().toString(),
                this.nmfcEditText.getText().toString(),
                this.shipperLocationId == 0 ? "" : this.shipperLocationId + "",
                this.shipperAutoComplete.getText().toString(),
                this.shipperAddressEditText.getText().toString(),
                this.shipperCityEditText.getText().toString(),
                this.shipperStateSpinner.getSelectedItem().toString(),
                this.shipperCountrySpinner.getSelectedItem().toString(),
                this.shipperZipEditText.getText().toString(),
                this.consLocationId == 0 ? "" : this.consLocationId + "",
                this.consAutoComplete.getText().toString(),
                this.consAddressEditText.getText().toString(),
                this.consCityEditText.getText().toString(),
                this.consStateSpinner.getSelectedItem().toString(),
                this.consCountrySpinner.getSelectedItem().toString(),
                this.consZipEditText.getText().toString(),
                this.pickupDateEditText.getText().toString() + " " + this.pickupTimeEditText.getText().toString(),
                this.deliveryDateEditText.getText().toString() + " " + this.deliveryTimeEditText.getText().toString(),
                this.followUpEditText.getText().toString(),
                this.effectiveEditText.getText().toString(),
                this.issuedEditText.getText().toString(),
                this.expiryEditText.getText().toString(),
                this.salesRepId + "",
                this.accountRepId + "",
                this.assignedToId + "",
                this.branchId + "",
                this.charges,
                this.deletedChargeIds
        ).execute();
    }

    /**
     * Sets only the field. The branch and rep labels are updated separately by the set... methods.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * Entry point for building the screen. It stores the configuration first, because initData
     * needs it for the expiry date picker, and then creates the new-charge button and the charge
     * list once the views and loaders are in place.
     */
    public void onConfigLoaded(UserFieldConfig config) {
        this.config = config;
        initData();
        setupNewChargeButton();
        setupChargeList();
    }

    /**
     * Fills the shipper address, city and postal code from a chosen location and selects country
     * and state by matching text. The location id (shipperLocationId) is not changed here.
     */
    public void fillShipperAddress(LocationItem location) {
        this.shipperAddressEditText.setText(location.getAddress());
        this.shipperCityEditText.setText(location.getCity());
        this.shipperZipEditText.setText(location.getPostalCode());
        this.shipperCountrySpinner.setSelection(AppUtils.findSpinnerIndex(this.shipperCountrySpinner, location.getCountry()));
        this.shipperStateSpinner.setSelection(AppUtils.findSpinnerIndex(this.shipperStateSpinner, location.getProvince()));
    }

    /**
     * Sets both the visible branch label and the branchId that saveQuote sends, so the two stay
     * matched.
     */
    public void setBranch(String label, int id) {
        ((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditBranchTextView)).setText(label);
        this.branchId = id;
    }

    /**
     * Appends the codes to the two parallel lists instead of replacing them, then gives the
     * spinner a new adapter. If onJsonLoaded has already stored serviceCodeName, that code is
     * selected by name here.
     */
    public void setServiceCodes(ArrayList codes) {
        for (int i = 0; i < codes.size(); i++) {
            this.serviceCodeIds.add("" + ((ServiceCode) codes.get(i)).getId());
            this.serviceCodeNames.add(((ServiceCode) codes.get(i)).getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.serviceCodeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.serviceCodeSpinner.setAdapter(adapter);
        this.serviceCodeSpinner.setSelection(AppUtils.findSpinnerIndex(this.serviceCodeSpinner, this.serviceCodeName));
    }

    /**
     * Builds the same name array twice, so the shipper and consignee fields offer the same
     * suggestions. Each array is sorted case-insensitively, for example "acme", "Beta", "cargo".
     * The item-click listeners, however, receive the items list in its original unsorted order.
     */
    public void setCustomerSuggestions(List items) {
        resetCustomerSuggestions();
        String[] shippers = new String[items.size()];
        String[] cons = new String[items.size()];
        int i = 0;
        for (LocationItem item : (List<LocationItem>) items) {
            shippers[i] = item.getName();
            i++;
        }
        i = 0;
        for (LocationItem item : (List<LocationItem>) items) {
            cons[i] = item.getName();
            i++;
        }
        Arrays.sort(shippers, String.CASE_INSENSITIVE_ORDER);
        Arrays.sort(cons, String.CASE_INSENSITIVE_ORDER);
        ArrayAdapter shipperAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, shippers);
        ArrayAdapter consAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, cons);
        this.shipperAutoComplete.setAdapter(shipperAdapter);
        this.consAutoComplete.setAdapter(consAdapter);
        this.shipperAutoComplete.setOnClickListener(new QuoteEditShipLocationDropDownClickListener(this));
        this.shipperAutoComplete.setOnItemClickListener(new QuoteEditShipLocationItemClickListener(this, items));
        this.shipperAutoComplete.addTextChangedListener(new QuoteEditShipLocationTextWatcher(this));
        this.consAutoComplete.setOnClickListener(new QuoteEditConsLocationDropDownClickListener(this));
        this.consAutoComplete.setOnItemClickListener(new QuoteEditConsLocationItemClickListener(this, items));
        this.consAutoComplete.addTextChangedListener(new QuoteEditConsLocationTextWatcher(this));
    }

    /**
     * Fills branch, sales rep and account rep from the JSON and makes the logged-in user from
     * PrefsHelper the assignee. If a key is missing, the exception skips every setter after the
     * failing one, and it is logged rather than thrown.
     */
    public void onBranchInfoLoaded(JSONObject json) {
        try {
            setBranch(json.getString("BranchName"), json.getInt("BranchID"));
            setSalesRep(json.getString("SalesRepName"), json.getInt("SalesRepID"));
            setAccountRep(json.getString("AccountRepName"), json.getInt("AccountRepID"));
            setAssignedTo(PrefsHelper.getUsername(this), PrefsHelper.getPersonnelId(this));
        } catch (Exception e) {
            Log.w("CreatedCustomer", e.toString());
        }
    }

    /**
     * Mirrors fillShipperAddress for the consignee fields; consLocationId is not changed here.
     */
    public void fillConsigneeAddress(LocationItem location) {
        this.consAddressEditText.setText(location.getAddress());
        this.consCityEditText.setText(location.getCity());
        this.consZipEditText.setText(location.getPostalCode());
        this.consCountrySpinner.setSelection(AppUtils.findSpinnerIndex(this.consCountrySpinner, location.getCountry()));
        this.consStateSpinner.setSelection(AppUtils.findSpinnerIndex(this.consStateSpinner, location.getProvince()));
    }

    /**
     * Keeps the sales rep label and salesRepId together, in the same way as setBranch.
     */
    public void setSalesRep(String label, int id) {
        ((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditSalesRepTextView)).setText(label);
        this.salesRepId = id;
    }

    /**
     * Both spinners show the same names, each through its own adapter. Each spinner is selected at
     * the contact whose id equals contactId or contact2Id. If no id matches, a spinner keeps its
     * default position, which is the first contact when the list is not empty.
     */
    public void setContacts(List contacts) {
        String[] contactNames = new String[contacts.size()];
        this.contacts = contacts;
        for (int i = 0; i < contacts.size(); i++) {
            contactNames[i] = ((ContactInfo) contacts.get(i)).getName();
        }
        ArrayAdapter salesAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, contactNames);
        ArrayAdapter dispAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, contactNames);
        dispAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.salesContactSpinner.setAdapter(salesAdapter);
        this.dispatchContactSpinner.setAdapter(dispAdapter);
        for (int i = 0; i < contacts.size(); i++) {
            if (((ContactInfo) contacts.get(i)).getId() == this.contactId) this.dispatchContactSpinner.setSelection(i);
            if (((ContactInfo) contacts.get(i)).getId() == this.contact2Id) this.salesContactSpinner.setSelection(i);
        }
    }

    /**
     * Runs populateFields first, so the Quote from the intent fills the form before this JSON adds
     * customer, branch, rep and service code details. If any getString or getInt fails, the rest
     * of the block is skipped and the failure is only logged.
     */
    public void onJsonLoaded(JSONObject json) {
        populateFields();
        try {
            String branch = json.getString("BranchName");
            String customer = json.getString("CustLegalName");
            String accountRep = json.getString("AccountRepName");
            String salesRep = json.getString("SalesRepName");
            String assignedTo = json.getString("AssignedToName");
            String serviceCode = json.getString("ServiceCodeName");
            this.serviceCodeName = serviceCode;
            int branchId = json.getInt("BranchID");
            int customerId = json.getInt("CustomerID");
            int accountRepId = json.getInt("AccountRepID");
            int salesRepId = json.getInt("SalesRepID");
            int assignedToId = json.getInt("AssignedToID");
            this.customerAutoComplete.setText(customer);
            setBranch(branch, branchId);
            setSalesRep(salesRep, salesRepId);
            setAccountRep(accountRep, accountRepId);
            setAssignedTo(assignedTo, assignedToId);
            this.customerId = customerId;
            // With org.json, getString on a JSON null returns the text "null", so that case is
            // mapped to 0 and no contact matches it in setContacts; any other value must be an
            // int. Both contact ids are set before CustomerContactsLoader starts, so setContacts
            // can select them when the contacts arrive.
            this.contactId = json.getString("ContactID").compareTo("null") == 0 ? 0 : json.getInt("ContactID");
            this.contact2Id = json.getString("Contact2ID").compareTo("null") == 0 ? 0 : json.getInt("Contact2ID");
            new CustomerContactsLoader(this, customerId + "", ActivityName.QuoteEditActivity);
            // This matches by name, so it only selects something if the service code spinner has
            // already been filled; otherwise setServiceCodes selects it.
            this.serviceCodeSpinner.setSelection(AppUtils.findSpinnerIndex(this.serviceCodeSpinner, serviceCode));
        } catch (Exception e) {
            Log.w("populateNames", e.toString());
        }
    }

    /**
     * Finds the customer autocomplete and hands it to FormBinder along with customerNames, the
     * branch and rep labels, and the quote-edit document type. keepList is passed through
     * unchanged, and initData passes false.
     */
    public void loadCustomers(boolean keepList) {
        this.customerAutoComplete = (AutoCompleteTextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditCustomerSpinner);
        FormBinder.setupAutoComplete(this, keepList, this.customerNames, this.customerAutoComplete, getBranchLabels(), DocumentType.QUOTEEDIT);
    }

    /**
     * Keeps the account rep label and accountRepId together.
     */
    public void setAccountRep(String str, int id) {
        ((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditAccountRepTextView)).setText(str);
        this.accountRepId = id;
    }

    /**
     * Keeps the assigned-to label and assignedToId together, whether the value comes from the
     * quote JSON or from the saved user in onBranchInfoLoaded.
     */
    public void setAssignedTo(String str, int id) {
        ((TextView) findViewById(com.garvifen.androidcms.app.R.id.quoteEditAssignedToTextView)).setText(str);
        this.assignedToId = id;
    }

    // RESULT_OK returns a new charge, RESULT_FIRST_USER an edited one for its list position
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result branches read the charge from the "reccharge" extra; the edit branch takes
        // its list index from "recArrayNumber" and uses 0 when that extra is absent.
        if (resultCode == RESULT_OK && data.getExtras().containsKey("reccharge")) {
            addCharge((ReceivableCharge) data.getSerializableExtra("reccharge"));
        }
        if (resultCode == RESULT_FIRST_USER && data.getExtras().containsKey("reccharge")) {
            updateCharge((ReceivableCharge) data.getSerializableExtra("reccharge"), data.getIntExtra("recArrayNumber", 0));
        }
    }

    /**
     * The intent must carry a Quote under "quote", because its id is used right away in the title.
     * All other setup waits for the configuration callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garvifen.androidcms.app.R.layout.activity_quote_edit);
        this.quote = (Quote) getIntent().getSerializableExtra("quote");
        setSupportActionBar((Toolbar) findViewById(com.garvifen.androidcms.app.R.id.tool_bar));
        setTitle("Edit Quote " + this.quote.getQuoteId());
        new ConfigurationLoader(this, ActivityName.QuoteEditActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.garvifen.androidcms.app.R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens ReceivableActivity with the tapped charge and its list position, using request code 1.
     * The result comes back through onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == this.chargeListView) {
            Intent intent = new Intent(this, ReceivableActivity.class);
            ReceivableCharge charge = (ReceivableCharge) this.charges.get(position);
            intent.putExtra("receivablelistnumber", position);
            intent.putExtra("reccharge", charge);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returning true consumes the long press, so it does not also count as a tap that would open
     * the charge editor.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == this.chargeListView) {
            confirmDeleteCharge(position);
        }
        return true;
    }

    /**
     * Only the save action does anything, but true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.garvifen.androidcms.app.R.id.action_save:
                saveQuote();
                break;
        }
        return true;
    }
}
