/*
 * Creates a quote on the server by POSTing one form built from the constructor's strings, then
 * hands the charge list to CreateReceivablesForQuoteTask under the new quote id. The AsyncTask
 * lifecycle sets the order of calls. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground runs createQuote off the UI thread and stores its outcome in created, quoteId and
 * lastResponse. onPostExecute then calls onQuoteCreated on the UI thread, which reads those fields
 * to pick between the success chain and an error toast.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateQuoteTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Used to build the API URL, show the dialog and toasts, and start the follow-up task. That
	 * task casts it to Activity, so callers must pass an Activity.
	 */
	private Context context;	
	private String customerId;
	private String contactId;
	private String contact2Id;
	private String serviceCodeId;
	private String commodity;
	private String packages;
	private String packagesUom;
	private String length;
	private String width;
	private String height;
	private String weight;
	private String nmfcClass;	
	private String originLocationId;
	private String originCompanyName;
	private String originAddress;
	private String originCity;
	private String originProvince;
	private String originCountry;
	private String originPostalCode;
	private String destLocationId;
	private String destCompanyName;
	private String destAddress;
	private String destCity;
	private String destProvince;
	private String destCountry;
	private String destPostalCode;
	private String shipDate;
	private String deliveryDate;
	private String followUpDate;
	private String effectiveDate;
	private String issueDate;
	private String expiryDate;
	private String salesRepId;
	private String accountRepId;
	private String assignedToId;
	private String branchId;
	/**
	 * Not sent with the quote form. It is only handed to CreateReceivablesForQuoteTask, which
	 * casts each element to ReceivableCharge.
	 */
	private List charges;
	
	/**
	 * Assigned in onPreExecute and dismissed in onQuoteCreated, so it is null if the task is
	 * driven other than through execute().
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Filled from the create response and used as the path part for the follow-up charge requests.
	 */
	private String quoteId;
	
	/**
	 * Starts false, so an exception before the response is parsed leads to the error branch.
	 */
	private boolean created;
	
	/**
	 * Kept so that onQuoteCreated can pull the server's error message from the raw response when
	 * creation fails.
	 */
	private HttpResponse lastResponse;
	
	/**
	 * Only stores the values. No field is checked or converted here, and each one is sent exactly
	 * as given.
	 */
	public CreateQuoteTask(Context context, String customerId,
			String contactId, String contact2Id, String serviceCodeId,
			String commodity, String packages, String packagesUom,
			String length, String width, String height, String weight,
			String nmfcClass, String originLocationId,
			String originCompanyName, String originAddress, String originCity,
			String originProvince, String originCountry,
			String originPostalCode, String destLocationId,
			String destCompanyName, String destAddress, String destCity,
			String destProvince, String destCountry, String destPostalCode,
			String shipDate, String deliveryDate, String followUpDate,
			String effectiveDate, String issueDate, String expiryDate, String salesRepId,
			String accountRepId, String assignedToId, String branchId, List charges) {
		
		this.context = context;
		
		this.customerId = customerId;
		this.contactId = contactId;
		this.contact2Id = contact2Id;
		this.serviceCodeId = serviceCodeId;
		this.commodity = commodity;
		this.packages = packages;
		this.packagesUom = packagesUom;
		this.length = length;
		this.width = width;
		this.height = height;
		this.weight = weight;
		this.nmfcClass = nmfcClass;
		this.originLocationId = originLocationId;
		this.originCompanyName = originCompanyName;
		this.originAddress = originAddress;
		this.originCity = originCity;
		this.originProvince = originProvince;
		this.originCountry = originCountry;
		this.originPostalCode = originPostalCode;
		this.destLocationId = destLocationId;
		this.destCompanyName = destCompanyName;
		this.destAddress = destAddress;
		this.destCity = destCity;
		this.destProvince = destProvince;
		this.destCountry = destCountry;
		this.destPostalCode = destPostalCode;
		this.shipDate = shipDate;
		this.deliveryDate = deliveryDate;
		this.followUpDate = followUpDate;
		this.effectiveDate = effectiveDate;
		this.issueDate = issueDate;
		this.expiryDate = expiryDate;
		this.salesRepId = salesRepId;
		this.accountRepId = accountRepId;
		this.assignedToId = assignedToId;
		this.branchId = branchId;
		this.charges = charges;
	}

	/**
	 * Returns null in every case; the outcome reaches onQuoteCreated only through the created,
	 * quoteId and lastResponse fields. Each run opens its own DefaultHttpClient.
	 */
	protected Void createQuote(Void... arg0) {
		HttpClient httpClient = new DefaultHttpClient();
		Log.w("create", com.garvifen.androidcms.net.DbConnection
				.buildApiUrl(context, "quote", "createQuote"));
		HttpPost httpPost = new HttpPost(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "quote", "create"));

		JSONObject jsonObject;
		try {
			// Thirty-six key/value pairs are added in fixed groups: ids, package dimensions,
			// origin, destination, dates and staff. The keys are the form names the server reads.
			List nameValuePairs = new ArrayList();
			
			nameValuePairs.add(new BasicNameValuePair("CustomerID", customerId));
			nameValuePairs.add(new BasicNameValuePair("ContactID", contactId));
			nameValuePairs.add(new BasicNameValuePair("Contact2ID", contact2Id));
			nameValuePairs.add(new BasicNameValuePair("ServiceCodeID", serviceCodeId));
			
			nameValuePairs.add(new BasicNameValuePair("Commodity", commodity));
			nameValuePairs.add(new BasicNameValuePair("Packages", packages));
			nameValuePairs.add(new BasicNameValuePair("PackagesUOM", packagesUom));
			nameValuePairs.add(new BasicNameValuePair("Length", length));
			nameValuePairs.add(new BasicNameValuePair("Width", width));
			nameValuePairs.add(new BasicNameValuePair("Height", height));
			nameValuePairs.add(new BasicNameValuePair("Weight", weight));
			nameValuePairs.add(new BasicNameValuePair("NMFCClass", nmfcClass));
			
			nameValuePairs.add(new BasicNameValuePair("OriginLocationID", originLocationId));
			nameValuePairs.add(new BasicNameValuePair("OriginCompanyName", originCompanyName));
			nameValuePairs.add(new BasicNameValuePair("OriginAddress", originAddress));
			nameValuePairs.add(new BasicNameValuePair("OriginCity", originCity));
			nameValuePairs.add(new BasicNameValuePair("OriginProvince", originProvince));
			nameValuePairs.add(new BasicNameValuePair("OriginCountry", originCountry));
			nameValuePairs.add(new BasicNameValuePair("OriginPostalCode", originPostalCode));
			
			nameValuePairs.add(new BasicNameValuePair("DestLocationID", destLocationId));
			nameValuePairs.add(new BasicNameValuePair("DestCompanyName", destCompanyName));
			nameValuePairs.add(new BasicNameValuePair("DestAddress", destAddress));
			nameValuePairs.add(new BasicNameValuePair("DestCity", destCity));
			nameValuePairs.add(new BasicNameValuePair("DestProvince", destProvince));
			nameValuePairs.add(new BasicNameValuePair("DestCountry", destCountry));
			nameValuePairs.add(new BasicNameValuePair("DestPostalCode", destPostalCode));
			
			nameValuePairs.add(new BasicNameValuePair("ShipDate", shipDate));
			nameValuePairs.add(new BasicNameValuePair("DeliveryDate", deliveryDate));
			nameValuePairs.add(new BasicNameValuePair("FollowUpDate", followUpDate));
			nameValuePairs.add(new BasicNameValuePair("EffectiveDate", effectiveDate));
			nameValuePairs.add(new BasicNameValuePair("IssueDate", issueDate));
			nameValuePairs.add(new BasicNameValuePair("ExpiryDate", expiryDate));
			
			nameValuePairs.add(new BasicNameValuePair("SalesRepID", salesRepId));
			nameValuePairs.add(new BasicNameValuePair("AccountRepID", accountRepId));
			nameValuePairs.add(new BasicNameValuePair("AssignedToID", assignedToId));
			nameValuePairs.add(new BasicNameValuePair("BranchID", branchId));


			// UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded body.
			// Its constructor can throw on encoding, which the catch below absorbs.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// This is a blocking network call. Android rejects network calls on the main thread,
			// which is why this runs from doInBackground.
			lastResponse = httpClient.execute(httpPost);
			jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(lastResponse);
			// created and quoteId come from the same parsed object. quoteId is read even when the
			// response reports errors.
			created = com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject);
			quoteId = com.garvifen.androidcms.net.JsonResponse.getReturnId(jsonObject);
			Log.w("CreateQuote", quoteId);
		} catch (Exception e) {
			// Every failure while building, sending or parsing ends here, and the task still
			// proceeds to onPostExecute.
			Log.w("Quote Error", e.toString());
		}

		return null;
	}

	protected void onQuoteCreated(Void result) {
		
		// The dialog is dismissed before either branch, so it never stays on screen over the toast
		// or the next task's dialog.
		progressDialog.dismiss();
		
		if (created) {
			
			Toast.makeText(context, "Successfully created Quote" , Toast.LENGTH_SHORT).show();
			
			// The activity is not closed here. CreateReceivablesForQuoteTask finishes it once the
			// charges succeed, so a charge failure leaves the user on the screen.
			new CreateReceivablesForQuoteTask(context, charges, quoteId).execute();
			 
		} else {
			// The message is parsed from the stored HttpResponse, not from the JSONObject built in
			// createQuote.
			String error = com.garvifen.androidcms.net.JsonResponse.parseResultErrors(lastResponse)
					.getMessage();
			
			Toast.makeText(context, error , Toast.LENGTH_SHORT).show();
			
		}
		
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Runs on a worker thread; the Void... arguments are passed through and ignored.
		return createQuote(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		// AsyncTask calls this on the UI thread after doInBackground returns, so the toasts and
		// dialog calls are made there.
		onQuoteCreated(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before doInBackground starts, so the dialog exists by the time onQuoteCreated
		// dismisses it.
		progressDialog = ProgressDialog.show(context, "Quote", "Creating");
		
	}
	
}
