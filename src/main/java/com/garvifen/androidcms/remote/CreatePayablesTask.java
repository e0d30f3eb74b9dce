/*
 * Posts each payable charge in a list to the Bill createPayable endpoint, one request per charge,
 * on a background thread. It shows a toast only if something failed. It shows no progress dialog
 * and finishes no Activity. success starts true and is cleared by any failed reply or exception,
 * so the single outcome covers the whole batch.
 */
package com.garvifen.androidcms.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.PayableCharge;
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

public class CreatePayablesTask extends AsyncTask<Void,Integer, Void> {
	
    private Context context;
    private ArrayList payables;
    private String billId;
    /**
     * Starts true so an empty list reports no error; each reply is AND-ed in.
     */
    private boolean success = true;

    
    
    public CreatePayablesTask(Context context, ArrayList payables, String billId) {
    	this.context = context;
    	this.payables = payables;
    	this.billId = billId; 
    }
	  
	 protected Void createPayables(Void... params){
		// One request per payable. The list must hold only PayableCharge objects, or the cast fails
		// while iterating.
		for (PayableCharge payable: (ArrayList<PayableCharge>) payables){	    	
	    	
	    	// A fresh client and request are built for every charge.
	    	HttpClient client = new DefaultHttpClient();
	    	// billId is put ahead of the action, so billId "42" gives the action path
	    	// "42/createPayable".
	    	Log.w("payable", DbConnection.buildApiUrl(context, "Bill", billId + "/createPayable"));
	    	HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "Bill", billId + "/createPayable"));
	    	try {
		        List nameValuePairs = new ArrayList();
		        // Numeric getters are turned into text by concatenating an empty string.
		        nameValuePairs.add(new BasicNameValuePair("PayableChargeTypeID", payable.getTypeId() + ""));
		        nameValuePairs.add(new BasicNameValuePair("Description", payable.getDescription()));
		        nameValuePairs.add(new BasicNameValuePair("Units", payable.getUnits() + ""));
		        nameValuePairs.add(new BasicNameValuePair("UnitRate", payable.getUnitRate() + ""));
		        nameValuePairs.add(new BasicNameValuePair("Tax1", payable.getTax1() + ""));
		        nameValuePairs.add(new BasicNameValuePair("Tax1TypeID", payable.getTax1TypeId() + ""));
		        nameValuePairs.add(new BasicNameValuePair("Tax2", payable.getTax2() + ""));
		        nameValuePairs.add(new BasicNameValuePair("Tax2TypeID", payable.getTax2TypeId() + ""));
		        rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        		        
		        HttpResponse response = client.execute(rq);
		        // Once any charge fails, &= keeps success false, but the remaining charges are
		        // still sent.
		        success &= JsonResponse.hasNoErrors(JsonResponse.toJsonObject(response));
	    		
	    	} catch (Exception e){
	    		Log.w("Payable Error", e.toString());
	    		// An exception on one charge is logged and marks the batch as failed, and the loop
	    		// goes on to the next charge.
	    		success = false;
	    	}
	    }
	    
	    return null;
    }
	 
	 protected void showResult(Void result){
		 // Success is silent; only a failure produces a toast.
		 if(!success){
			 Toast.makeText(context, "Error creating one more Payables, Please check created dispatch", Toast.LENGTH_SHORT).show(); 
		 }
	 }
	 
	 protected void onPreExecute(){
		 // Nothing is shown while the requests run.
		 super.onPreExecute();
	 }
	
	
	 protected Void doInBackground(Void... params) {
	    return createPayables(params);
	 }

	  protected void onPostExecute(Void result) {
		 showResult(result);
	  }
	  
	
}
