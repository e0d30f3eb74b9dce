/*
 * Builds and submits a dispatch for one invoice group, where the user picks either a company truck
 * or a brokered carrier and edits route locations, user-defined text and flag fields, and payable
 * charges. onCreate lays out the form and creates loader objects with this activity; the public
 * callbacks (onConfigLoaded, onLocationsLoaded, onCarriersLoaded, onTrucksLoaded,
 * onContactsLoaded) store the lists they are given and bind them to views. The companyTruck flag
 * tracks which layout sits in truckContainer and decides what saveDispatch validates. Payable
 * charges live in two parallel lists that are edited through PayableActivity results and a delete
 * dialog. userFields must be set by onConfigLoaded before saveDispatch runs, because saving
 * dereferences it.
 */
package com.garvifen.androidcms.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.DispatchCarrierLoader;
import com.garvifen.androidcms.network.EquipmentSpinnerLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.network.RoutePlanLoader;
import com.garvifen.androidcms.model.Carrier;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.PayableCharge;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.remote.CreateDispatchTask;
import com.garvifen.androidcms.remote.CreateTruckDispatchTask;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click and long-click listener for the payable charge list; both handlers compare the
 * adapter view with payableChargeListView, so any other list that uses this listener gets no
 * action.
 */
public class DispatchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Stored by setDispatchId and sent only by the company truck save path.
	 */
	private int dispatchId;
	private Spinner equipmentTypeSpinner;
	private EditText carrierProEditText;
	private EditText carrierQuoteNumEditText;
	private CheckBox tentativeCheckBox;
	private CheckBox revisedCheckBox;
	private Spinner contactSpinner;
	/**
	 * Bound in onCarriersLoaded; saveDispatch rejects the brokered save when its text is empty.
	 */
	AutoCompleteTextView carrierAutoComplete;
	private LinearLayout truckContainer;
	/**
	 * Stays null until onTrucksLoaded binds it, yet saveDispatch reads it whenever companyTruck is
	 * true.
	 */
	private AutoCompleteTextView truckAutoComplete;
	/**
	 * Read from the "invoiceGroupID" intent extra in onCreate and passed to RoutePlanLoader.
	 */
	private String invoiceGroupId;
	/**
	 * Set to true by resetToCompanyTruck and to false by switchToBrokeredCarrier; saveDispatch
	 * uses it to choose between the truck check and the carrier and contact checks.
	 */
	private boolean companyTruck = true;
	/**
	 * Parallel to payableChargeLabels: index i in both lists is the same charge, and
	 * onActivityResult adds to or sets both lists together so the indexes stay aligned.
	 */
	ArrayList payableCharges = new ArrayList();
	ArrayList payableChargeLabels = new ArrayList();
	/**
	 * Index-aligned with the contact spinner, which onContactsLoaded fills from this same list.
	 */
	private List contacts = new ArrayList();
	/**
	 * Always shows two decimals, so an amount of 7 is shown as "7.00".
	 */
	private DecimalFormat amountFormat = new DecimalFormat("0.00");
	/**
	 * Sent as the carrier id in the brokered save path.
	 */
	int carrierId;
	/**
	 * Null until onConfigLoaded; each of its label getters decides whether a user-defined view
	 * exists.
	 */
	private UserFieldConfig userFields;
	private ArrayList locations = new ArrayList();
	/**
	 * Searched by name in findCarrierId; onCarriersLoaded replaces it.
	 */
	private List carriers = new ArrayList();
	ArrayAdapter payableChargeAdapter;
	ListView payableChargeListView;
	private TextView expensesLabel;
	private Button addPayableChargeButton;

	// Labels read "null" when the field is not configured.
	private void addTextField(LinearLayout layout, String label, int viewId) {
		// Callers build the label with "" + getter, so a null label also becomes "null" and is
		// skipped here.
		if (!label.equals("null")) {
			TextView textview = new TextView(this);
			textview.setTextAppearance(this, android.R.style.TextAppearance_Medium);
			// Copies the text colors of the existing tractor label so the generated labels match
			// the static form.
			textview.setTextColor(((TextView) findViewById(R.id.dispatchTractorLabel)).getTextColors());
			textview.setTypeface(null, Typeface.BOLD);
			textview.setText(label);
			EditText edittext = new EditText(this);
			edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			// Borrows the radio group's layout params so each generated field is laid out like
			// that group.
			edittext.setLayoutParams(((RadioGroup) findViewById(R.id.dispatchBrokerCarrierRadioGroup)).getLayoutParams());
			// A fixed id lets saveDispatch find the field later; when the label is "null" no view
			// gets this id, which is why saveDispatch repeats the same label check.
			edittext.setId(viewId);
			layout.addView(textview);
			layout.addView(edittext);
		}
	}

	private void addCheckBoxField(LinearLayout layout, String label,
			int defaultValue, int viewId) {
		if (!label.equals("null")) {
			CheckBox checkbox = new CheckBox(this);
			checkbox.setText(label);
			// Any nonzero default checks the box; for example a default of 1 gives checked and 0
			// gives unchecked.
			checkbox.setChecked(defaultValue != 0);
			checkbox.setId(viewId);
			layout.addView(checkbox);
		}
	}

	/**
	 * Scans carriers in order and returns the id of the first one whose name matches exactly
	 * (compareTo is case-sensitive); with no match or an empty list it returns 0.
	 */
	int findCarrierId(String name) {
		Iterator iterator = carriers.iterator();
		int carrierId = 0;
		do {
			if (!iterator.hasNext())
				return carrierId;
			Carrier carrier = (Carrier) iterator.next();
			if (carrier.getName().compareTo(name) == 0)
				return carrier.getId();
		} while (true);
	}

	private void confirmDeleteCharge(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete Payable Charge");
		builder.setMessage("Would you like to Delete this Charge?");
		// The Yes button passes the clicked position to RemoveDispatchItemListener; No hands the
		// dialog to DialogCancelListener.
		builder.setPositiveButton("Yes", new RemoveDispatchItemListener(this, position));
		builder.setNegativeButton("No", new DialogCancelListener(this));
		builder.create().show();
	}

	/**
	 * containerEmpty is true only for the first call from onCreate, when truckContainer has no
	 * child yet; later calls first remove the brokered layout at index 0 so the container holds
	 * one layout at a time.
	 */
	void resetToCompanyTruck(boolean containerEmpty) {
		if (!containerEmpty)
			truckContainer.removeViewAt(0);
		// Needs payableChargeListView, so setupPayableChargeList must run before the first call.
		hideExpensesControls();
		addCompanyTruckLayout();
		new EquipmentSpinnerLoader(this, ActivityName.DispatchActivity);
		companyTruck = true;
	}

	private void setupPayableChargeList() {
		// The adapter wraps payableChargeLabels itself, so changing that list and calling
		// notifyDataSetChanged refreshes the rows.
		payableChargeAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, payableChargeLabels);
		payableChargeListView = (ListView) findViewById(R.id.dispatchPayableChargeListView);
		payableChargeListView.setAdapter(payableChargeAdapter);
		payableChargeListView.setOnItemClickListener(this);
		payableChargeListView.setOnItemLongClickListener(this);
	}

	private void setupLocationList() {
		// The adapter takes the current locations list, so this must run after onLocationsLoaded
		// replaces it.
		DispatchItemAdapter dispatchitemadapter = new DispatchItemAdapter(this, locations);
		DynamicListView dynamiclistview = (DynamicListView) findViewById(R.id.dispatchLocationListView);
		dynamiclistview.setAdapter(dispatchitemadapter);
		dynamiclistview.enableDragAndDrop();
		dynamiclistview.isFastScrollEnabled();
		dynamiclistview.setOnItemLongClickListener(new DispatchItemLongClickListener(this, dynamiclistview));
		dynamiclistview.setOnTouchListener(new DispatchTouchListener(this));
		new ViewUtils();
		// Sets the list height from its rows so the list fits inside the scrolling form.
		ViewUtils.setListViewHeight(dynamiclistview);
	}

	private void showExpensesControls() {
		// Looks the views up again on every call instead of relying on earlier lookups.
		expensesLabel = (TextView) findViewById(R.id.dispatchExpensesLabel);
		addPayableChargeButton = (Button) findViewById(R.id.dispatchAddPayableChargeButton);
		payableChargeListView.setVisibility(View.VISIBLE);
		expensesLabel.setVisibility(View.VISIBLE);
		addPayableChargeButton.setVisibility(View.VISIBLE);
	}

	private void hideExpensesControls() {
		expensesLabel = (TextView) findViewById(R.id.dispatchExpensesLabel);
		addPayableChargeButton = (Button) findViewById(R.id.dispatchAddPayableChargeButton);
		payableChargeListView.setVisibility(View.GONE);
		expensesLabel.setVisibility(View.GONE);
		addPayableChargeButton.setVisibility(View.GONE);
	}

	private void loadInvoiceGroup() {
		new RoutePlanLoader(this, invoiceGroupId);
	}

	final void switchToBrokeredCarrier() {
		// Assumes the company truck layout is at index 0; removing it keeps a single layout in the
		// container.
		truckContainer.removeViewAt(0);
		showExpensesControls();
		addBrokeredCarrierLayout();
		new DispatchCarrierLoader(this);
		// Must follow addBrokeredCarrierLayout, since the equipment spinner is found inside the
		// layout that was just added.
		setupEquipmentSpinner();
		companyTruck = false;
	}

	private void setupEquipmentSpinner() {
		equipmentTypeSpinner = (Spinner) findViewById(R.id.dispatchEquipmentTypeSpinner);
		new EquipmentTypeLoader(this, equipmentTypeSpinner);
	}

	private void addCompanyTruckLayout() {
		// Inflates with no parent, then adds the view with id dispatchTruckView to the container.
		LinearLayout linearlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dispatch_company_truck,
				null).findViewById(R.id.dispatchTruckView);
		truckContainer.addView(linearlayout);
	}

	private void addBrokeredCarrierLayout() {
		// Same pattern as the company truck layout, using the view with id
		// dispatchBrokerLinearLayout.
		LinearLayout linearlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dispatch_brokered_carrier,
				null).findViewById(R.id.dispatchBrokerLinearLayout);
		truckContainer.addView(linearlayout);
	}

	private void addUserDefinedFields() {
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.dispatchUserDefinedLayout);
		// Creates up to four text fields, each with a fixed id that saveDispatch reads back.
		addTextField(linearlayout, "" + userFields.getDispatchUserDef1Label(), R.id.dispatchUserDefined1);
		addTextField(linearlayout, "" + userFields.getDispatchUserDef2Label(), R.id.dispatchUserDefined2);
		addTextField(linearlayout, "" + userFields.getDispatchUserDef3Label(), R.id.dispatchUserDefined3);
		addTextField(linearlayout, "" + userFields.getDispatchUserDef4Label(), R.id.dispatchUserDefined4);
	}

	private void addUserDefinedFlagFields() {
		// Creates up to four checkboxes whose starting state comes from the matching configured
		// default.
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.dispatchUserDefinedFlagFields);
		addCheckBoxField(linearlayout, "" +
				userFields.getUserDefinedFlagLabel1(), userFields.getUserDefinedFlagDefault1(),
				R.id.dispatchUserDefinedFlag1);
		addCheckBoxField(linearlayout, "" +
				userFields.getUserDefinedFlagLabel2(), userFields.getUserDefinedFlagDefault2(),
				R.id.dispatchUserDefinedFlag2);
		addCheckBoxField(linearlayout, "" +
				userFields.getUserDefinedFlagLabel3(), userFields.getUserDefinedFlagDefault3(),
				R.id.dispatchUserDefinedFlag3);
		addCheckBoxField(linearlayout, "" +
				userFields.getUserDefinedFlagLabel4(), userFields.getUserDefinedFlagDefault4(),
				R.id.dispatchUserDefinedFlag4);
	}

	private void setupAddPayableChargeButton() {
		((Button) findViewById(R.id.dispatchAddPayableChargeButton)).setOnClickListener(new AddPayableChargeClickListener(this));
	}

	private void saveDispatch() {
		RadioButton radiobutton = (RadioButton) findViewById(R.id.dispatchCompanyTruckRadioButton);
		tentativeCheckBox = (CheckBox) findViewById(R.id.dispatchTentativeCheckBox);
		revisedCheckBox = (CheckBox) findViewById(R.id.dispatchRevisedCheckBox);
		carrierProEditText = (EditText) findViewById(R.id.dispatchCarrierProEditText);
		carrierQuoteNumEditText = (EditText) findViewById(R.id.dispatchCarrierQuoteNumEditText);
		// Checks run in order and the first failure shows a toast and sends nothing; when they
		// pass, the task is chosen by the company truck radio button's state, not by companyTruck.
		// Unconfigured text fields are sent as "" and unconfigured flags as "0".
		if (companyTruck && AppUtils.isEmptyText(truckAutoComplete))
			Toast.makeText(this, "Must specify valid truck", Toast.LENGTH_SHORT).show();
		else if (!companyTruck
				&& AppUtils.isEmptyText(carrierAutoComplete))
			Toast.makeText(this, "Must specify valid carrier", Toast.LENGTH_SHORT).show();
		else if (!companyTruck
				&& contacts.size() == 0)
			Toast.makeText(this, "Must select a vendor with contacts", Toast.LENGTH_SHORT).show();
		else if (radiobutton.isChecked()) {
			(new CreateTruckDispatchTask(this,
					"" + dispatchId,
					!("" + userFields.getDispatchUserDef1Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined1)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef2Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined2)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef3Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined3)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef4Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined4)).getText().toString() : "",
					"" + (!("" + userFields.getUserDefinedFlagLabel1()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag1)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel2()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag2)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel3()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag3)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel4()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag4)) : 0),
					locations)).execute();
		} else {
			// The brokered path sends carrierId and the payable charges. The company truck path
			// sends dispatchId and no charges.
			// Spinner positions line up with the contacts list because onContactsLoaded builds
			// both from the same list in the same order.
			ContactInfo contactinfo = (ContactInfo) contacts.get(contactSpinner.getSelectedItemPosition());
			(new CreateDispatchTask(this,
					"" + carrierId,
					"" + contactinfo.getId(),
					carrierQuoteNumEditText.getText().toString(),
					carrierProEditText.getText().toString(),
					"" + AppUtils.checkedToInt(revisedCheckBox),
					"" + AppUtils.checkedToInt(tentativeCheckBox),
					!("" + userFields.getDispatchUserDef1Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined1)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef2Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined2)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef3Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined3)).getText().toString() : "",
					!("" + userFields.getDispatchUserDef4Label()).equals("null")
							? ((EditText) findViewById(R.id.dispatchUserDefined4)).getText().toString() : "",
					"" + (!("" + userFields.getUserDefinedFlagLabel1()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag1)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel2()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag2)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel3()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag3)) : 0),
					"" + (!("" + userFields.getUserDefinedFlagLabel4()).equals("null")
							? AppUtils.checkedToInt((CheckBox) findViewById(R.id.dispatchUserDefinedFlag4)) : 0),
					locations, payableCharges)).execute();
		}
	}

	public void setDispatchId(int i) {
		// Stores the value sent as the dispatch id by the company truck save.
		dispatchId = i;
	}

	public void onConfigLoaded(UserFieldConfig config) {
		// Must run before saveDispatch, which reads userFields for every user-defined value.
		userFields = config;
		addUserDefinedFields();
		addUserDefinedFlagFields();
	}

	public void onLocationsLoaded(ArrayList arraylist) {
		// Replaces the list, then builds a new adapter over it.
		locations = arraylist;
		setupLocationList();
	}

	public void onCarriersLoaded(List list) {
		carriers = list;
		// names is filled in list order, so the dropdown entries line up with carriers.
		String names[] = new String[carriers.size()];
		int i = 0;
		for (Iterator iterator = carriers.iterator(); iterator.hasNext();) {
			Carrier carrier = (Carrier) iterator.next();
			names[i] = carrier.getName();
			i++;
		}

		ArrayAdapter arrayadapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, names);
		carrierAutoComplete = (AutoCompleteTextView) findViewById(R.id.dispatchCarrierSpinner);
		carrierAutoComplete.setAdapter(arrayadapter);
		carrierAutoComplete.setOnClickListener(new DispatchDropdownListener(this));
		carrierAutoComplete.setOnItemClickListener(new DispatchCarrierSelectListener(this));
	}

	public void onTrucksLoaded(List list) {
		// FormBinder binds the truck list to this field, tagged with
		// ActivityName.DispatchActivity.
		truckAutoComplete = (AutoCompleteTextView) findViewById(R.id.dispatchTruckSpinner);
		FormBinder.setupIdAutoComplete(truckAutoComplete, list, this, ActivityName.DispatchActivity);
	}

	public void onContactsLoaded(List list) {
		// Replacing contacts together with the spinner adapter keeps both index-aligned for
		// saveDispatch.
		contacts = list;
		String names[] = new String[list.size()];
		int i = 0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ContactInfo contactinfo = (ContactInfo) iterator.next();
			names[i] = contactinfo.getName();
			i++;
		}

		contactSpinner = (Spinner) findViewById(R.id.dispatchContactSpinner);
		ArrayAdapter arrayadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, names);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		contactSpinner.setAdapter(arrayadapter);
	}

	public void setupBrokerCarrierRadioGroup() {
		((RadioGroup) findViewById(R.id.dispatchBrokerCarrierRadioGroup)).setOnCheckedChangeListener(new DispatchTypeChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in onItemClick.
		if (requestCode == 1) {
			// RESULT_OK appends a new charge. The label format gives, for amount 12.5
			// and description Fuel, "$12.50  -  Fuel".
			if (resultCode == RESULT_OK && data.getExtras().containsKey("paycharge")) {
				PayableCharge payable = (PayableCharge) data.getSerializableExtra("paycharge");
				payableCharges.add(payable);
				payableChargeLabels.add("$" + amountFormat.format(AppUtils.roundTo(payable.getAmount(), 2))
						+ "  -  " + payable.getDescription());
				payableChargeAdapter.notifyDataSetChanged();
				// Recomputes the list height because the list gained a row.
				ViewUtils.setListViewHeight(payableChargeListView);
			}
			// RESULT_FIRST_USER replaces the charge in place. Index 0 is used when
			// "payArrayNumber" is absent.
			if (resultCode == RESULT_FIRST_USER && data.getExtras().containsKey("paycharge")) {
				PayableCharge payable1 = (PayableCharge) data.getSerializableExtra("paycharge");
				// The index must be within the list size, or set throws IndexOutOfBoundsException.
				payableCharges.set(data.getIntExtra(
						"payArrayNumber", 0), payable1);
				payableChargeLabels.set(data.getIntExtra(
						"payArrayNumber", 0), "$" + amountFormat.format(AppUtils.roundTo(payable1.getAmount(), 2))
						+ "  -  " + payable1.getDescription());
				// No height update here because a replacement leaves the row count unchanged.
				payableChargeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_dispatch);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		setTitle("Dispatch");
		// getExtras() must return a bundle, so the launching intent has to carry extras.
		invoiceGroupId = getIntent().getExtras().getString("invoiceGroupID");
		// The keyboard stays closed when the form opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// truckContainer must be found before resetToCompanyTruck adds the first layout to it.
		truckContainer = (LinearLayout) findViewById(R.id.dispatchBrokerTruckLayout);
		// Runs before resetToCompanyTruck because hideExpensesControls uses payableChargeListView.
		setupPayableChargeList();
		// true tells resetToCompanyTruck that there is no layout to remove yet.
		resetToCompanyTruck(true);
		new ConfigurationLoader(this, ActivityName.DispatchActivity);
		loadInvoiceGroup();
		setupBrokerCarrierRadioGroup();
		setupAddPayableChargeButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the save action that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.save_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		if (adapterview == payableChargeListView) {
			// Opens PayableActivity with the charge and its position under request code 1, so the
			// result comes back to onActivityResult.
			Intent intent = new Intent(this, PayableActivity.class);
			PayableCharge payable = (PayableCharge) payableCharges.get(position);
			intent.putExtra("payablelistnumber", position);
			intent.putExtra("paycharge", payable);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view,
								   int position, long id) {
		if (adapterview == payableChargeListView)
			confirmDeleteCharge(position);
		// Returns true for every long-press, so it is consumed even when no dialog is shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Only action_save does anything, and true is returned for every menu item.
		switch (menuitem.getItemId()) {
			case R.id.action_save:
				saveDispatch();
		}
		return true;
	}

}
