/*
 * Builds a new order form. The user picks a customer and contact, adds shipments and receivable
 * charges through ShipmentActivity and ReceivableActivity, and sees running totals. Each
 * collection is kept as two index-aligned lists, the model objects and their display labels, and
 * each label list is the backing list of an ArrayAdapter, so a change to a label followed by
 * notifyDataSetChanged updates the list on screen. Child activities are opened with request code
 * 1, and onActivityResult appends entries or replaces them by index. Customer data enters through
 * public methods such as loadCustomer, setCustomerInfo, setupContactSpinner and
 * fillRepresentatives, and saveOrder gathers everything into a CreateInvoiceTask.
 */
package com.garvifen.androidcms.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.dialog.DeleteChargeDialog;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.CustomerByNameLoader;
import com.garvifen.androidcms.network.CustomerContactsByNameLoader;
import com.garvifen.androidcms.network.CustomerFullLoader;
import com.garvifen.androidcms.remote.CreateInvoiceTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * shipments and shipmentLabels must stay the same length and in the same order, because a
     * row's position indexes both of them.
     */
    ListView shipmentList;
    ArrayList shipmentLabels;
    ArrayAdapter shipmentAdapter;
    ArrayList shipments;
    /**
     * Sent as the contact id by saveOrder; this class never assigns it, so it reads 0 unless it is
     * set from elsewhere in the package.
     */
    int contactId;
    private TextView subtotalLabel;
    private TextView taxesLabel;
    private TextView outstandingLabel;
    private SharedPreferences preferences;
    private ListView receivableList;
    private ArrayList receivableLabels;
    private ArrayAdapter receivableAdapter;
    private List receivables;
    /**
     * Unrounded subtotal plus taxes, cached by updateTotals and sent as a string on save.
     */
    private double outstandingTotal;
    /**
     * Null until setCustomerInfo runs; saveOrder reads its four label getters, so it must be set
     * before saving.
     */
    private UserFieldConfig customerInfo;
    private int customerId;
    /**
     * Pattern "0.00" always prints two decimals, so 12.5 is shown as "12.50".
     */
    private DecimalFormat moneyFormat;
    private Shipment currentShipment;
    private ReceivableCharge currentReceivable;
    /**
     * Created empty in onCreate and passed to FormBinder.setupAutoComplete; nothing in this class
     * adds to it.
     */
    private List contacts;

    /**
     * The Yes listener receives the row position so it can remove that shipment; No goes to the
     * cancel listener.
     */
    private void confirmDeleteShipment(int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Delete Shipment");

        alertDialogBuilder
                .setMessage("Would you like to Delete this shipment?")
                .setPositiveButton("Yes", new ShipmentRemoveClickListener(this, position))
                .setNegativeButton("No", new OrderCancelDialogListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();


        alertDialog.show();

    }

    /**
     * Returns the six label views in a fixed order (branch, sales rep, account rep, booked by,
     * phone, toll free), which is the order FormBinder receives them in.
     */
    private List getLabelViews() {
        List labels;
        labels = new ArrayList<>();
        labels.add(findViewById(R.id.orderBranchLabel));
        labels.add(findViewById(R.id.orderSalesRepLabel));
        labels.add(findViewById(R.id.orderAccountRepLabel));
        labels.add(findViewById(R.id.orderBookedByLabel));
        labels.add(findViewById(R.id.orderPhoneLabel));
        labels.add(findViewById(R.id.orderTollFreeLabel));
        return labels;
    }

    /**
     * For each of the four slots, "" + label equals "null" when the label is null (or is literally
     * the text null), and then the slot is skipped. Otherwise a bold label is added, red when the
     * required flag is 1, followed by a capitalised text field. The field gets the fixed id
     * orderUserDefinedN so that saveOrder can find it, and it borrows its layout params from the
     * reference-number field. Each call appends new views and removes none.
     */
    private void addUserDefinedFields() {
        LinearLayout addLocation = (LinearLayout) findViewById(R.id.orderUserDefinedLinearLayout);

        if (!("" + customerInfo.getOrderUserDef1Label()).equals("null")) {
            TextView userDefinedLabel;
            EditText userDefinedEditText;
            userDefinedLabel = new TextView(this);
            userDefinedEditText = new EditText(this);
            userDefinedLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            userDefinedLabel.setTextColor(((TextView) findViewById(R.id.orderCustomerLabel)).getTextColors());
            if (customerInfo.getOrderUserDef1Required() == 1) {
                userDefinedLabel.setTextColor(Color.RED);
            }
            userDefinedLabel.setTypeface(null, Typeface.BOLD);
            userDefinedLabel.setText("" + customerInfo.getOrderUserDef1Label());
            userDefinedEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            userDefinedEditText.setId(R.id.orderUserDefined1);
            userDefinedEditText.setLayoutParams(
                    ((EditText) findViewById(R.id.orderCustomerReferenceNumber)).getLayoutParams());
            addLocation.addView(userDefinedLabel);
            addLocation.addView(userDefinedEditText);

        }
        if (!("" + customerInfo.getOrderUserDef2Label()).equals("null")) {
            TextView userDefinedLabel;
            EditText userDefinedEditText;
            userDefinedLabel = new TextView(this);
            userDefinedLabel.setText("" + customerInfo.getOrderUserDef2Label());
            userDefinedLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            userDefinedLabel.setTextColor(((TextView) findViewById(R.id.orderCustomerLabel)).getTextColors());
            if (customerInfo.getOrderUserDef2Required() == 1) {
                userDefinedLabel.setTextColor(Color.RED);
            }
            userDefinedLabel.setTypeface(null, Typeface.BOLD);
            userDefinedEditText = new EditText(this);
            userDefinedEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            userDefinedEditText.setId(R.id.orderUserDefined2);
            userDefinedEditText.setLayoutParams(
                    ((EditText) findViewById(R.id.orderCustomerReferenceNumber)).getLayoutParams());
            addLocation.addView(userDefinedLabel);
            addLocation.addView(userDefinedEditText);
        }
        if (!("" + customerInfo.getOrderUserDef3Label()).equals("null")) {
            TextView userDefinedLabel;
            EditText userDefinedEditText;
            userDefinedLabel = new TextView(this);
            userDefinedLabel.setText("" + customerInfo.getOrderUserDef3Label());
            userDefinedLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            userDefinedLabel.setTextColor(((TextView) findViewById(R.id.orderCustomerLabel)).getTextColors());
            if (customerInfo.getOrderUserDef3Required() == 1) {
                userDefinedLabel.setTextColor(Color.RED);
            }
            userDefinedLabel.setTypeface(null, Typeface.BOLD);
            userDefinedEditText = new EditText(this);
            userDefinedEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            userDefinedEditText.setId(R.id.orderUserDefined3);
            userDefinedEditText.setLayoutParams(
                    ((EditText) findViewById(R.id.orderCustomerReferenceNumber)).getLayoutParams());
            addLocation.addView(userDefinedLabel);
            addLocation.addView(userDefinedEditText);
        }
        if (!("" + customerInfo.getOrderUserDef4Label()).equals("null")) {
            TextView userDefinedLabel;
            EditText userDefinedEditText;
            userDefinedLabel = new TextView(this);
            userDefinedLabel.setText("" + customerInfo.getOrderUserDef4Label());
            userDefinedLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            userDefinedLabel.setTextColor(((TextView) findViewById(R.id.orderCustomerLabel)).getTextColors());
            if (customerInfo.getOrderUserDef4Required() == 1) {
                userDefinedLabel.setTextColor(Color.RED);
            }
            userDefinedLabel.setTypeface(null, Typeface.BOLD);
            userDefinedEditText = new EditText(this);
            userDefinedEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            userDefinedEditText.setId(R.id.orderUserDefined4);
            userDefinedEditText.setLayoutParams(
                    ((EditText) findViewById(R.id.orderCustomerReferenceNumber)).getLayoutParams());
            addLocation.addView(userDefinedLabel);
            addLocation.addView(userDefinedEditText);
        }
    }

    /**
     * Example: charge A has amount 100, tax1 5 and tax2 7.5, and charge B has amount 20.004 with
     * no taxes. The subtotal is 120.004, shown as $120.00; taxes are 12.5, shown as $12.50;
     * outstanding is shown as $132.50, while outstandingTotal keeps 132.504. An empty list gives
     * $0.00 for all three.
     */
    public void updateTotals() {
        double subtotal = 0.00;
        double taxes = 0.00;

        for (ReceivableCharge charge : (List<ReceivableCharge>)receivables) {
            subtotal += charge.getAmount();
            taxes += charge.getTax1();
            taxes += charge.getTax2();
        }

        subtotalLabel.setText("$" + moneyFormat.format(AppUtils.roundTo(subtotal, 2)));
        taxesLabel.setText("$" + moneyFormat.format(AppUtils.roundTo(taxes, 2)));
        outstandingLabel.setText("$" + moneyFormat.format(AppUtils
                .roundTo(subtotal + taxes, 2)));
        outstandingTotal = subtotal + taxes;

    }

    /**
     * Stores the id before starting the loader, so saveOrder sends this id whatever the loader
     * later does.
     */
    public void loadCustomer(int id) {
        customerId = id;
        new CustomerFullLoader(this, "" + id, ActivityName.OrderActivity, true);
    }

    /**
     * Any exception thrown while building the fields is swallowed, which can leave some slots
     * added and others missing, with no message shown.
     */
    public void setCustomerInfo(UserFieldConfig customerInfo) {
        this.customerInfo = customerInfo;
        try {
            addUserDefinedFields();
        } catch (Exception ignored) {
        }
    }

    /**
     * names[i] is taken from contacts.get(i), so spinner position i corresponds to contacts index
     * i; the listener gets the same list to map a selection back. An empty list gives an empty
     * spinner, which saveOrder rejects as an invalid customer.
     */
    public void setupContactSpinner(List contacts) {
        String[] names = new String[contacts.size()];
        int index = 0;
        for (ContactInfo info : (List<ContactInfo>)contacts) {
            names[index] = info.getName();
            index++;
        }

        //Declaring variables
        Spinner carrierSpinner = (Spinner) findViewById(R.id.orderContactSpinner);
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, names);

        adapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);
        carrierSpinner.setAdapter(adapter);
        carrierSpinner.setOnItemSelectedListener(
                new OrderCarrierSelectedListener(this, contacts, carrierSpinner));

    }

    /**
     * getString throws if a key is missing, and the catch stops the remaining setters. For
     * example, a missing SalesRepName leaves the branch set while the sales and account labels
     * keep their old text.
     */
    public void fillRepresentatives(JSONObject json) {
        try {
            setBranchName(json.getString("BranchName"));
            setSalesRepName(json.getString("SalesRepName"));
            setAccountRepName(json.getString("AccountRepName"));
        } catch (Exception e) {
            Log.w("CreatedCustomer", e.toString());

        }

    }

    //Setters

    public void setBranchName(String branchName) {
        TextView label = (TextView) findViewById(R.id.orderBranchLabel);
        label.setText(branchName);
    }

    /**
     * Hands the shared contacts list and the label views to FormBinder, together with the flag and
     * the ORDER document type.
     */
    public void loadCustomerSuggestions(boolean previousCustomer) {
        AutoCompleteTextView suggestions = (AutoCompleteTextView) findViewById(R.id.orderCustomerSpinner);
        FormBinder.setupAutoComplete(this, previousCustomer, contacts, suggestions,
                getLabelViews(), DocumentType.ORDER);
    }

    public void setSalesRepName(String salesRepName) {
        TextView label = (TextView) findViewById(R.id.orderSalesRepLabel);
        label.setText(salesRepName);
    }

    public void setAccountRepName(String accountRepName) {
        TextView label = (TextView) findViewById(R.id.orderAccountRepLabel);
        label.setText(accountRepName);
    }

    //Initializers
    public void initReceivableButton() {
        Button receivableButton = (Button) findViewById(R.id.orderNewReceivableChargeButton);

        receivableButton.setOnClickListener(new OpenReceivableClickListener(this));
    }

    public void initShipmentButton() {
        Button shipmentButton = (Button) findViewById(R.id.orderNewShipmentButton);
        shipmentButton.setOnClickListener(new OpenShipmentClickListener(this));
    }

    public void initAddCustomerButton() {
        ImageButton addCustomerButton = (ImageButton) findViewById(R.id.orderAddCustomerButton);
        addCustomerButton.setOnClickListener(new OrderAddCustomerClickListener(this));
    }

    /**
     * The only check is on the contact spinner: if it has no adapter or no selected item,
     * getSelectedItem() returns null and toString throws. The catch then shows "Invalid Customer"
     * and no task is started.
     */
    public void saveOrder() {
        Spinner customerSpinner = (Spinner) findViewById(R.id.orderContactSpinner);
        Spinner podSpinner = (Spinner) findViewById(R.id.orderPODSpinner);
        EditText customerReferenceText = (EditText) findViewById(R.id.orderCustomerReferenceNumber);
        try {
            customerSpinner.getSelectedItem().toString();
        } catch (Exception e) {
            Toast.makeText(this, "Invalid Customer", Toast.LENGTH_SHORT).show();
            return;
        }

        // POD is sent as the spinner's position index rather than its text, and each user-defined
        // value is read only when its label exists, which matches the fields added by
        // addUserDefinedFields; absent slots send "". Ids and the total are turned into strings by
        // concatenation.
        new CreateInvoiceTask(this, customerId + "", contactId + "",
                customerReferenceText.getText().toString(),
                podSpinner.getSelectedItemPosition() + "",
                !("" + customerInfo.getOrderUserDef1Label()).equals("null") ?
                        ((EditText) findViewById(R.id.orderUserDefined1)).getText().toString() : "",
                !("" + customerInfo.getOrderUserDef2Label()).equals("null") ?
                        ((EditText) findViewById(R.id.orderUserDefined2)).getText().toString() : "",
                !("" + customerInfo.getOrderUserDef3Label()).equals("null") ?
                        ((EditText) findViewById(R.id.orderUserDefined3)).getText().toString() : "",
                !("" + customerInfo.getOrderUserDef4Label()).equals("null") ?
                        ((EditText) findViewById(R.id.orderUserDefined4)).getText().toString() : "",
                outstandingTotal + "",
                shipments, receivables).execute();
        // Runs after the task has been started, and only when a view has focus and can supply a
        // window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Request code 1 is shared by the shipment and receivable editors, so the extras keys decide
     * which list a result updates; one result can update several.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // See which child activity is calling us back.
        if (requestCode == 1) {
            // RESULT_OK appends a new entry to both the model list and the label list before
            // notifying the adapter, so positions stay aligned.
            if (resultCode == RESULT_OK) {
                if (data.getExtras().containsKey("shipment")) {
                    currentShipment = (Shipment) data.getSerializableExtra("shipment");
                    shipments.add(currentShipment);
                    shipmentLabels.add(currentShipment.getShipperLocationName() + " - " +
                            currentShipment.getConsigneeLocationName());
                    shipmentAdapter.notifyDataSetChanged();
                    ViewUtils.setListViewHeight(shipmentList);

                }
                if (data.getExtras().containsKey("reccharge")) {
                    currentReceivable = (ReceivableCharge) data.getSerializableExtra("reccharge");
                    receivables.add(currentReceivable);
                    receivableLabels.add("$" + moneyFormat.format(AppUtils
                            .roundTo(currentReceivable.getAmount(), 2))
                            + "  -  " + currentReceivable.getDescription());
                    receivableAdapter.notifyDataSetChanged();
                    // The receivable list height is recomputed and the totals are updated, because
                    // both the row count and the sums have changed.
                    ViewUtils.setListViewHeight(receivableList);
                    updateTotals();

                }
                // The key checked is customerRefresh, but the name is read from customerCreated;
                // if that extra is missing, "" + null gives the text "null". The name fills the
                // autocomplete field and starts both the customer loader and the contacts loader.
                if (data.getExtras().containsKey("customerRefresh")) {
                    String customer = "" + data.getSerializableExtra("customerCreated");
                    AutoCompleteTextView customerAutoCompleteTextView = (AutoCompleteTextView) findViewById(R
                            .id.orderCustomerSpinner);
                    customerAutoCompleteTextView.setText(customer);
                    new CustomerByNameLoader(this, customer, ActivityName.OrderActivity, true);
                    new CustomerContactsByNameLoader(this, ActivityName.OrderActivity, customer);
                }

            }
            // RESULT_FIRST_USER replaces an existing item at the returned index, which defaults to 0.
            // The row count is unchanged, so the list height is not recalculated.
            if (resultCode == RESULT_FIRST_USER) {
                if (data.getExtras().containsKey("shipment")) {
                    currentShipment = (Shipment) data.getSerializableExtra("shipment");
                    shipments.set(data.getIntExtra("shipmentArrayNumber", 0), currentShipment);
                    shipmentLabels.set(data.getIntExtra("shipmentArrayNumber", 0), currentShipment
                            .getShipperLocationName() + " - " +
                            currentShipment.getConsigneeLocationName());
                    shipmentAdapter.notifyDataSetChanged();

                }
                // Replacing a charge changes the sums, so updateTotals runs again even though the
                // row count does not change.
                if (data.getExtras().containsKey("reccharge")) {
                    currentReceivable = (ReceivableCharge) data.getSerializableExtra("reccharge");
                    receivables.set(data.getIntExtra("recArrayNumber", 0), currentReceivable);
                    receivableLabels.set(data.getIntExtra("recArrayNumber", 0), "$" +
                            moneyFormat.format(AppUtils.roundTo(currentReceivable.getAmount(), 2)) +
                            "  -  " + currentReceivable.getDescription());
                    receivableAdapter.notifyDataSetChanged();
                    updateTotals();

                }
            }
        }
    }

    /**
     * The four lists are created before the adapters that wrap the label lists, and contacts is
     * created before loadCustomerSuggestions receives it. The soft keyboard starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        setTitle("New Order");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        shipments = new ArrayList<>();
        receivables = new ArrayList<>();
        shipmentLabels = new ArrayList<>();
        receivableLabels = new ArrayList<>();
        subtotalLabel = (TextView) findViewById(R.id.orderSubtotalLabel);
        taxesLabel = (TextView) findViewById(R.id.orderTaxesLabel);
        outstandingLabel = (TextView) findViewById(R.id.orderOutstandingLabel);
        shipmentList = (ListView) findViewById(R.id.orderShipmentList);
        receivableList = (ListView) findViewById(R.id.orderReceivableChargeList);
        // ArrayAdapter uses shipmentLabels directly as its data, so the label list and the adapter
        // share one list.
        shipmentAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                shipmentLabels);
        receivableAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                receivableLabels);
        moneyFormat = new DecimalFormat("0.00");

        receivableList.setAdapter(receivableAdapter);
        shipmentList.setAdapter(shipmentAdapter);
        // Both lists share this activity's click and long-click handlers, which tell them apart by
        // comparing the parent view.
        shipmentList.setOnItemClickListener(this);
        shipmentList.setOnItemLongClickListener(this);
        receivableList.setOnItemClickListener(this);
        receivableList.setOnItemLongClickListener(this);

        new ConfigurationLoader(this, ActivityName.OrderActivity);
        contacts = new ArrayList<>();
        loadCustomerSuggestions(false);
        initShipmentButton();
        initReceivableButton();
        initAddCustomerButton();
    }

    /**
     * Returns true for every item, so even items not handled here count as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveOrder();
                break;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the editor for the tapped row with its index and its object, using the same request
     * code 1 that onActivityResult expects.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent == shipmentList) {
            Intent messageIntent = new Intent(this, ShipmentActivity.class);
            Shipment current = (Shipment) shipments.get(position);
            messageIntent.putExtra("shipmentlistnumber", position);
            messageIntent.putExtra("shipment", current);
            startActivityForResult(messageIntent, 1);
        }
        if (parent == receivableList) {
            Intent messageIntent = new Intent(this, ReceivableActivity.class);
            ReceivableCharge current = (ReceivableCharge) receivables.get(position);
            messageIntent.putExtra("receivablelistnumber", position);
            messageIntent.putExtra("reccharge", current);
            startActivityForResult(messageIntent, 1);
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it. Charges are deleted
     * through DeleteChargeDialog, which receives both parallel lists, the adapter and the list
     * view; shipments go through the confirm dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (parent == shipmentList)
            confirmDeleteShipment(position);
        if (parent == receivableList)
            new DeleteChargeDialog(this, receivables,
                    receivableLabels, receivableAdapter, receivableList, position);
        return true;
    }

}
