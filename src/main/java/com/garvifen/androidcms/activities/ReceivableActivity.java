/*
 * Collects a receivable charge's type, description, units, unit rate, FSC chargeable flag and two
 * taxes, and returns it to the caller as a ReceivableCharge. onCreate fills the type spinner from
 * ReceivableChargeTypeHelper and the two tax spinners from TaxTypeHelper; if a "reccharge" extra
 * is present, it then preloads the form from that charge and switches to edit mode. The two tax
 * spinners share the parallel arrays taxRates and taxIds: the first list's entries come first, and
 * the second list's follow at an offset of tax1Names.length. The save menu action runs saveCharge,
 * which checks the fields and taxes, builds the charge with computed amounts and finishes with a
 * result.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.database.ReceivableChargeTypeHelper;
import com.garvifen.androidcms.database.TaxTypeHelper;
import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.model.ReceivableChargeType;
import com.garvifen.androidcms.model.TaxType;
import com.garvifen.androidcms.net.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Form for adding or editing a receivable charge. A new charge returns RESULT_OK with "reccharge".
 * An edited one returns RESULT_FIRST_USER with "reccharge" and "recArrayNumber".
 */
public class ReceivableActivity extends AppCompatActivity {
	
	EditText descriptionEditText;
	EditText unitsEditText;
	EditText unitRateEditText;
	
	/**
	 * Items are sorted names, so a position says nothing about the type's id; saveCharge and
	 * onCreate map between name and id through ReceivableChargeTypeHelper.
	 */
	Spinner typeSpinner;
	private CheckBox fscChargeableCheckbox;
	private Spinner tax1Spinner;
	private Spinner tax2Spinner;
	
	/**
	 * tax1Names holds the GST/HST types and tax2Names the non-GST/HST types, each in the order the
	 * helper returns them.
	 */
	private String[] tax1Names;
	private String[] tax2Names;
	// rates and ids of the tax1 list followed by those of the tax2 list
	private double [] taxRates; 
	private int[] taxIds;
	private String[] typeNames;
	
	// position of the edited charge in the caller's list
	private int listNumber;
	/**
	 * The charge passed in for editing; null when adding a new one.
	 */
	private ReceivableCharge charge;
	/**
	 * Zero for a new charge; an edited charge keeps its own id, so the returned charge carries the
	 * same id.
	 */
	private int chargeId = 0;
	
	/**
	 * Set only when a charge was passed in; decides which result code saveCharge returns.
	 */
	boolean editing = false;
	int selectionCount = 0;
	
	
	/**
	 * Accepts the pair when both selected rates are zero, or when the two displayed names differ;
	 * otherwise shows a toast and rejects. The second spinner's rate sits at tax1Names.length plus
	 * its position: with 2 first-list taxes, position 1 in the second spinner reads taxRates[3].
	 */
	private boolean validateTaxes() {
		if ((taxRates[tax1Spinner.getSelectedItemPosition()] == 0) && (taxRates[tax1Names.length + tax2Spinner.getSelectedItemPosition()] == 0)){
			Log.w("checkTaxMatch", "FIRST CONDITION CALLED" + taxRates[tax1Spinner.getSelectedItemPosition()]);
				return true;
		}

		else if (!tax1Spinner.getSelectedItem().toString().equals(tax2Spinner.getSelectedItem().toString())) {
			Log.w("checkTaxMatch", "SECOND CONDITION CALLED" + taxRates[tax1Spinner.getSelectedItemPosition()]);
			return true;
		}
		else {
			 Toast.makeText(ReceivableActivity.this, "Both Taxes are the same", Toast.LENGTH_SHORT).show();
			 return false;
		}
		
		
	}
	
	private void setupTypeSpinner() {
		ReceivableChargeTypeHelper chargeTypeHelper = new ReceivableChargeTypeHelper(this);
		
		// Sized from count() and filled from getAll(), so both must report the same number of
		// types.
		typeNames = new String[chargeTypeHelper.count()];
		
		int i = 0;
		for (ReceivableChargeType type : chargeTypeHelper.getAll()) {
			typeNames[i++] = type.getName();
		}
		
		// Sorting makes the spinner order alphabetical, which is why lookups elsewhere go by name
		// rather than by position.
		Arrays.sort(typeNames);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeNames);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		typeSpinner.setAdapter(adapter);
		
		// The listener gets the same helper so it can look up the chosen type.
		typeSpinner.setOnItemSelectedListener(new ReceivableTypeSelectionListener(this, chargeTypeHelper));
		
	}
	
	private void setupTaxSpinners() {
		TaxTypeHelper taxTypeHelper = new TaxTypeHelper(this);
		
		tax1Names = new String[taxTypeHelper.countGstHstTaxTypes()];
		tax2Names = new String[taxTypeHelper.countNonGstHstTaxTypes()];
		// The combined size gives one index space: first-list types at 0 to n-1 and second-list
		// types from n onward. Unlike the type names these are not sorted, so spinner positions
		// line up with the arrays.
		taxRates = new double [taxTypeHelper.countGstHstTaxTypes()+taxTypeHelper.countNonGstHstTaxTypes()];
		taxIds = new int [taxTypeHelper.countGstHstTaxTypes()+taxTypeHelper.countNonGstHstTaxTypes()];
		
		int i = 0;
		int j = 0;
		int k = 0;
		List<TaxType> tax1List = taxTypeHelper.getGstHstTaxTypes();
		List<TaxType> tax2List = taxTypeHelper.getNonGstHstTaxTypes();
		
		// i indexes the first names array and k the shared arrays; they advance together, so k
		// ends at tax1Names.length before the second loop.
		for (TaxType tax : tax1List) {
			tax1Names[i] = tax.getName();
			taxRates[k] = tax.getRate();
			taxIds[k] = tax.getId();
			k++;
			i++;
		}
		
		// j restarts at zero for the names while k continues, producing the offset that
		// validateTaxes and saveCharge add back.
		for (TaxType tax : tax2List) {
			tax2Names[j] = tax.getName();
			taxRates[k] = tax.getRate();
			taxIds[k] = tax.getId();
			k++;
			j++;
		}
		
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tax1Names);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tax2Names);
		
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		tax1Spinner.setAdapter(adapter1);
		tax2Spinner.setAdapter(adapter2);
	}
	
	public void saveCharge() {
		ReceivableChargeTypeHelper chargeTypeHelper = new ReceivableChargeTypeHelper(this);
		
		// Short-circuit order means validateTaxes, and its toast, runs only when all three text
		// fields are non-empty; if any check fails the method returns without a result and the
		// form stays open.
		if (!AppUtils.isEmptyText(descriptionEditText) && !AppUtils.isEmptyText(unitsEditText) && 
				!AppUtils.isEmptyText(unitRateEditText) && validateTaxes()) {
			// Amounts are derived from the text fields: units 3 and unit rate 10.0 give 30.0, and
			// a first tax rate of 0.13 gives 3.9 for that tax. The type id is found from the
			// selected name, and chargeId keeps an edited charge's id.
			ReceivableCharge newCharge = new ReceivableCharge(chargeId, chargeTypeHelper.getIdByName(typeSpinner.getSelectedItem().toString()), 0, 0, 0, 0,
					descriptionEditText.getText().toString(), 0, 0, 0, Double.parseDouble(unitsEditText.getText().toString()),
					0, Double.parseDouble(unitRateEditText.getText().toString()), 0.0, (Double.parseDouble(unitsEditText.getText().toString()))
					*(Double.parseDouble(unitRateEditText.getText().toString())),
					AppUtils.checkedToInt(fscChargeableCheckbox), taxIds[tax1Spinner.getSelectedItemPosition()], 0,
					taxRates[tax1Spinner.getSelectedItemPosition()]*((Double.parseDouble(unitsEditText.getText().toString()))
					*(Double.parseDouble(unitRateEditText.getText().toString()))),
					taxIds[tax1Names.length + tax2Spinner.getSelectedItemPosition()], 0,
					taxRates[tax1Names.length + tax2Spinner.getSelectedItemPosition()]*((Double.parseDouble(unitsEditText.getText().toString()))
					*(Double.parseDouble(unitRateEditText.getText().toString()))),0, 0);
			
			Intent intent = new Intent();
			intent.putExtra("reccharge", newCharge);
			
			if(!editing){
				setResult(Activity.RESULT_OK, intent);
			}
			else {
				intent.putExtra("recArrayNumber", listNumber);
				// RESULT_FIRST_USER marks an edited charge
				setResult(RESULT_FIRST_USER, intent);
			}
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivable);
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setTitle("Add Receivable Charge");
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		typeSpinner = (Spinner) findViewById(R.id.receivableTypeSpinner);
		descriptionEditText = (EditText) findViewById(R.id.receivableDescriptionEditText);
		unitsEditText = (EditText) findViewById(R.id.receivableUnitsEditText);
		unitRateEditText = (EditText) findViewById(R.id.receivableUnitRateEditText);
		fscChargeableCheckbox = (CheckBox) findViewById(R.id.receivableFSCChargeableCheckbox);
		tax1Spinner = (Spinner) findViewById(R.id.receivableTax1Spinner);
		tax2Spinner = (Spinner) findViewById(R.id.receivableTax2Spinner);
		
		// Spinners are filled before the edit branch below, because preloading looks names up in
		// typeNames, tax1Names and tax2Names.
		setupTypeSpinner();
		setupTaxSpinners();
		
		ReceivableChargeTypeHelper chargeTypeHelper = new ReceivableChargeTypeHelper(this);
		TaxTypeHelper taxTypeHelper = new TaxTypeHelper(this);
		
		Intent intent = getIntent();
		charge = ((ReceivableCharge) intent.getSerializableExtra("reccharge"));
		// A "reccharge" extra means edit mode; without it the form starts empty with chargeId 0.
		if (charge != null){
			chargeId = charge.getId();
			// Each selection is restored by looking up the stored id's name and finding its index
			// in the arrays built above; a name absent from the array gives -1 from indexOf.
			typeSpinner.setSelection(Arrays.asList(typeNames).indexOf(chargeTypeHelper.getNameById(charge.getTypeId())));
			descriptionEditText.setText(charge.getDescription());
			unitsEditText.setText(charge.getUnits()+"");
			unitRateEditText.setText(charge.getUnitRate()+"");
			fscChargeableCheckbox.setChecked( charge.getFscChargable() != 0);
			tax1Spinner.setSelection(Arrays.asList(tax1Names).indexOf(taxTypeHelper.getNameById(charge.getTax1TypeId())));
			tax2Spinner.setSelection(Arrays.asList(tax2Names).indexOf(taxTypeHelper.getNameById(charge.getTax2TypeId())));
			
			// Defaults to 0 if the caller sent no position; it is returned as recArrayNumber on
			// save.
			listNumber = intent.getIntExtra("receivablelistnumber",0);
			Log.w("NUmber", listNumber+"");
			editing = true;
		}
		
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save_action, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
			case R.id.action_save:
			        saveCharge();
			        break;
		}
		// Returns true for every item, whether or not it was handled.
		return true;

	}

}
