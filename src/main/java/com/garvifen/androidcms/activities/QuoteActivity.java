/*
 * Runs the screen for building a new quote: a customer, its contacts, a service code, shipper and
 * consignee addresses, schedule dates and a list of receivable charges, which the save action
 * sends through CreateQuoteTask. onCreate only starts ConfigurationLoader. setAccount stores the
 * account and then builds the rest of the form, starting the service-code, equipment and location
 * loaders. The public methods under the CALLBACKS marker take in customer, contact, service-code,
 * rep and location data and fill the matching views and id fields. Charges sit in two parallel
 * lists that must stay index-aligned: charge objects and their display labels. They are edited
 * through ReceivableActivity results and a delete dialog, and updateTotals recomputes the sums
 * after each change.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.dialog.DeleteChargeDialog;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.model.ServiceCode;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.DocumentType;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.PrefsHelper;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.EquipmentTypeLoader;
import com.garvifen.androidcms.network.LocationSpinnerLoader;
import com.garvifen.androidcms.network.ServiceCodeLoader;
import com.garvifen.androidcms.remote.CreateQuoteTask;

public class QuoteActivity extends AppCompatActivity implements OnItemClickListener, OnItemLongClickListener {
	/**
	 * Every dollar amount on the screen goes through this format with exactly two decimals, for
	 * example 12.5 becomes "12.50".
	 */
	private DecimalFormat currencyFormat = new DecimalFormat("0.00");
	
	private List customerNames = new ArrayList<String>();
	/**
	 * Holds ContactInfo objects despite the String type argument. setContacts replaces it, and
	 * spinner positions index straight into it.
	 */
	private List contacts = new ArrayList<String>();
	/**
	 * Service code ids as strings, parallel to serviceCodeNames, so the service code spinner's
	 * selected position picks the id to submit.
	 */
	private List serviceCodes = new ArrayList<String>();
	private List serviceCodeNames = new ArrayList<String>() ;
	/**
	 * Labels shown in the charge ListView. Entry i must always describe entry i of
	 * receivableCharges, because clicks and deletes use one position for both lists.
	 */
	private List receivableLabels = new ArrayList<String>();
	private List receivableCharges = new ArrayList<ReceivableCharge>();

	private AutoCompleteTextView customerSpinner;
	AutoCompleteTextView shipperNameEditText,consNameEditText;
	private Spinner salesContactSpinner,dispatchContactSpinner,serviceCodeSpinner,equipmentRequiredSpinner,shipperStateSpinner,
					shipperCountrySpinner,consStateSpinner,consCountrySpinner;
	/**
	 * Must be set before initializeFields runs, because setupDateFields reads the quote expiry
	 * days from it.
	 */
	private UserFieldConfig account;
	private EditText followUpEditText,issuedEditText,effectiveEditText,expiryEditText,
					 shipperPickUpDateEditText,consDeliveryDateEditText,
					 shipperPickupTimeEditText,consDeliveryTimeEditText,
					 shipperAddressEditText,shipperCityEditText,shipperZipEditText,
					 consAddressEditText,consCityEditText,consZipEditText;
	private ListView receivableChargeList;
	private ArrayAdapter receivableAdapter;
	
	/**
	 * Ids sent with the quote as strings. loadCustomerList resets the four rep, branch and
	 * assignee ids to 0, and the set* callbacks fill them in again.
	 */
	private int customerId,salesRepId,accountRepId,branchId,assignedToId;
	private TextView subtotalLabel,taxesLabel,outstandingLabel;
	/**
	 * 0 means no saved location was picked, and submitQuote then sends an empty string instead of
	 * an id.
	 */
	int shipperLocationId=0,consLocationId=0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK appends a new charge and RESULT_FIRST_USER replaces an edited one.
		if (resultCode == RESULT_OK && data.getExtras().containsKey("reccharge"))
		{
			ReceivableCharge charge = (ReceivableCharge) data.getSerializableExtra("reccharge");
			addReceivableCharge(charge);
		}
		if(resultCode == RESULT_FIRST_USER && data.getExtras().containsKey("reccharge")){
			ReceivableCharge charge = (ReceivableCharge) data.getSerializableExtra("reccharge");
			// Position of the edited charge in both parallel lists, or 0 when the extra is absent.
			int listnumber = data.getIntExtra("recArrayNumber", 0);
			
			replaceReceivableCharge(charge,listnumber);
			
		}
	}
	
	/**
	 * Appends the charge and its label at the same index so the lists stay aligned. For amount
	 * 12.5 and description "Fuel", the label is "$12.50 - Fuel".
	 */
	private void addReceivableCharge(ReceivableCharge charge)
	{
		receivableCharges.add(charge);
		receivableLabels.add("$" + currencyFormat.format(AppUtils.roundTo(charge.getAmount(), 2)) + " - " + charge.getDescription());
		receivableAdapter.notifyDataSetChanged();
		
		// The list grows by one row, so its height is recomputed to show every charge.
		ViewUtils.setListViewHeight(receivableChargeList);
		
		updateTotals();
	}
	
	/**
	 * Overwrites both lists at the same index. The row count does not change, so no height update
	 * is needed. An index outside the lists throws IndexOutOfBoundsException from List.set.
	 */
	private void replaceReceivableCharge(ReceivableCharge charge,int listnumber)
	{
		receivableCharges.set(listnumber, charge);
		receivableLabels.set(listnumber, "$" + currencyFormat.format(AppUtils.roundTo(charge.getAmount(), 2)) + "  -  " + charge.getDescription());
		receivableAdapter.notifyDataSetChanged();
		updateTotals();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote);
		Toolbar mToolBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(mToolBar);
		this.setTitle("New Quote");
		// Keeps the soft keyboard hidden when the screen opens, since the form starts with pickers
		// and spinners.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Only the configuration load happens here. The field setup waits for setAccount, because
		// the date fields need the account.
		new ConfigurationLoader(QuoteActivity.this,ActivityName.QuoteActivity);
	}
	
	private void setupReceivableList()
	{
		receivableChargeList = (ListView) findViewById(R.id.quoteReceivableChargeList);
		// The adapter wraps receivableLabels itself, so edits made straight to that list show up
		// after notifyDataSetChanged.
		receivableAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, receivableLabels);
		receivableChargeList.setAdapter(receivableAdapter);
		
		// The activity handles both click kinds for this list, and each handler checks that the
		// event came from this list.
		receivableChargeList.setOnItemLongClickListener(this);
		receivableChargeList.setOnItemClickListener(this);
	}
	
	private void initializeFields()
	{
		new ServiceCodeLoader(QuoteActivity.this,ActivityName.QuoteActivity);
		// false is passed as reloadData. This call also clears the branch and rep ids.
		loadCustomerList(false);
		setupEquipmentSpinner();
		setupStateSpinners();
		setupCountrySpinners();
		// Must run after account is set, because the expiry picker reads the account's quote
		// expiry days.
		setupDateFields();
		
		new LocationSpinnerLoader(QuoteActivity.this, ActivityName.QuoteActivity);
		
	}
	
	/**
	 * Returns the branch, assigned-to, account rep and sales rep TextViews in that order, for
	 * FormBinder's customer autocomplete.
	 */
	private List getInfoLabels()
	{
		List labels = new ArrayList();
		labels.add((TextView) findViewById(R.id.quoteBranchTextView));
		labels.add((TextView) findViewById(R.id.quoteAssignedToTextView));
		labels.add((TextView) findViewById(R.id.quoteAccountRepTextView));
		labels.add((TextView) findViewById(R.id.quoteSalesRepTextView));
		return labels;
	}
	
	private void setupEquipmentSpinner()
	{
		equipmentRequiredSpinner = (Spinner) findViewById(R.id.quoteEquipmentRequiredEditText);
		// The spinner is handed to the loader, which fills its entries.
		new EquipmentTypeLoader(QuoteActivity.this, equipmentRequiredSpinner);
	}
	
	
	private void setupStateSpinners()
	{
		shipperStateSpinner = (Spinner) findViewById(R.id.quoteShipperStateSpinner);
		consStateSpinner = (Spinner) findViewById(R.id.quoteConsStateSpinner);
		
		// Both shipper and consignee get the same province list, so the two selections can be
		// looked up the same way in the fill methods.
		FormBinder.loadProvinces(shipperStateSpinner, this);
		FormBinder.loadProvinces(consStateSpinner, this);
	}
	
	private void setupCountrySpinners()
	{
		shipperCountrySpinner = (Spinner) findViewById(R.id.quoteShipperCountrySpinner);
		consCountrySpinner = (Spinner) findViewById(R.id.quoteConsCountrySpinner);
		
		FormBinder.loadCountries(shipperCountrySpinner, this);
		FormBinder.loadCountries(consCountrySpinner, this);
	}
	
	private void setupDateFields()
	{
		followUpEditText = (EditText) findViewById(R.id.quoteFollowUpEditText);
		issuedEditText = (EditText) findViewById(R.id.quoteIssuedEditText);
		effectiveEditText = (EditText) findViewById(R.id.quoteEffectiveEditText);
		expiryEditText = (EditText) findViewById(R.id.quoteExpiryEditText);
		consDeliveryDateEditText = (EditText) findViewById(R.id.quoteConsDeliveryDateEditText);
		shipperPickUpDateEditText = (EditText) findViewById(R.id.quoteShipperPickUpDateEditText);
		consDeliveryTimeEditText = (EditText) findViewById(R.id.quoteConsDeliveryTimeEditText);
		shipperPickupTimeEditText = (EditText) findViewById(R.id.quoteShipperPickupTimeEditText);
		
		FormBinder.setupTimePicker(this, shipperPickupTimeEditText);
		FormBinder.setupTimePicker(this, consDeliveryTimeEditText);
		FormBinder.setupDatePicker(this, followUpEditText,true,0);
		FormBinder.setupDatePicker(this, issuedEditText,true,0);
		FormBinder.setupDatePicker(this, effectiveEditText,true,0);
		FormBinder.setupDatePicker(this, shipperPickUpDateEditText,false,0);
		FormBinder.setupDatePicker(this, consDeliveryDateEditText,false,0);
		// Only the expiry picker gets a non-zero last argument, the account's quote expiry days.
		// Every other date field passes 0.
		FormBinder.setupDatePicker(this,expiryEditText,true,account.getQuoteExpiryDays());
	}
	
	private void setupNewChargeButton()
	{
		Button addButton = (Button) findViewById(R.id.quoteNewReceivableChargeButton);
		// The listener gets this activity, so a new charge can come back through onActivityResult.
		addButton.setOnClickListener(new QuoteAddReceivableClickListener(this));
	}
	
	/**
	 * Recomputes from the full charge list each time instead of adjusting the old totals, so it
	 * stays right after adds, replaces and deletes.
	 */
	public void updateTotals()
	{
		subtotalLabel = (TextView) findViewById(R.id.quoteSubtotalLabel);
		taxesLabel = (TextView) findViewById(R.id.quoteTaxesLabel);
		outstandingLabel = (TextView) findViewById(R.id.quoteOutstandingLabel);
		
		double subtotal = 0;
		double taxes = 0;
		// Taxes add both tax fields per charge, and rounding happens only for display. Example:
		// charges (100, tax 5, tax 8) and (50, tax 2.5, tax 0) give subtotal $150.00, taxes $15.50
		// and outstanding $165.50. With no charges all three show $0.00.
		for (ReceivableCharge charge : (List<ReceivableCharge>) receivableCharges)
		{
			subtotal += charge.getAmount();
			taxes = taxes + charge.getTax1() + charge.getTax2();
		}
		
		subtotalLabel.setText("$" + currencyFormat.format(AppUtils.roundTo(subtotal, 2)));
		taxesLabel.setText("$" + currencyFormat.format(AppUtils.roundTo(taxes, 2)));
		outstandingLabel.setText("$" + currencyFormat.format(AppUtils.roundTo(subtotal + taxes, 2)));
	}
	
	
	
	
	/**
	 * Called from setCustomerSuggestions. The fill methods and submitQuote use these views, so
	 * they assume this has already run.
	 */
	private void initAddressFields()
	{
		shipperNameEditText = (AutoCompleteTextView) findViewById(R.id.quoteShipperEditText);
		consNameEditText = (AutoCompleteTextView) findViewById(R.id.quoteConsEditText);
		shipperAddressEditText = (EditText) findViewById(R.id.quoteShipperAddressEditText);
		shipperCityEditText = (EditText) findViewById(R.id.quoteShipperCityEditText);
		shipperZipEditText = (EditText) findViewById(R.id.quoteShipperZipEditText);
		consAddressEditText = (EditText) findViewById(R.id.quoteConsAddressEditText);
		consCityEditText = (EditText) findViewById(R.id.quoteConsCityEditText);
		consZipEditText = (EditText) findViewById(R.id.quoteConsZipEditText);
	}
	
	private void submitQuote()
	{
		EditText commodityEditText = (EditText) findViewById(R.id.quoteCommodityEditText),
				 packagesEditText = (EditText) findViewById(R.id.quotePackagesEditText),
				 lengthEditText = (EditText) findViewById(R.id.quoteDimensionsLengthEditText),
				 widthEditText = (EditText) findViewById(R.id.quoteDimensionsWidthEditText),
				 heightEditText = (EditText) findViewById(R.id.quoteDimensionsHeightEditText),
				 weightEditText = (EditText) findViewById(R.id.quoteWeightEditText),
				 nmfcEditText = (EditText) findViewById(R.id.quoteNMFCEditText);
				 
		// The package type is sent as the spinner's position, not its text.
		Spinner packagesSpinner = (Spinner) findViewById(R.id.quotePackagesSpinner);
		// The only check before submitting. With no contact selected, getSelectedItem returns
		// null, so toString throws, a toast is shown and nothing is sent.
		try{
			// throws when no contact is selected
			dispatchContactSpinner.getSelectedItem().toString();
		}catch(Exception e){
			Toast.makeText(this, "You have specified an invalid Customer", Toast.LENGTH_SHORT).show();
			return;
		}
		
				 
		// Arguments are positional, so their order must match CreateQuoteTask's constructor.
		// Spinner positions are mapped back through contacts and serviceCodes to ids. Pickup and
		// delivery date and time are joined with one space, for example "date time".
		new CreateQuoteTask(QuoteActivity.this,
								customerId + "",
								((ContactInfo) contacts.get(dispatchContactSpinner.getSelectedItemPosition())).getId() + "",
				 				((ContactInfo) contacts.get(salesContactSpinner.getSelectedItemPosition())).getId() + "",
				 				(String) serviceCodes.get(serviceCodeSpinner.getSelectedItemPosition()),
				 				commodityEditText.getText().toString(),
				 				packagesEditText.getText().toString(),
				 				packagesSpinner.getSelectedItemPosition() + "",
				 				lengthEditText.getText().toString(),
				 				widthEditText.getText().toString(),
				 				heightEditText.getText().toString(),
				 				weightEditText.getText().toString(),
				 				nmfcEditText.getText().toString(),
				 				this.shipperLocationId==0?"":this.shipperLocationId + "",
				 				shipperNameEditText.getText().toString(),
				 				shipperAddressEditText.getText().toString(),
				 				shipperCityEditText.getText().toString(),
				 				shipperStateSpinner.getSelectedItem().toString(),
				 				shipperCountrySpinner.getSelectedItem().toString(),
				 				shipperZipEditText.getText().toString(),
				 				this.consLocationId==0?"":this.consLocationId + "",
				 				consNameEditText.getText().toString(),
				 				consAddressEditText.getText().toString(),
				 				consCityEditText.getText().toString(),
				 				consStateSpinner.getSelectedItem().toString(),
				 				consCountrySpinner.getSelectedItem().toString(),
				 				consZipEditText.getText().toString(),
				 				shipperPickUpDateEditText.getText().toString() + " " + shipperPickupTimeEditText.getText().toString(),
				 				consDeliveryDateEditText.getText().toString() + " " + consDeliveryTimeEditText.getText().toString(),
				 				followUpEditText.getText().toString(),
				 				effectiveEditText.getText().toString(),
				 				issuedEditText.getText().toString(),
				 				expiryEditText.getText().toString(),
				 				this.salesRepId + "",
				 				this.accountRepId + "",
				 				this.assignedToId + "",
				 				this.branchId + "",
				 				receivableCharges
				 				).execute();
		
	}
	
	
	/* CALLBACKS */
	public void setAccount(UserFieldConfig account)
	{
		// Stored first, because initializeFields reads it through setupDateFields.
		this.account = account;
		initializeFields();
		// The button and the charge list are wired only here, so charges can't be added before the
		// account arrives.
		setupNewChargeButton();
		setupReceivableList();
	}
	public void setCustomerId(int id)
	{
		this.customerId = id;
	}
	public void setSalesRep(String name,int id)
	{
		((TextView) findViewById(R.id.quoteSalesRepTextView)).setText(name);
		this.salesRepId = id;
	}
	public void fillShipperAddress(LocationItem location)
	{
		// Copies the saved location into the shipper fields. Country and province are chosen by
		// the index AppUtils.findSpinnerIndex finds for each value in its own spinner.
		shipperAddressEditText.setText(location.getAddress());
		shipperCityEditText.setText(location.getCity());
		shipperZipEditText.setText(location.getPostalCode());
		shipperCountrySpinner.setSelection(AppUtils.findSpinnerIndex(shipperCountrySpinner, location.getCountry()));
		shipperStateSpinner.setSelection(AppUtils.findSpinnerIndex(shipperStateSpinner, location.getProvince()));
	}
	public void fillConsigneeAddress(LocationItem location)
	{
		// Same as the shipper fill, but for the consignee fields.
		consAddressEditText.setText(location.getAddress());
		consCityEditText.setText(location.getCity());
		consZipEditText.setText(location.getPostalCode());
		consCountrySpinner.setSelection(AppUtils.findSpinnerIndex(consCountrySpinner, location.getCountry()));
		consStateSpinner.setSelection(AppUtils.findSpinnerIndex(consStateSpinner, location.getProvince()));
	}
	public void loadCustomerList(boolean reloadData){
		// reloadData and the shared customerNames list are passed through to FormBinder, along
		// with the info labels it fills.
		customerSpinner = (AutoCompleteTextView) findViewById(R.id.quoteCustomerSpinner);
		FormBinder.setupAutoComplete(this, reloadData, customerNames, customerSpinner, getInfoLabels(), DocumentType.QUOTE);
		// Clears the ids so a newly chosen customer does not keep the previous customer's branch
		// or reps until the callbacks set them again.
		branchId = 0;
		accountRepId = 0;
		salesRepId = 0;
		assignedToId = 0;
	}
	public void setAssignedTo(String name,int id)
	{
		((TextView) findViewById(R.id.quoteAssignedToTextView)).setText(name);
		this.assignedToId = id;
	}
	public void setAccountRep(String name,int id)
	{
		((TextView) findViewById(R.id.quoteAccountRepTextView)).setText(name);
		this.accountRepId = id;
	}
	public void setBranch(String name,int id)
	{
		((TextView) findViewById(R.id.quoteBranchTextView)).setText(name);
		this.branchId = id;
	}
	public void setContacts(List list){
		// Keeps the list itself, so spinner position i maps to contacts.get(i) in submitQuote.
		contacts = list;
		String[] contactNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			contactNames[i]=((ContactInfo) list.get(i)).getName();
		}
		
		salesContactSpinner = (Spinner) findViewById(R.id.quoteSalesContactSpinner);
		dispatchContactSpinner = (Spinner) findViewById(R.id.quoteDispatchContactSpinner);
		// Each spinner gets its own adapter over the same name array, so both spinners list
		// contacts in the same order as the contacts list.
		ArrayAdapter<String> adapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item, contactNames);
		ArrayAdapter<String> adapter2 =new ArrayAdapter(this,android.R.layout.simple_spinner_item, contactNames);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		salesContactSpinner.setAdapter(adapter);
		dispatchContactSpinner.setAdapter(adapter2);
	}
	public void setServiceCodes(ArrayList list){
		serviceCodeSpinner = (Spinner) findViewById(R.id.quoteServiceCodeSpinner);
		// Appends id and name at matching indexes, keeping serviceCodes aligned with the spinner
		// entries.
		for (int i = 0; i < list.size(); i++) {
			serviceCodes.add(((ServiceCode) list.get(i)).getId() + "");
			serviceCodeNames.add(((ServiceCode) list.get(i)).getName());
		}
		
		ArrayAdapter serviceCodeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, serviceCodeNames);
		serviceCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serviceCodeSpinner.setAdapter(serviceCodeAdapter);
	}
	/**
	 * Fills branch, sales rep and account rep from the JSON keys, and sets the assignee to the
	 * logged-in user from PrefsHelper. A missing or mistyped key throws JSONException, which is
	 * only logged. Any setters that ran before the failure keep their values.
	 */
	public void applyCreatedCustomer(JSONObject obj) {
		try{
			setBranch(obj.getString("BranchName"),obj.getInt("BranchID"));
			setSalesRep(obj.getString("SalesRepName"),obj.getInt("SalesRepID"));
			setAccountRep(obj.getString("AccountRepName"),obj.getInt("AccountRepID"));
			setAssignedTo(PrefsHelper.getUsername(QuoteActivity.this),PrefsHelper.getPersonnelId(QuoteActivity.this));
		}catch(Exception e){
			Log.w("CreatedCustomer", e.toString());
		}
		
	}
	public void setCustomerSuggestions(List results) {	
		// Runs initAddressFields first, because the adapters and listeners below need the name
		// fields.
		initAddressFields();
		
		String[] consname = new String[results.size()];
      	String[] shipname = new String[results.size()];
		
		int index = 0;
		
		// Both arrays hold the same location names and are sorted case-insensitively, so shipper
		// and consignee offer the same suggestions.
		for(LocationItem Items : (List<LocationItem>) results){
			consname[index++] = Items.getName();
		}
		index = 0;
		for(LocationItem Items : (List<LocationItem>) results){
			shipname[index++] = Items.getName();
		}
		
		Arrays.sort(consname, String.CASE_INSENSITIVE_ORDER);
		Arrays.sort(shipname, String.CASE_INSENSITIVE_ORDER);
		ArrayAdapter<String> consadapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, consname);
		ArrayAdapter<String> shipadapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, shipname);
         
      	shipperNameEditText.setAdapter(consadapter);
      	consNameEditText.setAdapter(shipadapter);
      	shipperNameEditText.setOnClickListener(new QuoteShipLocationDropDownClickListener(QuoteActivity.this));
      	// The item listeners get the results list itself, not the sorted name arrays.
      	shipperNameEditText.setOnItemClickListener(new QuoteShipLocationItemClickListener(QuoteActivity.this,results));
      	shipperNameEditText.addTextChangedListener(new QuoteShipLocationTextWatcher(QuoteActivity.this));
      	consNameEditText.setOnClickListener(new QuoteConsLocationDropDownClickListener(QuoteActivity.this));
      	consNameEditText.setOnItemClickListener(new QuoteConsLocationItemClickListener(QuoteActivity.this, results));
      	consNameEditText.addTextChangedListener(new QuoteConsLocationTextWatcher(QuoteActivity.this));
      	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Adds the save action. The only item handled below is action_save.
		inflater.inflate( R.menu.save_action, menu );
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones not matched in the switch.
		switch (item.getItemId()) {
		case R.id.action_save:
			submitQuote();
			break;
		}
		return true;
	}
	


    @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
     
      if (parent == receivableChargeList) {
    	  
    	  // Opens ReceivableActivity with the tapped charge and its position. The result comes
    	  // back in onActivityResult.
    	  Intent myIntent = new Intent(QuoteActivity.this, ReceivableActivity.class);
    	  ReceivableCharge charge = (ReceivableCharge)receivableCharges.get(position);
    	  myIntent.putExtra("receivablelistnumber", position);
    	  myIntent.putExtra("reccharge", charge);
    	  startActivityForResult(myIntent, 1);
    	  
      }
  }
    
    @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    	// The dialog gets both parallel lists, the adapter and the list view, so it can remove the
    	// entry at this position. Returning true consumes the long press, so no click follows it.
    	if (parent == receivableChargeList) {new DeleteChargeDialog(this, receivableCharges, receivableLabels, receivableAdapter,receivableChargeList, position);}
    	return true;
  	}

}
