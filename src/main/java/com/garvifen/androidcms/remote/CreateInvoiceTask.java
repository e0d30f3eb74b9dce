/*
 * Creates an invoice through the mobile createInvoice endpoint, then chains into
 * CreateShipmentsTask with the id the server returns. createInvoice runs in the background, posts
 * only the header fields, and records success, response and invoiceId. showResult runs on the UI
 * thread: it dismisses the dialog and, on success, starts the shipments task with both stored
 * lists and the new id. Unlike the sibling tasks it does not finish the Activity itself.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateInvoiceTask extends AsyncTask<Void,Integer, Void> {
	
    private Context context;		
    private String customerId;
    private String contactId;
    private String outstanding;
	private String podRequirements;
    private String userDef1;
	private String userDef2;
	private String userDef3;
	private String userDef4;
	private String customerRefNum;
	/**
	 * Holds the id from the server's reply and is handed to the shipments task; it stays null if
	 * the request throws first.
	 */
	private String invoiceId;
	/**
	 * Neither list is posted with the invoice itself.
	 */
	private List shipments;
	/**
	 * Passed through unchanged to CreateShipmentsTask.
	 */
	private List receivables;
    private ProgressDialog progressDialog;
    private HttpResponse response;
    private boolean success;
    
    public CreateInvoiceTask(Context context, 
    		String customerId,
    		String contactId,
			String customerRefNum,
			String podRequirements,
    		String userDef1,		
			String userDef2,
			String userDef3,
			String userDef4,
			String outstanding,
			List shipments,
			List receivables){
    	this.context = context;
    	this.customerId = customerId;
    	this.contactId = contactId;
    	this.customerRefNum = customerRefNum;
    	this.podRequirements = podRequirements;
    	this.userDef1 = userDef1;
    	this.userDef2 = userDef2;
    	this.userDef3 = userDef3;
    	this.userDef4 = userDef4;
    	// Arguments are positional Strings, so callers must follow the parameter order, not the
    	// field order.
    	this.shipments = shipments;
    	this.receivables = receivables;
    	this.outstanding = outstanding;
    }
	 
	 
	    protected Void createInvoice(Void... params){
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	Log.w("create", DbConnection.buildApiUrl(context, "mobile", "createInvoice"));
	    	HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "mobile", "createInvoice"));
	    	try {
		        List nameValuePairs = new ArrayList();
		        nameValuePairs.add(new BasicNameValuePair("CustomerID", customerId)); 
		        nameValuePairs.add(new BasicNameValuePair("ContactID", contactId));
		        nameValuePairs.add(new BasicNameValuePair("CustomerRefNum", customerRefNum));
		        nameValuePairs.add(new BasicNameValuePair("PODRequirements", podRequirements)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef1", userDef1)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef2", userDef2)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef3", userDef3)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef4", userDef4)); 
		        // Concatenating an empty string leaves a String unchanged but turns a null
		        // outstanding into the text "null".
		        nameValuePairs.add(new BasicNameValuePair("Outstanding", outstanding + "")); 
		        

		        rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        		        
		        response = client.execute(rq);
		        JSONObject json = JsonResponse.toJsonObject(response);
		        
		        success = JsonResponse.hasNoErrors(json);
		        // The id is read whether or not the reply had errors, but it is only used on the
		        // success branch.
		        invoiceId = JsonResponse.getReturnId(json);
		        Log.w("CreatedInvoice", invoiceId);
	    		
	    	} catch (Exception e){
	    		Log.w("Order Error", e.toString());
	    	}
	    	
	    	
	    	return null;
	    }
	 
	 
	 protected void showResult(Void result){
		progressDialog.dismiss();

			if (success){
				Toast.makeText(context, "Successfully created Order", Toast.LENGTH_SHORT).show();
				// The shipments task starts only after the invoice exists, so it can receive
				// invoiceId; by this point the dialog is already dismissed.
				new CreateShipmentsTask(context, shipments, invoiceId, receivables).execute();
			}
		 else {
		 // On failure no shipments or receivables are sent, and the message comes from the stored
		 // response.
		 Toast.makeText(context, JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();	
		 }
	 }
	 
	 protected void onPreExecute(){
		 super.onPreExecute();
		 // Kept in a field so showResult can dismiss it.
		 progressDialog = ProgressDialog.show(context, "Invoice", "Creating");
	 }
	 
	
	 protected Void doInBackground(Void... params) {
	    return createInvoice(params);
	 }

	  protected void onPostExecute(Void result) {
		 showResult(result);
	  }
	  
	
}
