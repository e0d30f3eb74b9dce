/*
 * Edits a customer's credit settings: the terms and limit text fields, six report and reference
 * check boxes, and a radio group for credit status. onCreate binds the views, reads the customer
 * id and the two edit flags from the intent extras, and starts a CustomerFullLoader tagged with
 * this activity. populateFields fills the views from a JSON record and only then builds the list
 * of field updaters. saveCredit, reached through the update button's listener, walks that list and
 * sends the changed entries plus the status through UpdateStatementsTask.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.FieldEntry;
import com.garvifen.androidcms.forms.CheckBoxField;
import com.garvifen.androidcms.forms.FormField;
import com.garvifen.androidcms.forms.TextField;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.CustomerFullLoader;
import com.garvifen.androidcms.remote.UpdateStatementsTask;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class CustomerCreditActivity extends AppCompatActivity {

    private RadioGroup creditStatusGroup;
    private EditText creditTermsEditText;
    private EditText creditLimitEditText;
    private CheckBox creditAgreementCheckBox;
    private CheckBox dunBradStreetCheckBox;
    private CheckBox creditelReportCheckBox;
    private CheckBox otherCreditReportCheckBox;
    private CheckBox tradeReferencesCheckBox;
    private CheckBox bankReferencesCheckBox;
    private TextView termsLabel;
    private TextView limitLabel;

    private boolean canEditTerms;
    private boolean canEditLimit;

    private String customerId;

    private DecimalFormat amountFormat;

    /**
     * Raw list of FormField objects, cast back at each use in saveCredit; it stays empty until
     * populateFields succeeds.
     */
    private ArrayList fieldUpdaters;

    public CustomerCreditActivity() {
        // The pattern always gives two decimals, for example 2500 becomes "2500.00" and 0.5
        // becomes "0.50".
        amountFormat = new DecimalFormat("0.00");
        fieldUpdaters = new ArrayList();
    }

    private void loadIntentExtras(){
        this.customerId = getIntent().getStringExtra("customerID");
        // Bundle.getBoolean returns false for an absent key, so a missing flag hides the matching
        // field.
        this.canEditLimit = getIntent().getExtras().getBoolean("canEditLimit");
        this.canEditTerms = getIntent().getExtras().getBoolean("canEditTerms");
        // The loader is handed this activity and the customer id. populateFields writes to the
        // view fields, so bindViews must run before this in onCreate.
        new CustomerFullLoader(this, this.customerId, ActivityName.CustomerCreditActivity);
    }

    private void applyEditPermissions(){
        // Hidden fields still get updaters in buildFieldUpdaters and can still be sent if their
        // updater reports a change.
        if(!this.canEditTerms){
            creditTermsEditText.setVisibility(View.GONE);
            termsLabel.setVisibility(View.GONE);
        }
        if(!this.canEditLimit) {
            creditLimitEditText.setVisibility(View.GONE);
            limitLabel.setVisibility(View.GONE);
        }
    }

    private void bindViews(){
        this.creditStatusGroup = (RadioGroup) findViewById(R.id.customerCreditRadioGroup);
        this.creditTermsEditText = (EditText) findViewById(R.id.customerCreditCreditTermsEditText);
        this.creditLimitEditText = (EditText) findViewById(R.id.customerCreditLimitEditText);
        this.creditAgreementCheckBox = (CheckBox) findViewById(R.id.customerCreditCreditAgreementCheckBox);
        this.dunBradStreetCheckBox = (CheckBox) findViewById(R.id.customerCreditDunBradStreetCheckBox);
        this.creditelReportCheckBox = (CheckBox) findViewById(R.id.customerCreditCreditelReportCheckBox);
        this.otherCreditReportCheckBox = (CheckBox) findViewById(R.id.customerCreditOtherCreditReportCheckBox);
        this.tradeReferencesCheckBox = (CheckBox) findViewById(R.id.customerCreditTradeReferencesCheckedCheckBox);
        this.bankReferencesCheckBox = (CheckBox) findViewById(R.id.customerCreditBankReferencesCheckedCheckBox);
        this.termsLabel = (TextView) findViewById(R.id.customerCreditTermsLabel);
        this.limitLabel = (TextView) findViewById(R.id.customerCreditLimitLabel);
        this.bindUpdateButton();
    }

    private void bindUpdateButton(){
        ((Button) findViewById(R.id.customerCreditUpdateButton)).setOnClickListener(new CustomerCreditClickListener(this));
    }

    /**
     * Runs only at the end of a successful populateFields, so every updater is created after its
     * view holds the loaded value. The string keys name the entries sent to UpdateStatementsTask.
     */
    private void buildFieldUpdaters(){
        this.fieldUpdaters.add(new TextField(this.creditTermsEditText, "updateCreditTerms"));
        this.fieldUpdaters.add(new TextField(this.creditLimitEditText, "updateCreditAmount"));
        this.fieldUpdaters.add(new CheckBoxField(this.creditAgreementCheckBox, "updateCreditAgreement"));
        this.fieldUpdaters.add(new CheckBoxField(this.dunBradStreetCheckBox, "updateCreditDBReport"));
        this.fieldUpdaters.add(new CheckBoxField(this.creditelReportCheckBox, "updateCreditelReport"));
        this.fieldUpdaters.add(new CheckBoxField(this.otherCreditReportCheckBox, "updateCreditOtherReport"));
        this.fieldUpdaters.add(new CheckBoxField(this.tradeReferencesCheckBox, "updateCreditTradeChecked"));
        this.fieldUpdaters.add(new CheckBoxField(this.bankReferencesCheckBox, "updateCreditBankChecked"));
    }

    /**
     * Only fields whose isChanged is true are sent. The credit status is always appended, as
     * the checked index turned into a string, for example "2".
     */
    final void saveCredit(){
        ArrayList<FieldEntry> parameterSet = new ArrayList();
        for(Object fieldUpdater : fieldUpdaters) {
            if(((FormField) fieldUpdater).isChanged()) {
                parameterSet.add(((FormField) fieldUpdater).getEntry());
            }
        }
        parameterSet.add(new FieldEntry("updateCreditStatus", ViewUtils.getCheckedIndex(creditStatusGroup) + ""));
        // The request goes out with the id read from the intent in loadIntentExtras.
        new UpdateStatementsTask(this, this.customerId, parameterSet).execute();
    }

    public void populateFields(JSONObject jsonObject) {
        try {
            // Any missing key or wrong type throws JSONException, which skips the remaining
            // setters and buildFieldUpdaters. A later save then sends only the credit status.
            int creditStatus = jsonObject.getInt("CreditStatus");
            this.creditTermsEditText.setText(jsonObject.getString("CreditTerms"));
            this.creditLimitEditText.setText(this.amountFormat.format(jsonObject.getDouble("CreditAmount")));
            this.creditAgreementCheckBox.setChecked(jsonObject.getBoolean("CreditAgreement"));
            this.dunBradStreetCheckBox.setChecked(jsonObject.getBoolean("CreditDBReport"));
            this.creditelReportCheckBox.setChecked(jsonObject.getBoolean("CreditelReport"));
            this.otherCreditReportCheckBox.setChecked(jsonObject.getBoolean("CreditOtherReport"));
            this.tradeReferencesCheckBox.setChecked(jsonObject.getBoolean("CreditTradeChecked"));
            this.bankReferencesCheckBox.setChecked(jsonObject.getBoolean("CreditBankChecked"));
            ((RadioButton) creditStatusGroup.getChildAt(creditStatus)).setChecked(true);
            buildFieldUpdaters();
        }catch(Exception e){
            Log.w("credit", e.toString());
            Toast.makeText(this, "Unable to populate Customer Information", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_credit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        setTitle("Edit Customer Credit");
        // Keeps the keyboard closed when the screen opens, even though an edit text may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.bindViews();
        this.loadIntentExtras();

        this.applyEditPermissions();
    }
}
