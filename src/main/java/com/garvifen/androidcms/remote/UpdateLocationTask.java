/*
 * Runs the per-item POSTs of a location edit off the UI thread. onPreExecute opens the dialog,
 * doInBackground calls sendUpdates, and onPostExecute hands off to onResult. onResult dismisses
 * the dialog and then either finishes the screen or shows an error. The success flag is shared by
 * every iteration and can only be cleared, so a single rejected or failed item keeps the screen
 * open even when the others were saved.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.FieldEntry;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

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

/**
 * Posts each location item's value to the server, one request per item, under a progress dialog.
 * The calling screen is closed only when every item was accepted.
 */
public class UpdateLocationTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog pd;

    private Context context;
    /**
     * Starts true, so an empty items list sends nothing and still closes the screen.
     */
    private boolean success = true;
    /**
     * Joined with a slash and each item's field name to form the path given to buildApiUrl; for
     * example, path "12" and field "name" give "12/name".
     */
    private String path;
    /**
     * This is a raw list. Every element must be a FieldEntry, or the loop in sendUpdates throws
     * ClassCastException.
     */
    private ArrayList items;

    public UpdateLocationTask(Context context, String path, ArrayList items) {
        this.context = context;
        this.items = items;
        this.path = path;
    }

    protected Void sendUpdates(Void... params) {
        for (FieldEntry item : (ArrayList<FieldEntry>) items) {
            HttpClient client = new DefaultHttpClient();
            Log.w("updateStatement", DbConnection.buildApiUrl(context, "location", path + "/" + item.getField()));
            HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "location", path + "/" + item.getField()));

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The field name is already in the URL, so the body carries only the value.
                nameValuePairs.add(new BasicNameValuePair("value", item.getValue()));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = client.execute(httppost);

                JSONObject json = JsonResponse.toJsonObject(response);

                if (!JsonResponse.hasNoErrors(json)) {
                    success = false;
                }
            } catch (Exception e) {
                // A failed request is logged and recorded, and the loop moves on to the next item.
                Log.w("Location Update", e.toString());
                success = false;
            }
        }
        return null;
    }

    protected void onResult(Void response) {
        pd.dismiss();

        // context must be an Activity, because it is cast here to close the screen.
        if (success) {
            ((Activity) context).finish();
        } else {
            Toast.makeText(context, "Failed to update Location", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(context, "Location", "Updating data");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendUpdates(params);
    }

    @Override
    protected void onPostExecute(Void response) {
        onResult(response);
    }

}
