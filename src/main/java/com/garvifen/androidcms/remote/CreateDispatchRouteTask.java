/*
 * Sends a dispatch's ordered stops to the Dispatch createRoute endpoint as one form post on a
 * background thread. On success it shows a toast and finishes the calling Activity. Each element
 * of routes becomes one indexed routePlan field. createRoutePlan writes success and response, and
 * showResult reads them after AsyncTask returns control to the UI thread.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.DispatchLocation;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CreateDispatchRouteTask extends AsyncTask<Void,Integer, Void> {
	
    private Context context;		
    private String dispatchId;
    /**
     * Raw list whose elements must be DispatchLocation; any other element makes the cast throw,
     * which is caught and reported as failure.
     */
    private ArrayList routes;
    private ProgressDialog progressDialog;
    private HttpResponse response;
    private boolean success;
    
    
    public CreateDispatchRouteTask(Context context, String dispatchId, ArrayList routes) {
    	this.context = context;
    	this.dispatchId = dispatchId;
    	this.routes = routes; 
    }
	 
	 
	 protected Void createRoutePlan(Void... params){
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	Log.w("create", DbConnection.buildApiUrl(context, "Dispatch", "createRoute"));
	    	HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "Dispatch", "createRoute"));
	    	try {
		        List nameValuePairs = new ArrayList();
		        Iterator iter = routes.iterator();
		        // Index used in the field names, starting at 0 and following iteration order, so
		        // the stops are posted in list order.
		        int pos = 0;
		        
		        while(iter.hasNext()){
		        	DispatchLocation item = (DispatchLocation)iter.next();
		        	// Each value joins five parts with a vertical bar. For example, dispatchId
		        	// "12" and a stop with location 7, type T, date D and time H gives
		        	// "12|7|T|D|H" under routePlan[0]. A part that itself contains a bar would
		        	// shift the parts after it.
		        	nameValuePairs.add(new BasicNameValuePair("routePlan[" + pos + "]", 
		        			dispatchId  + "|" +
		        			item.getLocationId() + "|" + 
		        			item.getType() + "|" +
		        			item.getScheduledDate() + "|" + 
		        			item.getScheduledTime() ));
		        	pos++;
		        }
		        
		        // An empty routes list still sends a request, just with no fields.
		        rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		        response = client.execute(rq);
		        success = JsonResponse.hasNoErrors(JsonResponse.toJsonObject(response));
	    		
	    	} catch (Exception e){
	    		// Any failure is only logged, and success stays false.
	    		Log.w("Dispatch Error", e.toString());
	    	}
	    	
	    	
	    	return null;
	    }
	 
	 
	 protected void showResult(Void result){
		progressDialog.dismiss();
			if (success){
				Toast.makeText(context, "Successfully created Dispatch Route Plan", Toast.LENGTH_SHORT).show();
				((Activity) context).finish();
			}
		 	else {
		 	// The failure message comes from the stored response.
		 	Toast.makeText(context, JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();	
		 }
	 }
	 
	 protected void onPreExecute(){
		 super.onPreExecute();
		 progressDialog = ProgressDialog.show(context, "Dispatch", "Creating Route Plan");
	 }
	 
	
	 protected Void doInBackground(Void... params) {
	    return createRoutePlan(params);
	 }

	  protected void onPostExecute(Void result) {
		 showResult(result);
	  }
	  
	
}
