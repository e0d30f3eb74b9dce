/*
 * Shows one quote read-only and offers edit, advertise and convert actions on it. onCreate reads
 * the serialized Quote from the intent extras, sets up the three action buttons and creates a
 * QuoteLoader for the quote id. populateQuote takes a JSON object of contact, customer and rep
 * names, stores them in fields and fills the labels through showQuoteDetails, which then requests
 * the quote's charges over Volley. The advertised flag and the advertise button colour are kept in
 * step: grey means not advertised and red means advertised. The click listeners set in initButtons
 * each receive this activity, and convertQuote, advertiseQuote and editQuote each start a task for
 * the loaded quote.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.software.shell.fab.ActionButton;
import com.garvifen.androidcms.tasks.AdvertiseQuoteTask;
import com.garvifen.androidcms.tasks.ConvertQuoteTask;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.network.QuoteLoader;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.permissions.QuoteEditPermissionTask;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.ViewUtils;

import org.json.JSONObject;

public class QuoteViewActivity extends AppCompatActivity {
	
	/**
	 * Deserialized from the "quote" extra in onCreate; every other method here reads it, so none
	 * of them may run before onCreate sets it.
	 */
	private Quote quote;
	
	/**
	 * Filled by populateQuote from the JSON keys of matching names; a field stays null if parsing
	 * stops before it is reached.
	 */
	private String contact1Name;
	private String contact1Phone;
	private String contact2Name;
	private String contact2Phone;
	private String custLegalName;
	private String accountRepName;
	private String salesRepName;
	/**
	 * Kept as a field, unlike the other two buttons, because showQuoteDetails and toggleAdvertised
	 * recolour it after setup.
	 */
	private ActionButton advertiseButton;
	/**
	 * Passed to AdvertiseQuoteTask as the current state; set true by showQuoteDetails only when
	 * the quote's advertised value parses to 1, and flipped by toggleAdvertised.
	 */
	private boolean advertised = false;
	
	private void initButtons() {
		initEditButton();
		initAdvertiseButton();
		initConvertButton();
	}
	
	private void initEditButton() {
		ActionButton button = (ActionButton) findViewById(R.id.action_edit_quote_button);
		ViewUtils.styleActionButton(button, getResources().getColor(R.color.tailwind_blue),
				getResources().getColor(R.color.fab_material_blue_900), R.drawable.ic_action_edit);
		button.setOnClickListener(new QuoteViewEditClickListener(this));
	}
	
	/**
	 * Starts grey, the same not-advertised colour that toggleAdvertised restores.
	 */
	private void initAdvertiseButton() {
		advertiseButton = (ActionButton) findViewById(R.id.action_advertise_quote_button);
		ViewUtils.styleActionButton(advertiseButton, getResources().getColor(R.color.fab_material_grey_500),
				getResources().getColor(R.color.fab_material_green_900), R.drawable.ic_action_advertise);
		advertiseButton.setOnClickListener(new QuoteViewAdvertiseClickListener(this));
	}
	
	private void initConvertButton() {
		ActionButton button = (ActionButton) findViewById(R.id.action_convert_quote_button);
		ViewUtils.styleActionButton(button, getResources().getColor(R.color.tailwind_yellow),
				getResources().getColor(R.color.fab_material_yellow_900), R.drawable.ic_action_order);
		button.setOnClickListener(new QuoteViewConvertClickListener(this));
	}
	
	final void convertQuote() {
		new ConvertQuoteTask(this, quote.getQuoteId()).execute();
	}
	
	final void advertiseQuote() {
		// Passes the flag as it stands at the moment of the click, so the task receives the
		// current advertised state.
		new AdvertiseQuoteTask(this, quote.getQuoteId(), advertised, ActivityName.QuoteViewActivity)
		.execute();
	}
	
	final void editQuote() {
		new QuoteEditPermissionTask(this, quote).execute();
		// This screen closes immediately after the task is started rather than waiting for it to
		// finish.
		finish();
	}
	
	private void showQuoteDetails() {
		TextView customerInfoLabel = (TextView) findViewById(R.id.quoteViewCustomerInfoLabel);
		TextView contactInfoLabel = (TextView) findViewById(R.id.quoteViewContactInfoLabel);
		TextView phoneInfoLabel = (TextView) findViewById(R.id.quoteViewPhoneInfoLabel);
		TextView contact2InfoLabel = (TextView) findViewById(R.id.quoteViewContact2InfoLabel);
		TextView contactPhone2InfoLabel = (TextView) findViewById(R.id.quoteViewContactPhone2InfoLabel);
		
		TextView shipmentCommodityInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentCommodityInfoLabel);
		TextView shipmentPackagesInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentPackagesInfoLabel);
		TextView shipmentWeightInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentWeightInfoLabel);
		TextView shipmentDimensionsInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentDimensionsInfoLabel);
		TextView shipmentShipperInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentShipperInfoLabel);
		TextView shipmentConsigneeInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentConsigneeInfoLabel);
		TextView shipmentPickupInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentScheduleInfoPickupLabel);
		TextView shipmentDeliveryInfoLabel = (TextView) findViewById(R.id.quoteViewShipmentScheduleDeliveryInfoLabel);
		
		TextView accountRepInfoLabel = (TextView) findViewById(R.id.quoteViewAccountRepInfoLabel);
		TextView salesRepInfoLabel = (TextView) findViewById(R.id.quoteViewSalesRepInfoLabel);
	
		// Indexed by the quote's package type, which is stored as a numeric string; package type
		// "2" selects the third entry.
		String[] packageArray = getResources().getStringArray(R.array.package_spinner);
		
		customerInfoLabel.setText(custLegalName);
		contactInfoLabel.setText(contact1Name);
		phoneInfoLabel.setText(ViewUtils.formatPhoneNumber(contact1Phone));
		contact2InfoLabel.setText(contact2Name);
		contactPhone2InfoLabel.setText(ViewUtils.formatPhoneNumber(contact2Phone));
		
		accountRepInfoLabel.setText(accountRepName);
		salesRepInfoLabel.setText(salesRepName);
		
		shipmentCommodityInfoLabel.setText(quote.getCommodity());
		// The count and the package name are joined with no separator: 5 packages of type "0"
		// shows 5 followed directly by the first array entry.
		shipmentPackagesInfoLabel.setText(quote.getPackages() + packageArray[Integer.parseInt(quote.getPackageType())]);
		shipmentWeightInfoLabel.setText(quote.getWeight() + " (lbs)");
		shipmentDimensionsInfoLabel.setText(quote.getLength() + " x " + quote.getWidth() + " x " + quote.getHeight());
		shipmentPickupInfoLabel.setText(quote.getPickupDate());
		shipmentDeliveryInfoLabel.setText(quote.getDeliveryDate());
		
		// Three lines per party: name, then trimmed street address with city and province, then
		// postal code.
		shipmentShipperInfoLabel.setText(quote.getShipperName() + "\n" + ViewUtils.trimTrailingSpaces(quote.getShipperAddress()) + " " + 
		quote.getShipperCity() + " " + quote.getShipperProvince() + "\n" + quote.getShipperPostalCode());
		shipmentConsigneeInfoLabel.setText(quote.getConsigneeName() + "\n" + ViewUtils.trimTrailingSpaces(quote.getConsigneeAddress()) + " " + 
		quote.getConsigneeCity() + " " + quote.getConsigneeProvince() + "\n" + quote.getConsigneePostalCode());
		
		// Only a value of 1 turns the flag on and the button red; any other number leaves both as
		// they were, so an earlier true is not reset here.
		if (Integer.parseInt(quote.getAdvertised()) == 1) {
			advertised = true;
			advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_red_500));
		}
		
		// Charges are requested only after the labels are filled, so each populateQuote call also
		// sends a new charges request.
		fetchQuoteCharges();
	}
	
	/**
	 * Using the ID of the quote, requests the charges of the quote from the server.
	 */
	private void fetchQuoteCharges() {
		
		// method 0 is a GET request
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				DbConnection.buildApiUrl(this, "quote", quote.getQuoteId() + "/getQuoteCharges"),
				new QuoteViewResponseListener(this),
				new QuoteViewErrorListener(this));
		
		// A new Volley queue is created on each call; Volley runs the request off the main thread
		// and hands the result to the listeners built above.
		Volley.newRequestQueue(this).add(request);
	}
	/**
	 * Fills the contact, customer and rep fields from the given JSON,
	 * then shows the details of the quote.
	 * @param object
	 */
	public void populateQuote(JSONObject object) {
		// All seven keys are read in one try block; the first missing key throws and leaves that
		// field and the later ones unchanged, while showQuoteDetails still runs afterwards.
		try {
			contact1Name = object.getString("Contact1Name");
			contact1Phone = object.getString("Contact1Phone");
			contact2Name = object.getString("Contact2Name");
			contact2Phone = object.getString("Contact2Phone");
			custLegalName = object.getString("CustLegalName");
			accountRepName = object.getString("AccountRepName");
			salesRepName = object.getString("SalesRepName");
		} catch (Exception e) {
			Log.w("populateQuoteFail", e.toString());
		}
		showQuoteDetails();
	}
	
	/**
	 * Flips the flag and the button colour together, keeping grey for not advertised and red for
	 * advertised as set in initAdvertiseButton and showQuoteDetails.
	 */
	public void toggleAdvertised() {
		if (advertised) {
			advertised = false;
			advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_grey_500));
		} else {
			advertised = true;
			advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_red_500));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_view);
        
        // Must come first, because setTitle and every later step read the quote's id.
        quote = (Quote) getIntent().getExtras().getSerializable("quote");
        
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setTitle("Quote: " + quote.getQuoteId());
        
        // Buttons are initialised before the loader is created, so advertiseButton is set before
        // any populateQuote call can reach showQuoteDetails.
        initButtons();
        
        new QuoteLoader(this, quote.getQuoteId(), ActivityName.QuoteViewActivity);
	}
}
