/*
 * Edits an existing order: onCreate binds the views and starts a configuration load, and
 * applyUserDefinedLabels stores the user-defined field labels and then starts loading the invoice,
 * its shipments and its receivable charges. The public apply, populate and set methods take loaded
 * data and fill the form. Shipments and charges are kept in object lists with matching label lists
 * that back two ListViews. Child screens started with request code 1 return new or edited entries,
 * which onActivityResult appends or replaces, and each charge change recomputes the totals. Saving
 * needs at least one shipment; it then starts the customer, contact and invoice update tasks and
 * closes the screen.
 */
package com.garvifen.androidcms.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.CodedItem;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.CustomerByNameLoader;
import com.garvifen.androidcms.network.CustomerContactsByNameLoader;
import com.garvifen.androidcms.network.CustomerFullLoader;
import com.garvifen.androidcms.network.CustomerSpinnerLoader;
import com.garvifen.androidcms.network.InvoiceLoader;
import com.garvifen.androidcms.remote.UpdateContactTask;
import com.garvifen.androidcms.remote.UpdateCustomerTask;
import com.garvifen.androidcms.remote.UpdateInvoiceTask;

/**
 * One instance serves as the click and long-click listener for both ListViews, so each handler
 * tells the lists apart by comparing the AdapterView it receives with shipmentList and
 * receivableChargeList.
 */
public class OrderEditActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private SharedPreferences preferences;
    /**
     * Raw list of CodedItem name/code pairs; customerIdByName and setupCustomerAutoComplete read
     * it, and applyCustomerName passes the same list object to CustomerSpinnerLoader.
     */
    private List customers = new ArrayList<>();
    private Spinner contactSpinner;
    private Spinner podSpinner;
    private EditText customerReferenceNumber;
    private TextView subtotalLabel;
    private TextView taxesLabel;
    private TextView outstandingLabel;
    private AutoCompleteTextView customerField;

    private Shipment currentShipment;
    private ReceivableCharge currentReceivableCharge;
    /**
     * shipments and shipmentLabels are kept at matching indexes: the label at index i is the text
     * shown for shipments.get(i), and onItemClick maps a clicked row back to the object by that
     * index.
     */
    ArrayList<Shipment> shipments = new ArrayList();
    ArrayList shipmentIds = new ArrayList();
    ArrayList receivableChargeIds = new ArrayList();
    ArrayList shipmentLabels = new ArrayList();
    ArrayList receivableChargeLabels = new ArrayList();
    /**
     * receivableCharges and receivableChargeLabels are paired by index in the same way, and
     * updateTotals sums receivableCharges.
     */
    ArrayList<ReceivableCharge> receivableCharges = new ArrayList();
    ArrayAdapter shipmentAdapter;
    ArrayAdapter receivableAdapter;
    ListView shipmentList;
    ListView receivableChargeList;
    /**
     * Unrounded sum of every charge's amount and both taxes; only updateTotals sets it, and
     * saveOrder sends it as a string.
     */
    private double total;
    DecimalFormat decimalFormat;
    private UserFieldConfig userDefinedLabels;
    private String userDefined1;
    private String userDefined2;
    private String userDefined3;
    private String userDefined4;
    private String invoiceId;
    /**
     * Recomputed from the customer text at save time, so a value stored earlier through
     * setCustomerId is replaced then.
     */
    private int customerId;
    /**
     * Set from the order's ContactID in applyOrderDetails; indexOfContact compares against it and
     * saveOrder sends it to the contact update.
     */
    int contactId;
    /**
     * These two flags decide which of the customer and contact update tasks saveOrder starts.
     */
    boolean customerChanged = false;
    boolean contactChanged = false;
    /**
     * Cleared by the first populateContacts call, so the stored contact is selected at most once.
     */
    private boolean initialContactPending = true;

    private String[] customerNames;



    /**
     * Finds the first item whose name matches exactly, case-sensitively, and returns its code; it
     * returns 0 for an empty list or when no name matches.
     */
    private static int customerIdByName(List customers, String name) {
        int id = 0;
        for (CodedItem item : (List<CodedItem>) customers) {
            if (item.getName().compareTo(name) == 0) {
                id = item.getCode();
                break;
            }
        }
        return id;
    }

    // Position of the order's contact in the list, or the list size if it is not there
    private int indexOfContact(List contacts) {
        // Example: with contactId 7 and contact ids [3, 7, 9] the loop stops at 1; with [3, 9] it
        // runs out and returns 2, the list size.
        int position = 0;
        for (Object c : contacts) {
            ContactInfo contact = (ContactInfo) c;
            if (contact.getId() == contactId) {
                break;
            }
            position++;
        }
        return position;
    }


    /**
     * Only the position goes to the Yes listener, so nothing is removed unless the user confirms.
     */
    private void confirmDeleteReceivableCharge(int position){
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Delete Receivable Charge");
        helpBuilder.setMessage("Would you like to Delete this Charge?");
        helpBuilder.setPositiveButton("Yes", new ReceivableChargeRemoveListener(this, position));
        helpBuilder.setNegativeButton("No", new ReceivableRemoveCancelListener(this));

        AlertDialog helpDialog = helpBuilder.create();

        helpDialog.show();

    }

    /**
     * The position is handed to the confirm listener in the same way, and the shipment stays until
     * Yes is pressed.
     */
    private void confirmDeleteShipment(int position){

        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        EditText userInput = new EditText(this);

        helpBuilder.setTitle("Delete Shipment");
        helpBuilder.setMessage("Would you like to Delete this shipment?");
        helpBuilder.setPositiveButton("Yes", new ShipmentRemoveConfirmListener(this, position));
        helpBuilder.setNegativeButton("No", new ShipmentRemoveCancelListener(this));

        AlertDialog helpDialog = helpBuilder.create();

        helpDialog.show();

    }

    /**
     * The three loads are started one after another without waiting, so their responses can arrive
     * in any order.
     */
    private void loadOrder() {
        new InvoiceLoader(this, invoiceId, ActivityName.OrderEditActivity);
        fetchShipments();
        fetchReceivables();
    }

    private void setupShipmentList() {
        // The adapter wraps the shipmentLabels list itself, so adding to or setting that list and
        // then calling notifyDataSetChanged is enough to refresh the rows.
        shipmentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shipmentLabels);
        shipmentList.setAdapter(this.shipmentAdapter);
        shipmentList.setOnItemClickListener(this);
        shipmentList.setOnItemLongClickListener(this);
    }

    private void setupReceivableList() {
        // Same wiring as the shipment list, backed directly by receivableChargeLabels.
        receivableAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, receivableChargeLabels);
        receivableChargeList.setAdapter(this.receivableAdapter);
        receivableChargeList.setOnItemClickListener(this);
        receivableChargeList.setOnItemLongClickListener(this);
    }

    /**
     * Must run in onCreate before any loaded data arrives, because the setters and updateTotals
     * use these fields; initViewsAndLists comes last because it needs both ListViews bound.
     */
    private void bindViews() {
        customerField = (AutoCompleteTextView) findViewById(R.id.orderEditCustomerSpinner);
        contactSpinner = (Spinner) findViewById(R.id.orderEditContactSpinner);
        podSpinner = (Spinner) findViewById(R.id.orderEditPODSpinner);
        customerReferenceNumber = (EditText) findViewById(R.id.orderEditCustomerReferenceNumber);
        subtotalLabel = (TextView) findViewById(R.id.orderEditSubtotalLabel);
        taxesLabel = (TextView) findViewById(R.id.orderEditTaxesLabel);
        outstandingLabel = (TextView) findViewById(R.id.orderEditOutstandingLabel);
        shipmentList = (ListView) findViewById(R.id.orderEditShipmentList);
        receivableChargeList = (ListView) findViewById(R.id.orderEditReceivableChargeList);
        initViewsAndLists();
    }

    private void initViewsAndLists() {
        // The pattern always gives two decimals, so 7.5 formats as "7.50"; totals and charge
        // labels need this before they are formatted.
        decimalFormat = new DecimalFormat("0.00");
        setupShipmentList();
        setupReceivableList();
        setupButtons();
    }

    private void setupButtons() {
        setupNewShipmentButton();
        setupNewChargeButton();
    }

    /**
     * Builds a label and an EditText for each of the four user-defined slots that has a label, and
     * fills each field with the value from applyOrderDetails, so it must run after both
     * userDefinedLabels and userDefined1..4 are set.
     */
    private void addUserDefinedFields() {
        LinearLayout mainView = (LinearLayout) findViewById(R.id.orderEditUserDefinedLinearLayout);

        // Appending "" turns a null label into the text "null", so a null label and the literal
        // string "null" both skip the field.
        if (!(userDefinedLabels.getOrderUserDef1Label() + "").equals("null")) {
            TextView label = new TextView(this);
            label.setText(userDefinedLabels.getOrderUserDef1Label() + "");
            // A required flag of 1 only colours the label red; nothing in this method checks that
            // the field is filled.
            if (userDefinedLabels.getOrderUserDef1Required() == 1) {
                label.setTextColor(Color.RED);
            }
            label.setTextAppearance(this, android.R.style.TextAppearance_Large);
            // create and add a field
            EditText field = new EditText(this);
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The fixed id lets saveOrder find this field later with findViewById.
            field.setId(R.id.orderEditUserDefined1);
            mainView.addView(label);
            mainView.addView(field);
            field.setText(userDefined1);
        }

        if (!(userDefinedLabels.getOrderUserDef2Label() + "").equals("null")) {
            TextView label = new TextView(this);
            label.setText(userDefinedLabels.getOrderUserDef2Label() + "");
            label.setTextAppearance(this, android.R.style.TextAppearance_Large);
            if (userDefinedLabels.getOrderUserDef2Required() == 1) {
                label.setTextColor(Color.RED);
            }
            EditText field = new EditText(this);
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            field.setId(R.id.orderEditUserDefined2);
            mainView.addView(label);
            mainView.addView(field);
            field.setText(userDefined2);
        }

        if (!(userDefinedLabels.getOrderUserDef3Label() + "").equals("null")) {
            TextView label = new TextView(this);
            label.setText(userDefinedLabels.getOrderUserDef3Label() + "");
            label.setTextAppearance(this, android.R.style.TextAppearance_Large);
            if (userDefinedLabels.getOrderUserDef3Required() == 1) {
                label.setTextColor(Color.RED);
            }
            EditText field = new EditText(this);
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            field.setId(R.id.orderEditUserDefined3);
            mainView.addView(label);
            mainView.addView(field);
            field.setText(userDefined3);
        }

        if (!(userDefinedLabels.getOrderUserDef4Label() + "").equals("null")) {
            TextView label = new TextView(this);
            label.setText(userDefinedLabels.getOrderUserDef4Label() + "");
            label.setTextAppearance(this, android.R.style.TextAppearance_Large);
            if (userDefinedLabels.getOrderUserDef4Required() == 1) {
                label.setTextColor(Color.RED);
            }
            EditText field = new EditText(this);
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            field.setId(R.id.orderEditUserDefined4);
            mainView.addView(label);
            mainView.addView(field);
            field.setText(userDefined4);
        }

    }


    /**
     * Recomputes the three labels and total from the full charge list. Example: one charge with
     * amount 100, tax1 5 and tax2 2.5 gives subtotal $100.00, taxes $7.50 and outstanding $107.50,
     * and total becomes 107.5.
     */
    final void updateTotals() {
        double subtotal = 0.0D;
        double taxes = 0.0D;

        for (ReceivableCharge charge : (ArrayList<ReceivableCharge>) receivableCharges) {
            subtotal += charge.getAmount();
            taxes += charge.getTax1();
            taxes += charge.getTax2();
        }

        // Each label is rounded to two places only for display; total keeps the unrounded sum.
        subtotalLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(subtotal, 2)));
        taxesLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(taxes, 2)));
        outstandingLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(subtotal + taxes, 2)));
        total = subtotal + taxes;
    }

    /**
     * Requests the invoice's shipment list as JSON; the response and error listeners get this
     * activity to update it, and the URL is also logged at warning level.
     */
    private void fetchShipments() {
        Log.w("Get Shipments", DbConnection.buildApiUrl(this,"invoice", invoiceId + "/getShipmentList"));
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this,"invoice", invoiceId + "/getShipmentList"),
                new ShipmentListResponseListener(this),
                new ShipmentLoadErrorListener(this));
        // 30 s timeout, no retries
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new Volley request queue is created for every call instead of a shared one.
        Volley.newRequestQueue(this).add(getRequest);
    }

    /**
     * Same request pattern as fetchShipments, against the invoice's receivables endpoint, with its
     * own response and error listeners.
     */
    private void fetchReceivables() {
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(this,"invoice", invoiceId + "/getReceivables"),
                new ReceivableChargesResponseListener(this),
                new ReceivableLoadErrorListener(this));
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(getRequest);
    }

    /**
     * Sends the edited order to the server through asynchronous tasks and then finishes the
     * activity without waiting for them to complete.
     */
    private void saveOrder() {
        AutoCompleteTextView customerField = (AutoCompleteTextView) findViewById(R.id.orderEditCustomerSpinner);
        // When the typed text matches no customer name exactly, customerId becomes 0.
        customerId = customerIdByName(customers, customerField.getText().toString());
        EditText customerReferenceNumber = (EditText) findViewById(R.id.orderEditCustomerReferenceNumber);

        // A customer change always sends the contact as well, while a contact change alone sends
        // only the contact.
        if (customerChanged){
            new UpdateCustomerTask(this, invoiceId, customerId + "").execute();
            new UpdateContactTask(this, invoiceId, contactId + "").execute();
        }
        else{
            if (contactChanged){
                new UpdateContactTask(this, invoiceId, contactId + "").execute();
            }
        }

        // The POD value sent is the spinner position, the same number applyOrderDetails parses
        // from PODRequirements to select it.
        new UpdateInvoiceTask(this, invoiceId, customerReferenceNumber.getText().toString(), podSpinner.getSelectedItemPosition() + "",
                (userDefinedLabels.getOrderUserDef1Label() + "").equals("null") ? "" : ((EditText) findViewById(R.id.orderEditUserDefined1)).getText().toString(),
                (userDefinedLabels.getOrderUserDef2Label() + "").equals("null") ? "" : ((EditText) findViewById(R.id.orderEditUserDefined2)).getText().toString(),
                (userDefinedLabels.getOrderUserDef3Label() + "").equals("null") ? "" : ((EditText) findViewById(R.id.orderEditUserDefined3)).getText().toString(),
                (userDefinedLabels.getOrderUserDef4Label() + "").equals("null") ? "" : ((EditText) findViewById(R.id.orderEditUserDefined4)).getText().toString(),
                total + "",
                shipments,
                receivableCharges,
                shipmentIds,
                receivableChargeIds
        ).execute();

        // The keyboard can only be hidden through a focused view's window token, so this step is
        // skipped when nothing has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // The activity closes right after starting the update tasks, and the
        // keyboard is hidden first.
        this.setResult(RESULT_OK, this.getIntent());
        this.finish();
    }

    public void setCustomerId(final int i){
        customerId = i;
    }


    /**
     * Stores the labels first, because addUserDefinedFields and saveOrder both read them, and only
     * then starts loading the order.
     */
    public void applyUserDefinedLabels(final UserFieldConfig c) {
        userDefinedLabels = c;
        loadOrder();
    }

    /**
     * Fills the contact spinner with contact names in list order, so spinner positions match
     * contactList indexes for the selection listener and for indexOfContact.
     */
    public void populateContacts(List contactList) {
        String[] contactNames = new String[contactList.size()];

        int i = 0;
        for (Object c : contactList) {
            ContactInfo contact = (ContactInfo) c;
            contactNames[i++] = contact.getName();
        }

        Spinner contactSpinner = (Spinner) findViewById(R.id.orderEditContactSpinner);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, contactNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactSpinner.setAdapter(adapter);
        contactSpinner.setOnItemSelectedListener(new EditCarrierSelectedListener(this, contactList, contactSpinner));

        // Only the first contact list applies the order's stored contact. Lists loaded later,
        // after a customer change, keep the spinner's default selection. When the contact is not
        // in the list, the index equals the list size, and the default selection stays too.
        if (initialContactPending) {
            initialContactPending = false;
            int index = indexOfContact(contactList);
            if (index < contactList.size()) contactSpinner.setSelection(index);
        }
    }

    /**
     * Each getString throws when its key is missing; the exception is only logged, and labels set
     * before the failing key keep their new text.
     */
    public void applyAccountInfo(JSONObject accountInfo) {
        try {
            setBranchLabel(accountInfo.getString("BranchName"));
            setSalesRepLabel(accountInfo.getString("SalesRepName"));
            setAccountRepLabel(accountInfo.getString("AccountRepName"));
        } catch (Exception e) {
            Log.w("CreatedCustomer", e.toString());
        }
    }

    /**
     * Shows the given name and starts loading the customer and that customer's contacts by name,
     * then rebuilds the autocomplete from the current customers list.
     */
    public void selectCustomer(String customer) {
        AutoCompleteTextView customerField = (AutoCompleteTextView) findViewById(R.id.orderEditCustomerSpinner);
        customerField.setText(customer);
        new CustomerByNameLoader(this, customer, ActivityName.OrderEditActivity, true);
        new CustomerContactsByNameLoader(this, ActivityName.OrderEditActivity, customerField.getText().toString());
        setupCustomerAutoComplete(false);
    }

    /**
     * Uses the customer's InternalName for selectCustomer, then passes the shared customers list
     * to CustomerSpinnerLoader; a missing key is only logged.
     */
    public void applyCustomerName(JSONObject customer) {
        try {
            String customerName = customer.getString("InternalName");
            selectCustomer(customerName);
            new CustomerSpinnerLoader(this, customers, DocumentType.ORDEREDIT);
        } catch (Exception e) {
            Log.w("orderedit", e.toString());
        }
    }



    /**
     * Copies the customer names into an array for the dropdown and attaches the click, item and
     * text listeners; each call adds another text watcher to the same view.
     */
    public void setupCustomerAutoComplete(boolean addTextChangedListener) {
        customerNames = new String[customers.size()];
        int i = 0;
        for (CodedItem c : (List<CodedItem>) customers) {
            customerNames[i++] = c.getName();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, customerNames);
        // The adapter was built on this same array, so sorting it afterwards still reorders the
        // dropdown, ignoring case.
        Arrays.sort(customerNames, String.CASE_INSENSITIVE_ORDER);
        AutoCompleteTextView view = (AutoCompleteTextView) findViewById(R.id.orderEditCustomerSpinner);
        view.setAdapter(adapter);
        view.setOnClickListener(new AutoCompleteDropdownClickListener(this, view));
        view.setOnItemClickListener(new AutoCompleteItemClickListener(this, view));
        view.addTextChangedListener(new CustomerTextWatcher(this, addTextChangedListener));

    }

    public void setBranchLabel(String branchName) {
        TextView label = (TextView) findViewById(R.id.orderEditBranchLabel);
        label.setText(branchName);
    }

    /**
     * Fills the form from the loaded order. Any missing key or a non-numeric PODRequirements
     * throws, which silently stops the remaining steps, including the customer load.
     */
    public void applyOrderDetails(final JSONObject orderDetails) {
        try {

            customerReferenceNumber.setText(orderDetails.getString("CustomerRefNum"));
            podSpinner.setSelection(Integer.parseInt(orderDetails.getString("PODRequirements")));

            // The literal text "null" from the JSON is stored as an empty string, so empty fields
            // are shown instead of "null".
            userDefined1 = orderDetails.getString("UserDef1").compareTo("null") == 0 ? "" : orderDetails.getString("UserDef1");
            userDefined2 = orderDetails.getString("UserDef2").compareTo("null") == 0 ? "" : orderDetails.getString("UserDef2");
            userDefined3 = orderDetails.getString("UserDef3").compareTo("null") == 0 ? "" : orderDetails.getString("UserDef3");
            userDefined4 = orderDetails.getString("UserDef4").compareTo("null") == 0 ? "" : orderDetails.getString("UserDef4");

            setBookedByLabel(orderDetails.getString("BookedByName"));
            setBranchLabel(orderDetails.getString("BranchName"));
            setSalesRepLabel(orderDetails.getString("SalesRepName"));
            setAccountRepLabel(orderDetails.getString("AccountRepName"));

            // The contact is selected by id, so this must be set before the first contact list
            // reaches populateContacts, or the stored contact is not found.
            contactId = orderDetails.getInt("ContactID");

            // If building the fields fails, for example because userDefinedLabels is not set yet,
            // the error is swallowed and the customer load below still starts.
            try {
                addUserDefinedFields();
            } catch (Exception ex) {
            }
            new CustomerFullLoader(this, orderDetails.getString("CustomerID"), ActivityName.OrderEditActivity);


        } catch (Exception e) {
        }
    }

    public void setSalesRepLabel(String s) {
        TextView label = (TextView) findViewById(R.id.orderEditSalesRepLabel);
        label.setText(s);
    }

    public void setAccountRepLabel(String s) {
        TextView label = (TextView) findViewById(R.id.orderEditAccountRepLabel);
        label.setText(s);
    }

    public void setBookedByLabel(String s) {
        TextView label = (TextView) findViewById(R.id.orderEditBookedByLabel);
        label.setText(s);
    }

    public void setupNewShipmentButton() {
        Button openShipment = (Button) findViewById(R.id.orderEditNewShipmentButton);
        openShipment.setOnClickListener(new OpenShipmentFromEditListener(this));
    }

    public void setupNewChargeButton() {
        Button openShipment = (Button) findViewById(R.id.orderEditNewReceivableChargeButton);
        openShipment.setOnClickListener(new OpenReceivableFromEditListener(this));
    }

    /**
     * Blanks the branch, rep, booked-by and phone labels.
     */
    public void clearLabels() {

        TextView branchLabel = (TextView) findViewById(R.id.orderEditBranchLabel);
        TextView salesLabel = (TextView) findViewById(R.id.orderEditSalesRepLabel);
        TextView accountLabel = (TextView) findViewById(R.id.orderEditAccountRepLabel);
        TextView bookedLabel = (TextView) findViewById(R.id.orderEditBookedByLabel);
        TextView phoneLabel = (TextView) findViewById(R.id.orderEditPhoneLabel);
        TextView tollFreeLabel = (TextView) findViewById(R.id.orderEditTollFreeLabel);

        branchLabel.setText("");
        salesLabel.setText("");
        accountLabel.setText("");
        bookedLabel.setText("");
        phoneLabel.setText("");
        tollFreeLabel.setText("");

    }

    /**
     * An order with no shipments is never saved; the user sees a short toast and the screen stays
     * open.
     */
    public void validateAndSave() {
        if (shipments.size() > 0) {
            saveOrder();
        } else {
            Toast.makeText(this, "Must have at least one Shipment", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 serves both child screens, so the extras decide what came back: RESULT_OK
        // appends a new shipment or charge, and RESULT_FIRST_USER replaces an existing one.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras.containsKey("shipment")) {
                    currentShipment = (Shipment) data.getSerializableExtra("shipment");
                    shipments.add(currentShipment);
                    // Shipment rows read "shipper location - consignee location", and the ListView
                    // height is recomputed for the added row.
                    shipmentLabels.add(currentShipment.getShipperLocationName() + " - " + currentShipment.getConsigneeLocationName());
                    shipmentAdapter.notifyDataSetChanged();
                    ViewUtils.setListViewHeight(shipmentList);
                }
                if (extras.containsKey("reccharge")) {
                    currentReceivableCharge = (ReceivableCharge) data.getSerializableExtra("reccharge");
                    receivableCharges.add(currentReceivableCharge);
                    // Charge rows read, for example, "$12.50  -  Fuel", and the totals are
                    // recomputed because the charge list changed.
                    receivableChargeLabels.add("$" + decimalFormat.format(AppUtils.roundTo(currentReceivableCharge.getAmount(), 2)) + "  -  " + currentReceivableCharge.getDescription());
                    receivableAdapter.notifyDataSetChanged();
                    ViewUtils.setListViewHeight(receivableChargeList);
                    updateTotals();
                }
                // A created customer's name comes back in customerCreated; the field is set to it
                // and its customer and contacts are loaded by that name.
                if (extras.containsKey("customerRefresh")) {
                    String name = data.getSerializableExtra("customerCreated") + "";
                    AutoCompleteTextView customerText = (AutoCompleteTextView) findViewById(R.id.orderEditCustomerSpinner);
                    customerText.setText(name);
                    new CustomerByNameLoader(this, name, ActivityName.OrderEditActivity, true);
                    new CustomerContactsByNameLoader(this, ActivityName.OrderEditActivity, name);
                }
            } else if (resultCode == RESULT_FIRST_USER) {
                // The index of the entry to replace comes from an extra and defaults to 0, and it
                // must fall within the list or set throws.
                Bundle extras = data.getExtras();
                if (extras.containsKey("shipment")) {
                    currentShipment = (Shipment) data.getSerializableExtra("shipment");
                    shipments.set(data.getIntExtra("shipmentArrayNumber", 0), currentShipment);
                    shipmentLabels.set(data.getIntExtra("shipmentArrayNumber", 0), currentShipment.getShipperLocationName() + " - " + currentShipment.getConsigneeLocationName());
                    shipmentAdapter.notifyDataSetChanged();
                }
                if (extras.containsKey("reccharge")) {
                    currentReceivableCharge = (ReceivableCharge) data.getSerializableExtra("reccharge");
                    receivableCharges.set(data.getIntExtra("recArrayNumber", 0), currentReceivableCharge);
                    receivableChargeLabels.set(data.getIntExtra("recArrayNumber", 0), "$" + decimalFormat.format(AppUtils.roundTo(currentReceivableCharge.getAmount(), 2)) + "  -  " + currentReceivableCharge.getDescription());
                    receivableAdapter.notifyDataSetChanged();
                    updateTotals();
                }
            }
        }
    }

    /**
     * The launching intent must carry extras with "order", used for the title, and "invoiceID";
     * without extras getExtras() returns null and the call fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_edit);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(myToolbar);
        this.setTitle("Edit Order: " + this.getIntent().getExtras().getString("order"));
        invoiceId = this.getIntent().getExtras().getString("invoiceID");
        // The keyboard stays hidden on open, even though the form has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Views are bound before ConfigurationLoader starts, so its result finds them ready.
        bindViews();

        new ConfigurationLoader(this, ActivityName.OrderEditActivity);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the editor for the clicked row and passes its position and object; both editors use
     * request code 1, so onActivityResult tells them apart by the extras returned.
     */
    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        Intent intent;
        Shipment shipment;
        ReceivableCharge receivableCharge;
        if (adapter == shipmentList) {
            intent = new Intent(this, ShipmentActivity.class);
            shipment = (Shipment) shipments.get(position);
            intent.putExtra("shipmentlistnumber", position);
            intent.putExtra("shipment", shipment);
            this.startActivityForResult(intent, 1);
        }

        if (adapter == receivableChargeList) {
            intent = new Intent(this, ReceivableActivity.class);
            receivableCharge = (ReceivableCharge) receivableCharges.get(position);
            intent.putExtra("receivablelistnumber", position);
            intent.putExtra("reccharge", receivableCharge);
            this.startActivityForResult(intent, 1);
        }
    }

    /**
     * Returning true consumes the long press, so it does not also count as a normal click that
     * would open the editor.
     */
    @Override
    public boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {
        if (adapter == shipmentList) {
            confirmDeleteShipment(position);
        }
        if (adapter == receivableChargeList) {
            confirmDeleteReceivableCharge(position);
        }

        return true;
    }


    /**
     * Only action_save does anything, but true is returned for every item, so no item is passed on
     * to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                validateAndSave();
                break;
        }

        return true;
    }
}
