/*
 * Creates a customer on the server from form values and, once it exists, adds its first contact
 * and closes the calling screen with a result. The constructor stores every value; onPreExecute
 * shows a progress dialog; doInBackground runs createCustomer, which posts all values as a form
 * and records response, success and the returned customer id. onPostExecute runs showResult on the
 * UI thread, which dismisses the dialog and either starts CreateContactTask, returns RESULT_OK
 * with refresh extras and finishes, or toasts the server's errors. The context must be an
 * Activity, since showResult casts it to one.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

public class CreateCustomerTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Every form value is held as a string and posted unchanged under its matching field name in
     * createCustomer.
     */
    private String internalName, legalName, accountRepId, salesRepId, custAddress, custCity, custProvince,
            custPostalCode, custCountry, custPhone, custTollFree, custFax, billAddress, billCity,
            billProvince, billPostalCode, billCountry, billPhone, billFax, email, customerType, authorities,
            bond, podRequirements, customerRefNumRequired, creditStatus, creditTerms, creditAgreement,
            creditDbReport, creditelReport, creditOtherReport, creditTradeChecked, creditBankChecked,
            preferCanFunds;


    /**
     * Kept as a field so showResult can read the server's errors on failure.
     */
    private HttpResponse response;
    private String customerId;
    private boolean success;
    /**
     * Contact to attach after the customer exists; it is not sent in the customer request itself.
     */
    private ContactInfo contact;

    /**
     * Arguments come in the same order as the form pairs are later added, with the contact last;
     * they are stored without checks, so two swapped strings would go to the wrong fields
     * unnoticed.
     */
    public CreateCustomerTask(Context context, String internalName, String legalName, String accountRepId,
                              String salesRepId, String custAddress, String custCity, String custProvince,
                              String custPostalCode, String custCountry, String custPhone, String custTollFree,
                              String custFax, String billAddress, String billCity, String billProvince,
                              String billPostalCode, String billCountry, String billPhone, String billFax,
                              String email, String customerType, String authorities, String bond,
                              String podRequirements, String customerRefNumRequired, String creditStatus,
                              String creditTerms, String creditAgreement, String creditDbReport,
                              String creditelReport, String creditOtherReport, String creditTradeChecked,
                              String creditBankChecked, String preferCanFunds, ContactInfo contact) {
        this.context = context;
        this.internalName = internalName;
        this.legalName = legalName;
        this.accountRepId = accountRepId;
        this.salesRepId = salesRepId;
        this.custAddress = custAddress;
        this.custCity = custCity;
        this.custProvince = custProvince;
        this.custPostalCode = custPostalCode;
        this.custCountry = custCountry;
        this.custPhone = custPhone;
        this.custTollFree = custTollFree;
        this.custFax = custFax;
        this.billAddress = billAddress;
        this.billCity = billCity;
        this.billProvince = billProvince;
        this.billPostalCode = billPostalCode;
        this.billCountry = billCountry;
        this.billPhone = billPhone;
        this.billFax = billFax;
        this.email = email;
        this.customerType = customerType;
        this.authorities = authorities;
        this.bond = bond;
        this.podRequirements = podRequirements;
        this.customerRefNumRequired = customerRefNumRequired;
        this.creditStatus = creditStatus;
        this.creditTerms = creditTerms;
        this.creditAgreement = creditAgreement;
        this.creditDbReport = creditDbReport;
        this.creditelReport = creditelReport;
        this.creditOtherReport = creditOtherReport;
        this.creditTradeChecked = creditTradeChecked;
        this.creditBankChecked = creditBankChecked;
        this.preferCanFunds = preferCanFunds;
        this.contact = contact;
    }

    protected Void createCustomer(Void... params) {
        HttpClient client = new DefaultHttpClient();
        // A single POST to the customer create endpoint, with a new client made for each run of
        // the task.
        HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "customer", "create"));
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Each left-hand string is the form key the server reads; the value comes from the
            // constructor argument of the same meaning.
            pairs.add(new BasicNameValuePair("InternalName", internalName));
            pairs.add(new BasicNameValuePair("LegalName", legalName));
            pairs.add(new BasicNameValuePair("AccountRepID", accountRepId));
            pairs.add(new BasicNameValuePair("SalesRepID", salesRepId));
            pairs.add(new BasicNameValuePair("CustAddress", custAddress));
            pairs.add(new BasicNameValuePair("CustCity", custCity));
            pairs.add(new BasicNameValuePair("CustProvince", custProvince));
            pairs.add(new BasicNameValuePair("CustPostalCode", custPostalCode));
            pairs.add(new BasicNameValuePair("CustCountry", custCountry));
            pairs.add(new BasicNameValuePair("CustPhone", custPhone));
            pairs.add(new BasicNameValuePair("CustTollFree", custTollFree));
            pairs.add(new BasicNameValuePair("CustFAX", custFax));
            pairs.add(new BasicNameValuePair("BillAddress", billAddress));
            pairs.add(new BasicNameValuePair("BillCity", billCity));
            pairs.add(new BasicNameValuePair("BillProvince", billProvince));
            pairs.add(new BasicNameValuePair("BillPostalCode", billPostalCode));
            pairs.add(new BasicNameValuePair("BillCountry", billCountry));
            pairs.add(new BasicNameValuePair("BillPhone", billPhone));
            pairs.add(new BasicNameValuePair("BillFAX", billFax));
            pairs.add(new BasicNameValuePair("Email", email));
            pairs.add(new BasicNameValuePair("CustomerType", customerType));
            pairs.add(new BasicNameValuePair("Authorities", authorities));
            pairs.add(new BasicNameValuePair("Bond", bond));
            pairs.add(new BasicNameValuePair("PODRequirements", podRequirements));
            pairs.add(new BasicNameValuePair("CustomerRefNumRequired", customerRefNumRequired));
            pairs.add(new BasicNameValuePair("CreditStatus", creditStatus));
            pairs.add(new BasicNameValuePair("CreditTerms", creditTerms));
            pairs.add(new BasicNameValuePair("CreditAgreement", creditAgreement));
            pairs.add(new BasicNameValuePair("CreditDBReport", creditDbReport));
            pairs.add(new BasicNameValuePair("CreditelReport", creditelReport));
            pairs.add(new BasicNameValuePair("CreditOtherReport", creditOtherReport));
            pairs.add(new BasicNameValuePair("CreditTradeChecked", creditTradeChecked));
            pairs.add(new BasicNameValuePair("CreditBankChecked", creditBankChecked));
            pairs.add(new BasicNameValuePair("PreferCanFunds", preferCanFunds));

            // BranchID is fixed at "1" for every customer created here rather than taken from the
            // form.
            pairs.add(new BasicNameValuePair("BranchID", "1"));

            post.setEntity(new UrlEncodedFormEntity(pairs));
            // Blocking call; it runs on the background thread through doInBackground, so the UI
            // stays responsive.
            response = client.execute(post);

            JSONObject json = JsonResponse.toJsonObject(response);
            // hasNoErrors decides success from the parsed reply; an exception anywhere above skips
            // this and leaves success false.
            success = JsonResponse.hasNoErrors(json);
            // The returned id later becomes the customer id in the contact endpoint's path.
            customerId = JsonResponse.getReturnId(json);
        } catch (Exception e) {
            // Failures are only logged; success stays false and customerId null, so showResult
            // reports the error instead of starting the contact task.
            Log.w("Location Error", e.toString());
        }
        return null;
    }

    protected void showResult(Void result) {
        // Dismissed before branching, so the dialog closes on both success and failure.
        progressDialog.dismiss();
        if (success) {
            // The contact task runs on its own; this screen finishes without waiting for it, so a
            // contact failure shows only as that task's own toast.
            new CreateContactTask(context, contact, customerId).execute();
            Toast.makeText(context, "Successfully created Customer", Toast.LENGTH_SHORT).show();

            // Reuses the activity's own launch intent as the result data, adding a refresh flag
            // and the new customer's internal name for the caller to read.
            Intent returnIntent = ((Activity) context).getIntent();
            returnIntent.putExtra("customerRefresh", true);
            returnIntent.putExtra("customerCreated", internalName);
            ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
            ((Activity) context).finish();
        } else {
            // The message is parsed from the stored response of the failed request.
            Toast.makeText(context,
                    JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return createCustomer(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Customer", "Creating your customer");
    }

}
