/*
 * Posts a new location's details to the location create endpoint on a background thread. On
 * success it hands the new id back to whatever started the calling Activity. All values are fixed
 * at construction. createLocation sends them and sets success and locationId. After AsyncTask
 * returns to the UI thread, showResult dismisses the progress dialog and either sets the result
 * and finishes the Activity or shows an error toast. The context must be an Activity, because
 * showResult casts it.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
 * Creates a location. On success it returns RESULT_OK to whatever started the calling Activity,
 * carrying the internal name that was entered and the new location's id.
 */
public class CreateLocationTask extends AsyncTask<Void,Integer, Void> {
	
	
    private Context context;
    private String internalName;      
    private String companyName;     
    private String address;     
    private String city;        
    private String province;        
    private String postalCode;    
    private String country;       
    private String contact;    
    private String phone;       
    private String fax;          
    private String tollFree;      
    private String email;          
    private String loadingInfo;    
    private String receivingInfo;    
    private String obsolete;        
    private String isDock;         
    private String acePortCode;    
    private String acipPortCode;    
    private String notes;
    private String directions; 
    /**
     * Taken from the server's reply, and sent back to the caller as the locationId extra.
     */
    private String locationId;
    /**
     * A value above zero includes ACEPortCode in the form; zero or a negative value leaves that
     * field out entirely.
     */
    private int acePortFlag;
    /**
     * Works the same way for the field posted as ACIPortCode.
     */
    private int acipPortFlag;
    private ProgressDialog progressDialog;
    /**
     * Set true only when the reply parses with no errors; any exception leaves it false.
     */
    private boolean success = false;
    

	  /**
	   * Twenty positional Strings followed by the two int flags, so callers must match this order
	   * exactly.
	   */
	  public CreateLocationTask(Context context, String internalName, String companyName, String address, 
			  String city, String province, String postalCode, String country, String contact, String phone, String fax, String tollFree, 
			  String email, String loadingInfo, String receivingInfo, String obsolete, String isDock, String acePortCode, String acipPortCode,
			  String notes, String directions, int acePortFlag, int acipPortFlag){

		  this.context = context;
		  this.internalName = internalName;     
		  this.companyName = companyName;    
		  this.address = address;  
		  this.city = city;       
		  this.province = province;       
		  this.postalCode = postalCode;    
		  this.country = country;       
		  this.contact = contact;    
		  this.phone = phone;       
		  this.fax = fax;           
		  this.tollFree = tollFree;     
		  this.email = email;           
		  this.loadingInfo = loadingInfo;  
		  this.receivingInfo = receivingInfo;  
		  this.obsolete = obsolete;        
		  this.isDock = isDock;         
		  this.acePortCode = acePortCode; 
		  this.acipPortCode = acipPortCode; 
		  this.notes = notes;
		  this.directions = directions;
		  this.acePortFlag = acePortFlag;
		  this.acipPortFlag = acipPortFlag;
	  }

	  /**
	   * Runs on the worker thread through doInBackground and always returns null; its outcome
	   * travels only through success and locationId.
	   */
	  protected Void createLocation(Void... params){
		HttpClient client = new DefaultHttpClient();

		HttpPost rq = new HttpPost(DbConnection.buildApiUrl(context, "location", "create"));
		try {
		  List nameValuePairs = new ArrayList();
		  nameValuePairs.add(new BasicNameValuePair("InternalName", internalName));
		  nameValuePairs.add(new BasicNameValuePair("CompanyName", companyName));
		  nameValuePairs.add(new BasicNameValuePair("Address", address));
		  nameValuePairs.add(new BasicNameValuePair("PostalCode", postalCode));
		  nameValuePairs.add(new BasicNameValuePair("City", city));
		  nameValuePairs.add(new BasicNameValuePair("Province", province));
		  nameValuePairs.add(new BasicNameValuePair("Country", country));
		  nameValuePairs.add(new BasicNameValuePair("Contact", contact));
		  nameValuePairs.add(new BasicNameValuePair("Phone", phone));
		  nameValuePairs.add(new BasicNameValuePair("Fax", fax));
		  nameValuePairs.add(new BasicNameValuePair("TollFree", tollFree));
		  nameValuePairs.add(new BasicNameValuePair("Email", email));
		  nameValuePairs.add(new BasicNameValuePair("LoadingInfo", loadingInfo));
		  nameValuePairs.add(new BasicNameValuePair("ReceivingInfo", receivingInfo));
		  nameValuePairs.add(new BasicNameValuePair("Obsolete", obsolete));		  
		  nameValuePairs.add(new BasicNameValuePair("IsDock", isDock));		  
		  // For example, acePortFlag 1 and acipPortFlag 0 send ACEPortCode but no ACIPortCode,
		  // whatever acipPortCode holds.
		  if(acePortFlag > 0)
			nameValuePairs.add(new BasicNameValuePair("ACEPortCode", acePortCode));
		  if(acipPortFlag > 0)
			  nameValuePairs.add(new BasicNameValuePair("ACIPortCode", acipPortCode));
		  nameValuePairs.add(new BasicNameValuePair("Notes", notes));		  
		  nameValuePairs.add(new BasicNameValuePair("Directions", directions));		  
		  // An encoding failure here is handled by the catch below.
		  rq.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		  // The response is local here, so the failure branch of showResult never reads it.
		  HttpResponse  response = client.execute(rq);
		  JSONObject json = JsonResponse.toJsonObject(response);
		  success = JsonResponse.hasNoErrors(json);
		  // Read regardless of success; only the success branch passes it on.
		  locationId = JsonResponse.getReturnId(json);
		} catch (Exception e){
		  // Network and parsing failures are only logged, and success stays false.
		  Log.w("Location Error", e.toString());
		}

		
		
		
		return null;
	  }
	  
	  protected void showResult(Void result){
		  progressDialog.dismiss();
		  if(success){
			  Toast.makeText(context, "Successfully created Location", Toast.LENGTH_SHORT).show();
			  // The result Intent reuses the Activity's own launch Intent, so any extras it
			  // already carried are returned along with the new ones.
			  Intent i = ((Activity)context).getIntent();
			  // Extras for whoever receives the result. locationCreated carries the internal name
			  // as entered, locationId the id from the server.
			  i.putExtra("locationRefresh", true);
			  i.putExtra("locationCreated", internalName);
			  i.putExtra("locationId", locationId);
			  ((Activity)context).setResult(Activity.RESULT_OK, i);
			  ((Activity)context).finish();
		  }
		  else
			  Toast.makeText(context, "Internal Name not specified or already exists", Toast.LENGTH_SHORT).show();

	  }
	  
	  protected void onPreExecute(){
		  super.onPreExecute();
		  // Kept in a field so showResult can dismiss it.
		  progressDialog = ProgressDialog.show(context, "Location", "Creating your location");
	  }
	  
	  protected Void doInBackground(Void... params) {
		    return createLocation(params);
	  }

	  protected void onPostExecute(Void result) {
		  showResult(result);
	  }

}
