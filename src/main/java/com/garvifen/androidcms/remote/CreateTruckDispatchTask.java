/*
 * Background task that posts a new dispatch as a URL-encoded form to the API's Dispatch/create
 * endpoint, then reports the result on the UI thread. doInBackground runs createDispatch, which
 * stores the HTTP response, a success flag and the returned id in fields; onPostExecute then reads
 * those fields in showResult. AsyncTask makes writes done in doInBackground visible to
 * onPostExecute, which is why plain fields are enough to carry the results.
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

/**
 * Creates a dispatch from the tractor and user-defined fields. On success it starts
 * CreateDispatchRouteTask with the returned id, so the route plan is posted against that dispatch.
 */
public class CreateTruckDispatchTask extends AsyncTask<Void,Integer, Void> {
	
    /**
     * Used to build the API URL, the dialog, the toasts and the follow-up route task.
     */
    private Context context;		
    /**
     * Sent as MovedByTractorID.
     */
    private String movedByTractorId;
	private String userDef1;
	private String userDef2;
	private String userDef3;
	private String userDef4;
	/**
	 * The four UserDef and four UserDefFlag values are sent as given, under form names that match
	 * their own.
	 */
	private String userDefFlag1;
	private String userDefFlag2;
	private String userDefFlag3;
	private String userDefFlag4;
	/**
	 * Set from the server's reply, so it only holds a value after createDispatch has run.
	 */
	private String dispatchId;
	/**
	 * Not sent with this request. It is passed on unchanged to the route task.
	 */
	private ArrayList routes;
    private ProgressDialog progressDialog;
    /**
     * Kept so showResult can build the error message from it on failure.
     */
    private HttpResponse response;
    /**
     * Stays false when the request throws, which sends showResult to its error branch.
     */
    private boolean success;
    
    public CreateTruckDispatchTask(Context context, 
    		String movedByTractorId,
    		String userDef1,		
			String userDef2,
			String userDef3,
			String userDef4,
			String userDefFlag1,
			String userDefFlag2,
			String userDefFlag3,
			String userDefFlag4,
			ArrayList routes) {
    	this.context = context;
    	this.movedByTractorId = movedByTractorId;
    	this.userDef1 = userDef1;
    	this.userDef2 = userDef2;
    	this.userDef3 = userDef3;
    	this.userDef4 = userDef4;
    	this.userDefFlag1 = userDefFlag1;
    	this.userDefFlag2 = userDefFlag2;
    	this.userDefFlag3 = userDefFlag3;
    	this.userDefFlag4 = userDefFlag4;
    	// The caller's list reference is stored as it is, so any later change the caller makes to
    	// that list reaches the route task.
    	this.routes = routes;
    }
	 
	 
	 /**
	  * Runs on the worker thread. The nine form fields are added in a fixed order, and the reply
	  * is parsed into JSON once and then read for both the error check and the return id.
	  */
	 protected Void createDispatch(Void... params){
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	Log.w("create", DbConnection.buildApiUrl(context, "Dispatch", "create"));
	    	HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "Dispatch", "create"));
	    	try {
		        List nameValuePairs = new ArrayList();
		        nameValuePairs.add(new BasicNameValuePair("MovedByTractorID", movedByTractorId)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef1", userDef1)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef2", userDef2)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef3", userDef3)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDef4", userDef4)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDefFlag1", userDefFlag1)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDefFlag2", userDefFlag2)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDefFlag3", userDefFlag3)); 
		        nameValuePairs.add(new BasicNameValuePair("UserDefFlag4", userDefFlag4)); 
		        rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        		        
		        // Blocks this worker thread until the server replies or the client gives up.
		        response = client.execute(rq);
		        JSONObject json = JsonResponse.toJsonObject(response);
		        
		        // A reply that lists errors leaves success false but is still read for a return id
		        // below.
		        success = JsonResponse.hasNoErrors(json);
		        // Read from the same reply as success. The route task puts this id first in every
		        // routePlan entry.
		        dispatchId = JsonResponse.getReturnId(json);
		        Log.w("CreatedDispatch", dispatchId);
	    		
	    	} catch (Exception e){
	    		// Every failure, from the network to JSON parsing, is only logged, and the fields
	    		// set before the failure keep their values.
	    		Log.w("Dispatch Error", e.toString());
	    	}
	    	
	    	
	    	// Nothing is passed to onPostExecute; the results travel in fields.
	    	return null;
	    }
	 
	 
	 /**
	  * This dialog is dismissed before the route task opens its own, so only one progress dialog
	  * is on screen at a time.
	  */
	 protected void showResult(Void result){
		progressDialog.dismiss();

			if (success){
				Toast.makeText(context, "Successfully created Dispatch", Toast.LENGTH_SHORT).show();
				// Started here rather than in doInBackground, because an AsyncTask must be
				// executed from the UI thread.
				new CreateDispatchRouteTask(context, dispatchId, routes).execute();
			}
		 else {
		 // The failure toast shows the message that JsonResponse.parseResultErrors builds from the
		 // stored response.
		 Toast.makeText(context, JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();	
		 }
	 }
	 
	 protected void onPreExecute(){
		 super.onPreExecute();
		 // Shown before the request starts and dismissed in showResult.
		 progressDialog = ProgressDialog.show(context, "Dispatch", "Creating");
	 }
	 
	
	 /**
	  * Runs createDispatch on the worker thread, where no view or dialog may be touched.
	  */
	 protected Void doInBackground(Void... params) {
	    return createDispatch(params);
	 }

	  /**
	   * Runs on the UI thread after doInBackground returns, which is why showResult can dismiss
	   * the dialog, show toasts and start another task.
	   */
	  protected void onPostExecute(Void result) {
		 showResult(result);
	  }
	  
	
}
