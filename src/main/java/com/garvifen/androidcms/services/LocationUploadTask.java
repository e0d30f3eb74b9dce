/*
 * Sends one location sample to the dispatch API as a form POST. doInBackground performs the
 * request, and onPostExecute starts one copy of the task if it failed. The copy carries the same
 * readings and a set retried flag, which ends the chain after a second attempt.
 */
package com.garvifen.androidcms.services;

import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.net.DbConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LocationUploadTask extends AsyncTask<Void,Void,Void>{
		
	final GPSService service;
		
	/**
	 * Starts true and turns false only when sendCoordinates catches an exception.
	 */
	private boolean uploaded = true;
	private boolean retried = false;
	private String latitude;
	private String longitude;
	private String region;
	private String city;
	private String postalCode;
	private String addressLine;
	
	public LocationUploadTask(GPSService service, String latitude, String longitude, String region, String city, String addressLine, String postalCode){
		super();
		this.service = service;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addressLine = addressLine;
		this.city = city;
		this.region = region;
		this.postalCode = postalCode;
	}
		
	protected Void sendCoordinates(Void... params){
		HttpClient client = new DefaultHttpClient();
		Log.w("Location", DbConnection.buildApiUrl(service, "dispatch", service.dispatchId.replaceAll("\\s+", "")+"/updateCoordinates"));
		// Whitespace is stripped from the dispatch ID, so "DS 42" yields the path segment
		// DS42/updateCoordinates.
		HttpPost post = new HttpPost(DbConnection.buildApiUrl(service, "dispatch", service.dispatchId.replaceAll("\\s+", "")+"/updateCoordinates"));
		
		try{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Longitude", longitude + ""));
			nameValuePairs.add(new BasicNameValuePair("Latitude", latitude + ""));
			// Region, city and address line are joined with single spaces.
			nameValuePairs.add(new BasicNameValuePair("Description", region + " " + city + " " + addressLine));
			nameValuePairs.add(new BasicNameValuePair("PostalCode", postalCode));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// The response is not read; only an exception counts as a failed upload.
			client.execute(post);
		}catch (Exception e){
			Log.w("Location Error", e.toString());
			uploaded = false;
		}
		return null;
	}
		
	

	
	/**
	 * Runs on the main thread after doInBackground, so the uploaded flag it reads is final for
	 * this task.
	 */
	protected void retryUpload(Void result){
		super.onPostExecute(result);
		if(uploaded == false && retried == false){
			// A failed sample is sent once more; a retry that fails too is given up.
			LocationUploadTask retry = new LocationUploadTask(service, latitude, longitude, region, city, addressLine, postalCode);
			// Set before execute so the copy's own onPostExecute will not retry again.
			retry.retried = true;
			retry.execute();
		}
	}


	@Override
	protected Void doInBackground(Void... params) {
		return sendCoordinates(params);
	}


	
	@Override
	protected void onPostExecute(Void result) {
		retryUpload(result);
	}


	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
	
}
