/*
 * Shows one order, built from the invoiceID and order title passed in the launching intent, by
 * filling fixed header rows and then appending rows to the main table as each load finishes.
 * showOrderInfo reads the user-field labels, so setLabels stores them before it starts the
 * InvoiceLoader. showOrderInfo then calls loadShipments; addShipments ends by calling
 * loadReceivables; and addReceivableCharges hides the progress bar. The advertised and
 * readyForPosting flags come from the order response: the first sets the advertise button's
 * colour, and the second decides whether the Send To Invoicing button is added. Preferences hide
 * or remove optional rows and sections.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.software.shell.fab.ActionButton;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.network.ConfigurationLoader;
import com.garvifen.androidcms.network.InvoiceLoader;
import com.garvifen.androidcms.network.LocationLoader;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderViewActivity extends AppCompatActivity
{
	/**
	 * Read from the intent extra "invoiceID" in onCreate. It is used again by setLabels and
	 * onRestart to start an InvoiceLoader.
	 */
	String invoiceId;
	/**
	 * Set from the order response only after loadShipments has been started with the same value,
	 * so it is still unset while that call is being built.
	 */
	String invoiceGroupId;
	private SharedPreferences		preferences;
	private DecimalFormat decimalFormat;
	private ProgressBar progressBar;
	/**
	 * Must be set before showOrderInfo or addShipments run, because both call its getters for
	 * every user-defined field.
	 */
	private UserFieldConfig labels;
	private ActionButton advertiseButton;
	/**
	 * True when the order response has a non-null DateReadyForPosting. addReceivableCharges adds
	 * the Send To Invoicing button only while this is false.
	 */
	private boolean readyForPosting = false;
	
	/**
	 * Raw list of Shipment objects, appended in server order by addShipments. It is never cleared
	 * here, so a second call to addShipments would add duplicates.
	 */
	List shipments = new ArrayList();
	
	/**
	 * Starts from the order's AdvertiseLoad value and is flipped by toggleAdvertised. Red on the
	 * advertise button means true and grey means false.
	 */
	boolean advertised = false;
	
	/**
	 * The group ID goes into the query string. The invoice ID is not part of the URL and is handed
	 * to the response listener instead.
	 */
	private void loadShipments(String invoiceGroupId, String invoiceId)
	{
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET,
				DbConnection.buildApiUrl(this, "mobile", "getShipmentsForView?InvoiceGroupID=" + invoiceGroupId),
				new OrderViewShipmentsListener(this, invoiceId),
				new OrderViewErrorListener(this)	);
			
		// A new Volley request queue is created for each call rather than shared with
		// loadReceivables.
		Volley.newRequestQueue(this).add(request);
	}
	
	/**
	 * Adds a receivables section to the main table: one row per charge, then Subtotal, Taxes and
	 * Outstanding rows. The ready flag and a preference decide whether the section is attached.
	 * For example, a charge with Subtotal "100.00", Tax1 "5.00" and Tax2 "7.00" shows $112.00 and
	 * adds 100 to subtotal, 12 to tax and 112 to outstanding.
	 */
	void addReceivableCharges(ArrayList charges, boolean ready)
	{
		TableLayout tl = (TableLayout) findViewById(R.id.orderViewTableLayout);
		
		Double subtotal = 0.00d;
		Double tax = 0.00d;
		Double outstanding = 0.00d;
		
		// The whole section is built even when it is not attached at the end.
		View receivablesLayout = getLayoutInflater().inflate(R.layout.order_view_receivable_charges, null);
	
		// Shared Elements
		TableLayout receivableTable = (TableLayout) receivablesLayout.findViewById(R.id.orderViewReceivableTable);
		
		// My shared labels for readability
		View shipmentView = getLayoutInflater().inflate(R.layout.order_view_shipment, null);
		// This shipment layout is inflated only to borrow layout params from its two commodity
		// labels. It is never added to the screen.
		TextView commodityLabel = (TextView) shipmentView.findViewById(R.id.orderViewShipmentCommodityLabel);
		TextView commodityInfoLabel = (TextView) shipmentView.findViewById(R.id.orderViewShipmentCommodityInfoLabel);
		
		TextView labelsLabel = new TextView(this);
		
		labelsLabel.setText("    Charge Types");
		labelsLabel.setTypeface(null, Typeface.BOLD);
		
		receivableTable.addView(labelsLabel);
		
		// Each element is cast to JSONObject. A bad cast, a missing key or an unparsable number
		// skips that charge and leaves the totals untouched.
		for(Object receivable: charges)
		{
			try
			{
				JSONObject receivableObject  = (JSONObject) receivable;
				
				TextView infoLabel = new TextView(this);
				TextView labelLabel = new TextView(this);
				TableRow receivableRow = new TableRow(this);
				
				labelLabel.setText("         " + receivableObject.getString("Description"));
				
				// Sums the three amounts and rounds to 2 places. decimalFormat "0.00" then keeps
				// two decimals and at least one integer digit, so 0.5 shows as $0.50.
				infoLabel.setText("$" + decimalFormat.format(AppUtils.roundTo((Double.parseDouble(receivableObject.getString("Subtotal")) + Double.parseDouble(receivableObject.getString("Tax1")) + Double.parseDouble(receivableObject.getString("Tax2"))), 2)));
					
				labelLabel.setLayoutParams(commodityLabel.getLayoutParams());
				infoLabel.setLayoutParams(commodityInfoLabel.getLayoutParams());
	
				receivableRow.addView(labelLabel);
				receivableRow.addView(infoLabel);
				
				receivableTable.addView(receivableRow);
				
				// These parse the same strings that already parsed for the row above, so every
				// charge shown on screen is also counted in the totals.
				subtotal += Double.parseDouble(receivableObject.getString("Subtotal"));
				tax += (Double.parseDouble(receivableObject.getString("Tax1")) + Double.parseDouble(receivableObject.getString("Tax2")));
				outstanding += (Double.parseDouble(receivableObject.getString("Subtotal")) + Double.parseDouble(receivableObject.getString("Tax1")) + Double.parseDouble(receivableObject.getString("Tax2")));				
			}
			catch(Exception e)
			{
				Log.w("OrderRec", e.toString());
			}
		}
		
		TextView subtotalLabel = new TextView(this);
		TextView subtotalInfoLabel = new TextView(this);
		TextView taxLabel = new TextView(this);
		TextView taxInfoLabel = new TextView(this);
		TextView outstandingLabel = new TextView(this);
		TextView outstandingInfoLabel = new TextView(this);
		
		subtotalLabel.setTypeface(null, Typeface.BOLD);
		taxLabel.setTypeface(null, Typeface.BOLD);
		outstandingLabel.setTypeface(null, Typeface.BOLD);
		
		subtotalLabel.setLayoutParams(commodityLabel.getLayoutParams());
		subtotalInfoLabel.setLayoutParams(commodityInfoLabel.getLayoutParams());
		taxLabel.setLayoutParams(commodityLabel.getLayoutParams());
		taxInfoLabel.setLayoutParams(commodityInfoLabel.getLayoutParams());
		outstandingLabel.setLayoutParams(commodityLabel.getLayoutParams());
		outstandingInfoLabel.setLayoutParams(commodityInfoLabel.getLayoutParams());
		
		subtotalLabel.setText("    Subtotal");
		subtotalInfoLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(subtotal, 2)));
		taxLabel.setText("    Taxes");
		taxInfoLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(tax, 2)));
		outstandingLabel.setText("    Outstanding");
		outstandingInfoLabel.setText("$" + decimalFormat.format(AppUtils.roundTo(outstanding, 2)));
		
		TableRow tRow1 = new TableRow(this);
		TableRow tRow2 = new TableRow(this);
		TableRow tRow3 = new TableRow(this);
		
		tRow1.addView(subtotalLabel);
		tRow1.addView(subtotalInfoLabel);
		
		tRow2.addView(taxLabel);
		tRow2.addView(taxInfoLabel);
		
		tRow3.addView(outstandingLabel);
		tRow3.addView(outstandingInfoLabel);
		
		receivableTable.addView(tRow1);
		receivableTable.addView(tRow2);
		receivableTable.addView(tRow3);
		
		// Both the preference, which defaults to true, and the caller's ready flag must hold for
		// the section to appear.
		if(preferences.getBoolean("showOrderReceivableCharges", true) && ready)
		{	
			tl.addView(receivablesLayout);
		}

		DbConnection.testConnection(this);
		
		// Uses the readyForPosting field, not the ready parameter. The button goes after the
		// receivables section, or in its place when that section is not attached.
		if(readyForPosting == false && preferences.getBoolean("showOrderSendToInvoicingButton", true))
		{
			Button postToInvoicing = new Button(this);
			
			postToInvoicing.setText("Send To Invoicing");
			
			tl.addView(postToInvoicing);
			
			postToInvoicing.setOnClickListener(new OrderViewNoopClickListener(this));
		}
		
		// Only here is the progress bar hidden. If a step earlier in the load chain fails, the
		// spinner stays visible.
		progressBar.setVisibility(View.GONE);		
	}

	/**
	 * Depends on setContentView having run, because each button is looked up by view ID.
	 */
	private void setupActionButtons()
	{
		setupEditButton();
		setupDispatchButton();
		setupAdvertiseButton();
	}

	private void setupEditButton()
	{
		ActionButton button = (ActionButton) findViewById(R.id.action_edit_button);
		ViewUtils.styleActionButton(button, getResources().getColor(R.color.tailwind_blue), 
							getResources().getColor(R.color.fab_material_blue_900), R.drawable.ic_action_edit);
		button.setOnClickListener(new OrderViewEditClickListener(this));
	}
	
	private void setupDispatchButton()
	{
		ActionButton button = (ActionButton) findViewById(R.id.action_dispatch_button);
		ViewUtils.styleActionButton(button, getResources().getColor(R.color.tailwind_yellow), 
							getResources().getColor(R.color.fab_material_yellow_900), R.drawable.ic_action_dispatch);
		button.setOnClickListener(new OrderViewDispatchClickListener(this));
	}
	
	/**
	 * Keeps the button in a field so showOrderInfo and toggleAdvertised can recolour it. It starts
	 * grey, which means not advertised.
	 */
	private void setupAdvertiseButton()
	{
		advertiseButton = (ActionButton) findViewById(R.id.action_advertise_button);
		ViewUtils.styleActionButton(advertiseButton, getResources().getColor(R.color.fab_material_grey_500), 
							getResources().getColor(R.color.fab_material_green_900), R.drawable.ic_action_advertise);
		advertiseButton.setOnClickListener(new OrderViewAdvertiseClickListener(this));
	}
	
	/**
	 * The sales-rep row (index 8) is hidden, not removed, since showOrderInfo gives the user-field
	 * rows the layout params of its labels. These indices count the layout's declared rows; rows
	 * added later are appended after them.
	 */
	private void hideOptionalRows()
	{
		// Must run after setContentView and before any rows are appended, so the indices still
		// refer to the layout's own rows.
		TableLayout tl = (TableLayout) findViewById(R.id.orderViewTableLayout);

		if(preferences.getBoolean("showOrderSalesRep", true) == false)
		{
			tl.getChildAt(8).setVisibility(View.GONE);
		}
		
		if(preferences.getBoolean("showOrderAccountRep", true) == false)
		{
			// Row 8 is hidden before row 7 is removed. Doing it the other way round would shift
			// the next row into index 8 and hide the wrong one.
			tl.removeViewAt(7);				
		}
	}
	
	/**
	 * Entry point once the user-field configuration is available. The order load starts only after
	 * labels is assigned, because showOrderInfo dereferences it.
	 */
	public void setLabels(UserFieldConfig labels)
	{
		this.labels = labels;
		
		new InvoiceLoader(this, invoiceId, ActivityName.OrderViewActivity);
	}
	
	/**
	 * Builds one block per shipment and appends it to the main table, then starts the receivables
	 * load. The whole loop shares one try: an error on any shipment stops the later shipments and
	 * skips loadReceivables as well.
	 */
	public void addShipments(ArrayList shipments, String invoiceId)
	{
		// PackagesUOM from the server is an index into this array. A value out of range throws and
		// ends the loop.
		String[] uoms = getResources().getStringArray(R.array.package_spinner);
		
		TableLayout tl = (TableLayout) findViewById(R.id.orderViewTableLayout);
		
		try
		{
			// Starts at 0 and is incremented before use, so the first shipment is numbered 1.
			int counter = 0;
			
			for(Object article: shipments)
			{
				counter++;
				
				JSONObject articleObject = (JSONObject) article;
				
				View shipmentLayout = getLayoutInflater().inflate(R.layout.order_view_shipment, null);

				// Shared Elements
				TableLayout shipmentTable = (TableLayout) shipmentLayout.findViewById(R.id.orderViewShipmentTable);
				
				// My shared labels for readability
				TextView shipmentIDLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentIDLabel);
				TextView commodityInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentCommodityInfoLabel);
				TextView packageInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentPackagesInfoLabel);
				TextView weightInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentWeightInfoLabel);
				TextView dimensionInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentDimensionsInfoLabel);
				TextView scheduleInfoPickupLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentScheduleInfoPickupLabel);
				TextView scheduleInfoDeliveryLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentScheduleDeliveryInfoLabel);
				TextView shipmentWeightLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentWeightLabel);
				TextView shipmentShipRefLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentShipRefNumInfoLabel);
				TextView shipmentConsRefLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentConsRefInfoLabel);
				TextView consigneeInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentConsigneeInfoLabel);
				TextView shipperInfoLabel = (TextView) shipmentLayout.findViewById(R.id.orderViewShipmentShipperInfoLabel);
				
				TextView spaceLabel = new TextView(this);
				
				Button shipperSignatureButton = new Button(this);
				Button consigneeSignatureButton = new Button(this);
				
				// Appends the number to the text the layout already gives this label.
				shipmentIDLabel.setText(shipmentIDLabel.getText() + " " + counter);
				commodityInfoLabel.setText(articleObject.getString("Description"));
				// Integer.parseInt throws on non-numeric values, and that ends the whole shipment
				// loop.
				packageInfoLabel.setText(articleObject.getString("Packages") + " " + uoms[Integer.parseInt(articleObject.getString("PackagesUOM"))]);
				weightInfoLabel.setText(articleObject.getString("Weight") + " (lbs)");
				dimensionInfoLabel.setText(articleObject.getString("Length") + " x " + articleObject.getString("Width") + " x " + articleObject.getString("Height"));
			
				String shipDateTime = ViewUtils.formatDateTime(articleObject.getString("ShipDate"));
				
				String consDateTime = "";
				
				// ConsDate alone is optional. A missing value or one that will not format becomes
				// an empty string, while a bad ShipDate aborts the loop.
				try
				{
					consDateTime = ViewUtils.formatDateTime(articleObject.getString("ConsDate"));
				}
				catch(Exception e)
				{
					consDateTime = "";
				}
				
				scheduleInfoPickupLabel.setText(shipDateTime);
				scheduleInfoDeliveryLabel.setText(consDateTime);
				shipmentShipRefLabel.setText(articleObject.getString("ShipRefNum"));
				shipmentConsRefLabel.setText(articleObject.getString("ConsRefNum"));
			
				// Stores the formatted date strings, not the raw server values. All three ID
				// fields must parse as integers.
				this.shipments.add(new Shipment(Integer.parseInt(articleObject.getString("ShipmentID")),
												Integer.parseInt(articleObject.getString("ShipLocationTemplateID")),
												articleObject.getString("ShipLoc"),
												shipDateTime,
												Integer.parseInt(articleObject.getString("ConsLocationTemplateID")),
												articleObject.getString("ConsLoc"),
												consDateTime));
				
				shipperSignatureButton.setText("Shipper Signature");
				consigneeSignatureButton.setText("Consignee Signature");

				// Concatenating with "" turns a null label into the text "null", so an
				// unconfigured field and a label literally named "null" both skip the row. The
				// same test is repeated for user fields 2 through 5.
				String shipmentUserDefLabel = "" + labels.getShipmentUserDef1Label();
				
				// Custom rows borrow the layout params of the weight and ship-ref labels so they
				// line up with the fixed rows.
				if(shipmentUserDefLabel.equals("null") == false)
				{
					// Add any custom fields to here.
					TextView shipQualifierInfoLabel = new TextView(this);
					shipQualifierInfoLabel.setLayoutParams(shipmentWeightLabel.getLayoutParams());
					
					TextView shipQualifierLabel = new TextView(this);
					shipQualifierLabel.setLayoutParams(shipmentShipRefLabel.getLayoutParams());
	
					shipQualifierInfoLabel.setText("    " + labels.getShipmentUserDef1Label());
					shipQualifierInfoLabel.setTypeface(null, Typeface.BOLD);
					shipQualifierLabel.setText(articleObject.getString("UserDef1"));
				
					TableRow tRow10 = new TableRow(this);					
					tRow10.addView(shipQualifierInfoLabel);
					tRow10.addView(shipQualifierLabel);
					
					shipmentTable.addView(tRow10);					
				}

				shipmentUserDefLabel = "" + labels.getShipmentUserDef2Label();
				
				if(shipmentUserDefLabel.equals("null") == false)
				{
					// Add any custom fields to here.
					TextView shipQualifierInfoLabel = new TextView(this);
					shipQualifierInfoLabel.setLayoutParams(shipmentWeightLabel.getLayoutParams());
					
					TextView shipQualifierLabel = new TextView(this);
					shipQualifierLabel.setLayoutParams(shipmentShipRefLabel.getLayoutParams());
	
					shipQualifierInfoLabel.setText("    " + labels.getShipmentUserDef2Label());
					shipQualifierInfoLabel.setTypeface(null, Typeface.BOLD);
					shipQualifierLabel.setText(articleObject.getString("UserDef2"));
					
					TableRow tRow20 = new TableRow(this);					
					tRow20.addView(shipQualifierInfoLabel);
					tRow20.addView(shipQualifierLabel);
					
					shipmentTable.addView(tRow20);					
				}
	
				shipmentUserDefLabel = "" + labels.getShipmentUserDef3Label();
				
				if(shipmentUserDefLabel.equals("null") == false)
				{
					TextView shipQualifierInfoLabel = new TextView(this);
					shipQualifierInfoLabel.setLayoutParams(shipmentWeightLabel.getLayoutParams());
					
					TextView shipQualifierLabel = new TextView(this);
					shipQualifierLabel.setLayoutParams(shipmentShipRefLabel.getLayoutParams());
	
					shipQualifierInfoLabel.setText("    " + labels.getShipmentUserDef3Label());
					shipQualifierInfoLabel.setTypeface(null, Typeface.BOLD);
					shipQualifierLabel.setText(articleObject.getString("UserDef3"));
					
					TableRow tRow30 = new TableRow(this);					
					tRow30.addView(shipQualifierInfoLabel);
					tRow30.addView(shipQualifierLabel);
					
					shipmentTable.addView(tRow30);					
				}
	
				shipmentUserDefLabel = "" + labels.getShipmentUserDef4Label();
				
				if(shipmentUserDefLabel.equals("null") == false)
				{
					TextView shipQualifierInfoLabel = new TextView(this);
					shipQualifierInfoLabel.setLayoutParams(shipmentWeightLabel.getLayoutParams());
					
					TextView shipQualifierLabel = new TextView(this);
					shipQualifierLabel.setLayoutParams(shipmentShipRefLabel.getLayoutParams());
	
					shipQualifierInfoLabel.setText("    " + labels.getShipmentUserDef4Label());
					shipQualifierInfoLabel.setTypeface(null, Typeface.BOLD);
					shipQualifierLabel.setText(articleObject.getString("UserDef4"));
					
					TableRow tRow40 = new TableRow(this);					
					tRow40.addView(shipQualifierInfoLabel);
					tRow40.addView(shipQualifierLabel);
					
					shipmentTable.addView(tRow40);					
				}
	
				shipmentUserDefLabel = "" + labels.getShipmentUserDef5Label();
				
				if(shipmentUserDefLabel.equals("null") == false)
				{
					TextView shipQualifierInfoLabel = new TextView(this);
					shipQualifierInfoLabel.setLayoutParams(shipmentWeightLabel.getLayoutParams());
					
					TextView shipQualifierLabel = new TextView(this);
					shipQualifierLabel.setLayoutParams(shipmentShipRefLabel.getLayoutParams());
	
					shipQualifierInfoLabel.setText("    " + labels.getShipmentUserDef5Label());
					shipQualifierInfoLabel.setTypeface(null, Typeface.BOLD);
					shipQualifierLabel.setText(articleObject.getString("UserDef5"));
					
					TableRow tRow50 = new TableRow(this);					
					tRow50.addView(shipQualifierInfoLabel);
					tRow50.addView(shipQualifierLabel);
					
					shipmentTable.addView(tRow50);		
				}
				
				LinearLayout signatureLayout = new LinearLayout(this);
				signatureLayout.setOrientation(LinearLayout.HORIZONTAL);

				DisplayMetrics metrics = new DisplayMetrics();

				// Takes the current display width in pixels so the two signature buttons can share
				// it.
				getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

				int width = metrics.widthPixels;

				signatureLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
				// Each button gets half the screen width. With a width of 1080 pixels each is 540
				// wide, whatever the table's padding.
				shipperSignatureButton.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT)); 
				consigneeSignatureButton.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT)); 
				
				signatureLayout.addView(shipperSignatureButton);
				signatureLayout.addView(consigneeSignatureButton);
				
				// Adds the signature buttons after any user-field rows, followed by an empty label
				// as a spacer.
				shipmentTable.addView(signatureLayout);		

				spaceLabel.setText("");
				shipmentTable.addView(spaceLabel);		

				String shipmentID = articleObject.getString("ShipmentID");
				
				// Both listeners receive the shipment ID as the raw server string.
				shipperSignatureButton.setOnClickListener(new OrderViewSignClickListener(this, shipmentID));
				consigneeSignatureButton.setOnClickListener(new ConsigneeSignClickListener(this, shipmentID));
				
				tl.addView(shipmentLayout);
				
				// The shipper and consignee labels are passed to the loaders, and this method does
				// not set their text.
				new LocationLoader(this, articleObject.getString("ShipLocationTemplateID"), ActivityName.OrderViewActivity, LocationKind.SHIPLOCATION, shipperInfoLabel);
				new LocationLoader(this, articleObject.getString("ConsLocationTemplateID"), ActivityName.OrderViewActivity, LocationKind.CONSLOCATION, consigneeInfoLabel);
			}
			
			// Called only after every shipment has been added without error.
			loadReceivables(invoiceId);	
		}
		catch(Exception e)
		{
			// The failure is only logged, so a partial list can stay on screen with the progress
			// bar still showing.
			Log.w("Order View Shipment", e.toString());
		}
	}
	
	/**
	 * Fills the header labels from the order JSON, sets the advertised and ready-for-posting
	 * flags, and appends a row for each configured order user field. It then starts the shipment
	 * load. Any missing key stops the method at that point, leaving the later rows unbuilt and
	 * shipments never requested.
	 */
	public void showOrderInfo(JSONObject response)
	{		
		TextView customerInfoLabel = (TextView) findViewById(R.id.orderViewCustomerInfoLabel);
		TextView contactInfoLabel = (TextView) findViewById(R.id.orderViewContactInfoLabel);
		TextView phoneInfoLabel = (TextView) findViewById(R.id.orderViewPhoneInfoLabel);
		TextView tollInfoLabel = (TextView) findViewById(R.id.orderViewTollFreeInfoLabel);
		TextView customerReferenceNumberLabel = (TextView) findViewById(R.id.orderViewCustomerReferenceNumberInfoLabel);
		TextView salesRepInfoLabel = (TextView) findViewById(R.id.orderViewSalesRepInfoLabel);
		TextView salesRepLabel = (TextView) findViewById(R.id.orderViewSalesRepLabel);
		
		try
		{			
			customerInfoLabel.setText(response.getString("CustomerName"));
			contactInfoLabel.setText(ViewUtils.trimTrailingSpaces(response.getString("ContactName")));
			phoneInfoLabel.setText(ViewUtils.formatPhoneNumber(response.getString("ContactPhone")));
			tollInfoLabel.setText(ViewUtils.formatPhoneNumber(response.getString("ContactTollFree")));
			customerReferenceNumberLabel.setText(response.getString("CustomerRefNum"));
			setSalesRep(response.getString("SalesRepName"));
			setAccountRep(response.getString("AccountRepName"));
			String userDef1 = response.getString("UserDef1");
			String userDef2 = response.getString("UserDef2");
			String userDef3 = response.getString("UserDef3");
			String userDef4 = response.getString("UserDef4");
			
			// The boolean goes through booleanToInt and is compared to 1. Only the true case
			// changes state; otherwise the field keeps its earlier value and the button its grey
			// colour.
			if(ViewUtils.booleanToInt(response.getBoolean("AdvertiseLoad")) == 1)
			{
				this.advertised = true;
				this.advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_red_500));
			}
			
			// A JSON null comes back from getString as the text "null", which is why the test is
			// against that string.
			String readyForPostingString = "" + response.getString("DateReadyForPosting");
			
			if(readyForPostingString.equals("null") == false)
			{
				this.readyForPosting = true;
			}

			TableLayout tl = (TableLayout) findViewById(R.id.orderViewTableLayout);

			// Order user-field rows are appended after the layout's declared rows and take the
			// sales-rep labels' layout params. That is why the sales-rep row is hidden rather than
			// removed.
			String userDefString = "" + labels.getOrderUserDef1Label();					
			
			if(userDefString.equals("null") == false)
			{
				TextView userDefInfoLabel = new TextView(this);
				userDefInfoLabel.setLayoutParams(salesRepLabel.getLayoutParams());
				
				TextView userDefLabel = new TextView(this);
				userDefLabel.setLayoutParams(salesRepInfoLabel.getLayoutParams());
				
				userDefInfoLabel.setText("    " + labels.getOrderUserDef1Label());
				userDefInfoLabel.setTypeface(null, Typeface.BOLD);
				userDefLabel.setText(userDef1);
				// Only the first user-field value is left-aligned. The other three rows get 5
				// pixels of top and bottom padding instead.
				userDefLabel.setGravity(Gravity.LEFT);
				
				TableRow tRow1 = new TableRow(this);					
				tRow1.addView(userDefInfoLabel);
				tRow1.addView(userDefLabel);
				
				tl.addView(tRow1);
			}
				
			userDefString = "" + labels.getOrderUserDef2Label();					
			
			if(userDefString.equals("null") == false)
			{
				TextView userDefInfoLabel2 = new TextView(this);
				userDefInfoLabel2.setLayoutParams(salesRepLabel.getLayoutParams());
				
				TextView userDefLabel2 = new TextView(this);
				userDefLabel2.setLayoutParams(salesRepInfoLabel.getLayoutParams());
				
				userDefInfoLabel2.setText("    " + labels.getOrderUserDef2Label());
				userDefInfoLabel2.setTypeface(null, Typeface.BOLD);
				userDefLabel2.setText(userDef2);
				
				TableRow tRow2 = new TableRow(this);					
				tRow2.setPadding(0, 5, 0, 5);
	
				tRow2.addView(userDefInfoLabel2);
				tRow2.addView(userDefLabel2);
				
				tl.addView(tRow2);
			}
			
			userDefString = "" + labels.getOrderUserDef3Label();					
			
			if(userDefString.equals("null") == false)
			{
				TextView userDefInfoLabel3 = new TextView(this);
				userDefInfoLabel3.setLayoutParams(salesRepLabel.getLayoutParams());
				
				TextView userDefLabel3 = new TextView(this);
				userDefLabel3.setLayoutParams(salesRepInfoLabel.getLayoutParams());
				
				userDefInfoLabel3.setText("    " + labels.getOrderUserDef3Label());
				userDefInfoLabel3.setTypeface(null, Typeface.BOLD);
				userDefLabel3.setText(userDef3);
				
				TableRow tRow3 = new TableRow(this);					
				tRow3.setPadding(0, 5, 0, 5);
	
				tRow3.addView(userDefInfoLabel3);
				tRow3.addView(userDefLabel3);
				
				tl.addView(tRow3);
			}
			
			userDefString = "" + labels.getOrderUserDef4Label();					
			
			if(userDefString.equals("null") == false)
			{
				TextView userDefInfoLabel4 = new TextView(this);
				userDefInfoLabel4.setLayoutParams(salesRepLabel.getLayoutParams());
				
				TextView userDefLabel4 = new TextView(this);
				userDefLabel4.setLayoutParams(salesRepInfoLabel.getLayoutParams());
				
				userDefInfoLabel4.setText("    " + labels.getOrderUserDef4Label());
				userDefInfoLabel4.setTypeface(null, Typeface.BOLD);
				userDefLabel4.setText(userDef4);
				
				TableRow tRow4 = new TableRow(this);					
				tRow4.setPadding(0, 5, 0, 5);
	
				tRow4.addView(userDefInfoLabel4);
				tRow4.addView(userDefLabel4);
				
				tl.addView(tRow4);
			}
			
			// The spacer separates the order rows from the shipment blocks that addShipments
			// appends later.
			tl.addView(ViewUtils.createEmptyTextView(this));
			
			// Shipments are requested before invoiceGroupId is stored, so nothing that runs inside
			// this call can read the field yet.
			loadShipments(response.getString("InvoiceGroupID"), response.getString("InvoiceID"));
			
			invoiceGroupId = response.getString("InvoiceGroupID");
		}
		catch(Exception e)
		{
			Log.w("Post Execute", e);
		}
	}
	
	/**
	 * The preference check matches hideOptionalRows. When the row is hidden, this label is not
	 * written.
	 */
	public void setSalesRep(String salesRep)
	{
		if(preferences.getBoolean("showOrderSalesRep", true))
		{
			TextView salesRepInfoLabel = (TextView) findViewById(R.id.orderViewSalesRepInfoLabel);
			
			salesRepInfoLabel.setText(salesRep);
		}
	}
	
	/**
	 * Mirrors the preference in hideOptionalRows, which removes row 7 when this is false. The
	 * label is then not looked up or written.
	 */
	public void setAccountRep(String accountRep)
	{
		if(preferences.getBoolean("showOrderAccountRep", true))
		{
			TextView accountRepInfoLabel = (TextView) findViewById(R.id.orderViewAccountRepInfoLabel);
			
			accountRepInfoLabel.setText(accountRep);
		}
	}
	
	/**
	 * Fetches the invoice's receivable charges by placing the ID in the URL path. It uses a
	 * separate error listener from the shipment request.
	 */
	public void loadReceivables(String invoiceId)
	{
		// Logs the full request URL at warning level before the same URL is built again for the
		// request.
		Log.w("Receivables", DbConnection.buildApiUrl(this, "invoice", invoiceId + "/getReceivables"));

		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET,
				DbConnection.buildApiUrl(this, "invoice", invoiceId + "/getReceivables"),
				new OrderViewChargesListener(this),
				new OrderViewLoadErrorListener(this)	);
			
		Volley.newRequestQueue(this).add(request);		
	}
	
	/**
	 * Only flips the local flag and the button colour between grey and red. The shown code sends
	 * nothing to the server here.
	 */
	public void toggleAdvertised()
	{
		if(this.advertised == true)
		{
			this.advertised = false;
			this.advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_grey_500));
		}
		else
		{
			this.advertised = true;
			this.advertiseButton.setButtonColor(getResources().getColor(R.color.fab_material_red_500));			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Only request code 1 with RESULT_OK is handled; any other result is ignored.
	    if (requestCode == 1 && resultCode == Activity.RESULT_OK)
	    {
	    	// Calls the lifecycle method directly, which starts a new invoice load and then
	    	// finishes this activity.
	    	onRestart();
	    }
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order of the steps below matters: the content view must exist before any
		// findViewById, and preferences must be loaded before hideOptionalRows and
		// setupActionButtons use them.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_order_view);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		
		this.setSupportActionBar(toolbar);
	
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// getExtras() is dereferenced directly, so launching without extras throws here.
		setTitle("Order: " + getIntent().getExtras().getString("order"));
 
		invoiceId = getIntent().getExtras().getString("invoiceID");
		
		// Shared formatter for every amount in the receivables section. It always shows two
		// decimals.
		decimalFormat = new DecimalFormat("0.00");
		
		progressBar = (ProgressBar) findViewById(R.id.orderViewProgressBar);

		// Starts the configuration load that leads to setLabels. The rows are hidden and the
		// buttons styled right after, before that load can fill anything in.
		new ConfigurationLoader(this, ActivityName.OrderViewActivity);

		hideOptionalRows();		
		
		setupActionButtons();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		
		// Starts a fresh InvoiceLoader for the same invoice and then calls finish.
		new InvoiceLoader(this, invoiceId, ActivityName.OrderViewActivity);
	    
		finish();
	}
}
