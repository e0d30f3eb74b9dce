/*
 * Posts a truck's availability, meaning its date, weight, length, load types, origin, destination
 * and rate, to the server's LMEquipmentAvailable create endpoint on a background thread, then
 * reports the outcome on the UI thread. The constructor only stores values. onPreExecute shows a
 * progress dialog. doInBackground delegates to createAvailability, which sends the form and sets
 * the success and response fields. onPostExecute hands off to showResult, which reads those fields
 * to dismiss the dialog, show a toast and close the Activity on success. The context must be an
 * Activity, because showResult casts it.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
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

public class AdvertiseEquipmentTask extends AsyncTask<Void,Integer, Void> {
	
    private Context context;		
    /**
     * Filled from the constructor's last parameter, unitNumber, and posted as TractorUnitNum.
     */
    private String tractorUnitNum;
	private String lmLocalTractorId;
    private String availableDate;
	private String availableWeight;
	private String availableLength;
	private String availableForFL;
    private String availableForLTL;
	private String equipmentAvailable;
	private String originCity;
	private String originState;
	private String originRadius;
    private String destinationCity;
	private String destinationState;
	private String rate;
	private String canFunds;
    private String notes;
    private ProgressDialog progressDialog;
    /**
     * Written by the background thread and read in showResult once it has finished; it stays null
     * if anything throws before execute returns.
     */
    private HttpResponse response;
    /**
     * Defaults to false, so a task whose request throws reports failure.
     */
    private boolean success;
    
    /**
     * The positional order here differs from the field order: notes comes second and unitNumber
     * comes last, so callers must follow this parameter list.
     */
    public AdvertiseEquipmentTask(Context context,
			String notes,
    		String lmLocalTractorId,
    		String availableDate,
    		String availableWeight,		
			String availableLength,
			String availableForFL,
			String availableForLTL,
			String equipmentAvailable,
			String originCity,
			String originState,
    		String originRadius,
    		String destinationCity,
    		String destinationState,
			String rate,
			String canFunds,
			String unitNumber){
    	   this.notes = notes;
    	   	this.context = context;
    		this.lmLocalTractorId = lmLocalTractorId;
    		this.availableDate = availableDate;
    		this.availableWeight = availableWeight;
    		this.availableLength = availableLength;
    		this.availableForFL = availableForFL;
    		this.availableForLTL = availableForLTL;
    		this.equipmentAvailable = equipmentAvailable;
    		this.originCity = originCity;
    		this.originState = originState;
    		this.originRadius = originRadius;
    		this.destinationCity = destinationCity;
    		this.destinationState = destinationState;
    		this.rate = rate;
    		this.canFunds = canFunds;
			this.tractorUnitNum = unitNumber;
	}
	 
	 
	    /**
	     * Runs on the worker thread through doInBackground and always returns null; its outcome
	     * reaches showResult only through the success and response fields.
	     */
	    protected Void createAvailability(Void... params){
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	Log.w("create", DbConnection.buildApiUrl(context, "LMEquipmentAvailable", "create"));
	    	HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "LMEquipmentAvailable", "create"));
	    	try {
		        // Sixteen form fields, each value sent exactly as it was passed to the
		        // constructor.
		        List nameValuePairs = new ArrayList();
		        nameValuePairs.add(new BasicNameValuePair("LMLocalTractorID", lmLocalTractorId)); 
		        nameValuePairs.add(new BasicNameValuePair("AvailableDate", availableDate));
		        nameValuePairs.add(new BasicNameValuePair("AvailableWeight", availableWeight));
		        nameValuePairs.add(new BasicNameValuePair("AvailableLength", availableLength)); 
		        nameValuePairs.add(new BasicNameValuePair("AvailableForFL", availableForFL)); 
		        nameValuePairs.add(new BasicNameValuePair("AvailableForLTL", availableForLTL)); 
		        nameValuePairs.add(new BasicNameValuePair("EquipmentAvailable", equipmentAvailable)); 
		        nameValuePairs.add(new BasicNameValuePair("OriginCity", originCity));
		        nameValuePairs.add(new BasicNameValuePair("OriginState", originState)); 
		        nameValuePairs.add(new BasicNameValuePair("OriginRadius", originRadius)); 
		        nameValuePairs.add(new BasicNameValuePair("DestinationCity", destinationCity));
		        nameValuePairs.add(new BasicNameValuePair("DestinationState", destinationState));
		        nameValuePairs.add(new BasicNameValuePair("Rate", rate));
		        nameValuePairs.add(new BasicNameValuePair("CanFunds", canFunds));
		        nameValuePairs.add(new BasicNameValuePair("Notes", notes));
		        nameValuePairs.add(new BasicNameValuePair("TractorUnitNum", tractorUnitNum));


		        // The pairs become an application/x-www-form-urlencoded body; an encoding failure
		        // is handled by the catch below.
		        rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        		        
		        response = client.execute(rq);
		        JSONObject json = JsonResponse.toJsonObject(response);
		        
		        // True only when JsonResponse reports no errors in the parsed reply.
		        success = JsonResponse.hasNoErrors(json);

	    	} catch (Exception e){
	    		// Network, encoding and JSON failures all end here and are only logged; success
	    		// keeps its default of false.
	    		Log.w("Order Error", e.toString());
	    	}
	    	
	    	
	    	return null;
	    }
	 
	 
	 /**
	  * Runs on the UI thread after the background work, so it can touch the dialog and show
	  * toasts.
	  */
	 protected void showResult(Void result){
		progressDialog.dismiss();

			if (success){
				Toast.makeText(context, "Successfully advertised", Toast.LENGTH_SHORT).show();
                ((Activity)context).finish();
			}
		 else {
		 // On failure the message shown is parsed from the raw response stored by the background
		 // step.
		 Toast.makeText(context, JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();	
		 }
	 }
	 
	 protected void onPreExecute(){
		 super.onPreExecute();
		 // Kept in a field so showResult can dismiss it.
		 progressDialog = ProgressDialog.show(context, "Equipment Available", "Creating");
	 }
	 
	
	 protected Void doInBackground(Void... params) {
	    return createAvailability(params);
	 }

	  protected void onPostExecute(Void result) {
		 showResult(result);
	  }
	  
	
}
