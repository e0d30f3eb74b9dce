/*
 * Records a departure time for one dispatch location on the server and updates the screen, using
 * the same three-step AsyncTask flow as ArrivalUpdateTask: a progress dialog in onPreExecute, a
 * form POST of the date in doInBackground, and UI work in onPostExecute based on the updated flag.
 * The difference is what happens to GPSService for drivers. Departing the activity's last location
 * stops the service, while departing any other location starts it for the current dispatch.
 */
package com.garvifen.androidcms.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garvifen.androidcms.location.LocationTracker;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.services.GPSService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class DepartureUpdateTask extends AsyncTask<Void, Void, Void> {
    private String date;
    /**
     * True when this location id equals the activity's lastLocationId; it decides whether a
     * driver's departure stops or starts GPSService.
     */
    private boolean isSelf;
    final DispatchViewActivity activity;
    private ProgressDialog progressDialog;
    // true only when the server has taken the update
    private boolean updated = false;

    private TextView dateView;
    private String dispatchLocationId;
    private ToggleButton departToggle;

    public DepartureUpdateTask(final DispatchViewActivity activity, final String dispatchLocationId, final String date, final TextView dateView, final ToggleButton departToggle) {
        this.isSelf = false;
        this.activity = activity;
        this.dispatchLocationId = dispatchLocationId;
        this.date = date;
        this.dateView = dateView;
        this.departToggle = departToggle;
        // dispatchLocationId must parse as an int, or the constructor throws NumberFormatException
        // before the task can run.
        if (this.activity.lastLocationId == Integer.parseInt(dispatchLocationId)) {
            this.isSelf = true;
        }
    }

    protected Void sendDepartureUpdate(Void... params) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post;


        Log.w("update", DbConnection.buildApiUrl(this.activity, "DispatchLocation", this.dispatchLocationId + "/updateDeparture"));

        post = new HttpPost(DbConnection.buildApiUrl(this.activity, "DispatchLocation", this.dispatchLocationId + "/updateDeparture"));

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("Date", date));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // updated becomes true only when the response parses and JsonResponse reports no
            // errors; a thrown exception leaves it false.
            updated = JsonResponse.hasNoErrors(JsonResponse.toJsonObject(client.execute(post)));

        } catch (Exception e) {
            Log.w("UpdateDepart Error", e.toString());
        }
        return null;
    }

    protected void onDepartureUpdated(final Void unused) {
        if (!updated) {
            this.progressDialog.dismiss();
            Toast.makeText(activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
            return;
        }
        // For drivers, location updates are stopped and availability is checked first. If location
        // is unavailable, the progress dialog is closed and the method ends with the departure
        // fields untouched.
        boolean spoofingDisabled = true;
        if (activity.isDriver) {
            LocationTracker location = new LocationTracker(this.activity);
            location.stopUpdates();
            if (!location.isLocationAvailable()) {
                spoofingDisabled = false;
                location.showLocationDialog();
                this.progressDialog.dismiss();
            }
        }

        if (spoofingDisabled) {
            this.dateView.setText(this.date);
            this.departToggle.setChecked(true);
            this.departToggle.setText("Departed");

            // Example: with a lastLocationId of 7, a driver departing location "7" stops
            // GPSService, while departing "3" starts it with the DispatchID from the "dispatch"
            // extra.
            if (this.isSelf && activity.isDriver) {
                Intent i = new Intent(activity.getBaseContext(), GPSService.class);
                activity.stopService(i);

            } else if (activity.isDriver) {
                Intent i = new Intent(activity.getBaseContext(), GPSService.class);
                i.putExtra("DispatchID", activity.getIntent().getExtras().getString("dispatch"));
                activity.startService(i);
            }

            // The progress dialog is dismissed on every path, including the early return and the
            // unavailable-location branch, so it never stays on screen after this method.
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendDepartureUpdate(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDepartureUpdated(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = ProgressDialog.show(this.activity, "Updating", "Departure Time");
    }
}
