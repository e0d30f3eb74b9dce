/*
 * Screen for adding or editing a payable charge: it fills a type spinner and two tax spinners from
 * the database helpers, pre-fills the form when the launching intent carries a "paycharge" extra,
 * and on the save menu action builds a PayableCharge and hands it back to the caller as the
 * activity result. The spinner setup in onCreate must run before the pre-fill, because the
 * pre-fill searches the name arrays that setup creates. populateTaxSpinners also fills taxRates
 * and taxIds, which validateTaxes and saveCharge read by spinner position.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.database.PayableChargeTypeHelper;
import com.garvifen.androidcms.database.TaxTypeHelper;
import com.garvifen.androidcms.model.PayableCharge;
import com.garvifen.androidcms.model.PayableChargeType;
import com.garvifen.androidcms.model.TaxType;
import com.garvifen.androidcms.net.AppUtils;

import java.util.Arrays;
import java.util.List;

public class PayableActivity extends AppCompatActivity
{

	Spinner typeSpinner;
	EditText descriptionEdit, unitsEdit, rateEdit;

	private Spinner tax1Spinner;

	private Spinner tax2Spinner;

	private String[] payableTypeNames;

	/**
	 * Tax ids in the same order as taxRates: the tax 1 types first, then the tax 2 types.
	 */
	private int[] taxIds;

	private String[] tax1Names;
	private String[] tax2Names;
	/**
	 * Rates of both tax lists in one array; with 2 tax 1 types and 3 tax 2 types it has 5 entries,
	 * and tax 2 position 1 maps to index 2 + 1 = 3.
	 */
	private double[] taxRates;

	/**
	 * Charge passed in for editing, or null when adding a new one.
	 */
	private PayableCharge editingCharge;

	/**
	 * Position of the edited charge in the caller's list, read from "payablelistnumber" and sent
	 * back as "payArrayNumber".
	 */
	private int listPosition;

	int selectionCount = 0;
	boolean isEditing = false;
	/**
	 * Stays 0 for a new charge; when editing it takes the edited charge's id so the returned
	 * charge carries the same id.
	 */
	private int chargeId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payable);

		Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolBar);

		this.setTitle("Add Payable Charge");


		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		typeSpinner = (Spinner) findViewById(R.id.payableTypeSpinner);
		tax1Spinner = (Spinner) findViewById(R.id.payableTax1Spinner);
		tax2Spinner = (Spinner) findViewById(R.id.payableTax2Spinner);

		descriptionEdit = (EditText) findViewById(R.id.payableDescriptionEditText);
		unitsEdit = (EditText) findViewById(R.id.payableUnitsEditText);
		rateEdit = (EditText) findViewById(R.id.payableUnitRateEditText);

		// Both populate calls must come before the pre-fill below, which looks up positions in the
		// arrays they create.
		populatePayableTypes();
		populateTaxSpinners();


		PayableChargeTypeHelper payableChargeTypeHelper = new PayableChargeTypeHelper(this);
		TaxTypeHelper taxPopulator = new TaxTypeHelper(this);

		// Null when the caller adds a new charge, which leaves the form blank and isEditing false.
		editingCharge = (PayableCharge) getIntent().getSerializableExtra("paycharge");

		if(editingCharge != null){
			chargeId = editingCharge.getId();
			// The type names are sorted, so spinner positions do not follow database order. The
			// position is found by matching the type's name in the sorted names.
			typeSpinner.setSelection(Arrays.asList(payableTypeNames).indexOf(payableChargeTypeHelper.getNameById(editingCharge.getTypeId())));
			descriptionEdit.setText(editingCharge.getDescription());
			// Appending an empty string turns the numeric values into text for the fields.
			unitsEdit.setText(editingCharge.getUnits() + "");
			rateEdit.setText(editingCharge.getUnitRate() + "");
			// Tax names keep database order, so indexOf gives the position in each spinner's own
			// list; tax 1 is searched only in tax1Names and tax 2 only in tax2Names.
			tax1Spinner.setSelection(Arrays.asList(tax1Names).indexOf(taxPopulator.getNameById(editingCharge.getTax1TypeId())));
			tax2Spinner.setSelection(Arrays.asList(tax2Names).indexOf(taxPopulator.getNameById(editingCharge.getTax2TypeId())));
			// Defaults to 0 if the caller sent no position.
			listPosition = getIntent().getIntExtra("payablelistnumber", 0);
			isEditing = true;
		}

	}

	private void populatePayableTypes() {

		PayableChargeTypeHelper payableChargeTypeHelper = new PayableChargeTypeHelper(this);

		// Assumes count() equals the number of rows getAll() yields, since the array is sized
		// before it is filled.
		payableTypeNames = new String[payableChargeTypeHelper.count()];
		int cursor = 0;
		for(PayableChargeType obj : payableChargeTypeHelper.getAll()){
			payableTypeNames[cursor++] = obj.getName();
		}

		// After sorting, spinner positions no longer follow getAll() order, so a selection is
		// mapped back by name, as saveCharge does with getIdByName.
		Arrays.sort(payableTypeNames);

		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, payableTypeNames); //selected item will look like a spinner set from XML
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(dataAdapter2);

		typeSpinner.setOnItemSelectedListener(new PayableSelectionListener(this, payableChargeTypeHelper));

	}

	/**
	 * Returns true when both selected tax rates are 0 or when the two selected names differ, and
	 * false with a toast when the names match and at least one rate is nonzero. For example, rates
	 * 0 and 0 pass whatever the names; rates 0.05 and 0 with the same name in both spinners fail.
	 */
	private boolean validateTaxes() {

		boolean match = true;

		// tax 2 entries follow the tax 1 entries in taxRates and taxIds
		if (taxRates[tax1Spinner.getSelectedItemPosition()] == 0 && taxRates[tax1Names.length + tax2Spinner.getSelectedItemPosition()] == 0)
			Log.w("checkTaxMatch","FIRST CONDITION CALLED"+taxRates[tax1Spinner.getSelectedItemPosition()]);

		else if (tax1Spinner.getSelectedItem().toString().equals(tax2Spinner.getSelectedItem().toString())) {
			Toast.makeText(this, "Both Taxes are the same", Toast.LENGTH_SHORT).show();
			match = false;
		}
		else
		{
			Log.w("checkTaxMatch", "SECOND CONDITION CALLED" + taxRates[tax1Spinner.getSelectedItemPosition()]);
		}
		return match;
	}

	private void populateTaxSpinners() {

		int tax2count = 0;
		int  tax1count = 0;
		int count = 0;

		TaxTypeHelper taxtHelper = new TaxTypeHelper(this);


		// The count methods size the arrays before the lists are read, so each count must equal
		// the size of its matching list.
		tax1Names = new String[taxtHelper.countGstHstTaxTypes()];
		tax2Names = new String[taxtHelper.countNonGstHstTaxTypes()];
		taxRates = new double[taxtHelper.countGstHstTaxTypes() + taxtHelper.countNonGstHstTaxTypes()];
		taxIds = new int[taxtHelper.countGstHstTaxTypes() + taxtHelper.countNonGstHstTaxTypes()];

		List<TaxType> gstHstCount = taxtHelper.getGstHstTaxTypes();
		List<TaxType> nonGstHstCount = taxtHelper.getNonGstHstTaxTypes();


		// count runs on across both loops, so the tax 2 entries start right after the last tax 1
		// entry.
		for (TaxType obj : gstHstCount) {
			tax1Names[tax1count] = obj.getName();
			taxRates[count] = obj.getRate();
			taxIds[count] = obj.getId();
			count++;
			tax1count++;
		}
		for (TaxType obj : nonGstHstCount) {
			tax2Names[tax2count] = obj.getName();
			taxRates[count] = obj.getRate();
			taxIds[count] = obj.getId();
			count++;
			tax2count++;
		}


		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, tax1Names); //selected item will look like a spinner set from XML

		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, tax2Names); //selected item will look like a spinner set from XML

		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		tax1Spinner.setAdapter(dataAdapter2);
		tax2Spinner.setAdapter(dataAdapter3);
	}

	/**
	 * If a check fails, the screen stays open and nothing is returned; the only feedback is the
	 * toast validateTaxes may show.
	 */
	private void saveCharge () {

		PayableChargeTypeHelper payableChargeTypeHelper = new PayableChargeTypeHelper(this);
		Intent intent = new Intent();

		// validateTaxes runs only after the three text checks pass, because && stops at the first
		// false. Units and rate must parse as doubles. The charge amount is units times rate, and
		// each tax amount is that amount times the selected rate as stored: units 3 and rate 10.0
		// give 30.0, and a tax rate of 0.05 gives 1.5.
		if (!AppUtils.isEmptyText(descriptionEdit) && !AppUtils.isEmptyText(unitsEdit) && !AppUtils.isEmptyText(rateEdit) && validateTaxes()) {

			// tax 2 entries follow the tax 1 entries in taxRates and taxIds
			PayableCharge charge = new PayableCharge(chargeId, payableChargeTypeHelper.getIdByName(typeSpinner.getSelectedItem().toString()), 0, 0, 0, 0, 0, descriptionEdit.getText()
					.toString(),0, 0, Double.parseDouble(unitsEdit.getText().toString()),0, Double.parseDouble(rateEdit.getText().toString()), 0, 0.0,
					Double.parseDouble(unitsEdit.getText().toString()) * Double.parseDouble(rateEdit.getText().toString())/*chargeAmount*/,
					taxIds[tax1Spinner.getSelectedItemPosition()],
					0
					, taxRates[tax1Spinner.getSelectedItemPosition()] * (Double.parseDouble(unitsEdit.getText().toString()) * Double.parseDouble(rateEdit.getText().toString()))/*tax1Amount*/,

					taxIds[tax1Names.length + tax2Spinner.getSelectedItemPosition()],
					0
					,taxRates[tax1Names.length + tax2Spinner.getSelectedItemPosition()] * (Double.parseDouble(unitsEdit.getText().toString()) * Double.parseDouble(rateEdit.getText().toString()))/*tax2Amount*/

					,0,0,0);

			// The caller reads the charge from "paycharge", the same key onCreate reads when
			// editing.
			intent.putExtra("paycharge", charge);

			if(!isEditing) {
				setResult(RESULT_OK, intent);
			} else
			{
				intent.putExtra("payArrayNumber", listPosition);
				// RESULT_FIRST_USER differs from RESULT_OK, so the caller can tell an edit from an
				// add.
				setResult(RESULT_FIRST_USER, intent);
			}
			// Closes only after setResult, so the result is in place when the caller resumes.
			finish();

		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save_action, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones other than save.
		switch (item.getItemId()){
			case R.id.action_save:
				saveCharge();
				break;
		}
		return true;
	}

}
