/*
 * Shows one carrier's details: onCreate takes the carrier's name and id from the launching intent,
 * sets the title and starts a CarrierLoader, and showCarrierInfo fills the labels from a JSON
 * object. Each optional section whose value is empty is hidden instead of shown blank.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.network.CarrierLoader;
import com.garvifen.androidcms.net.ViewUtils;

import org.json.JSONObject;

public class CarrierViewActivity extends AppCompatActivity {
    /**
     * Every key read here must exist; getString throws on a missing key, and the catch then stops
     * processing, leaving earlier labels set and later sections untouched.
     */
    public void showCarrierInfo(JSONObject jsonObject) {
        TextView nameInfo = (TextView) findViewById(R.id.carrierViewInternalNameInfoLabel);
        TextView websiteInfo = (TextView) findViewById(R.id.carrierViewWebsiteInfoLabel);
        TextView addressInfo = (TextView) findViewById(R.id.carrierViewAddressInfoLabel);
        TextView phoneInfo = (TextView) findViewById(R.id.carrierViewPhoneInfoLabel);
        TextView tollfreeInfo = (TextView) findViewById(R.id.carrierViewTollFreeInfoLabel);
        TextView faxInfo = (TextView) findViewById(R.id.carrierViewFaxInfoLabel);


        try {
            nameInfo.setText(jsonObject.getString("InternalName"));

            // An empty string hides the whole website row, label included, rather than showing an
            // empty value.
            if (jsonObject.getString("Website").isEmpty()) {
                findViewById(R.id.carrierViewWebsiteLayout).setVisibility(View.GONE);
            } else {
                websiteInfo.setText(jsonObject.getString("Website"));
            }

            // Only the street address decides whether the location row shows; city, province,
            // postal code and country are still read when it is present and may be empty.
            if (jsonObject.getString("DisAddress").isEmpty()) {
                findViewById(R.id.carrierViewLocationLayout).setVisibility(View.GONE);
            } else {
                // Builds two lines: the street on the first, then city, a comma, and province,
                // postal code and country separated by spaces on the second.
                addressInfo.setText(jsonObject.getString("DisAddress") + "\n" +
                        jsonObject.getString("DisCity") + ", " +
                        jsonObject.getString("DisProvince") + " " +
                        jsonObject.getString("DisPostalCode") + " " +
                        jsonObject.getString("DisCountry"));
            }

            if (jsonObject.getString("DisPhone").isEmpty()) {
                findViewById(R.id.carrierViewPhoneLayout).setVisibility(View.GONE);
            } else {
                phoneInfo.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("DisPhone")));
            }

            if (jsonObject.getString("DisTollFree").isEmpty()) {
                findViewById(R.id.carrierViewTollFreeLayout).setVisibility(View.GONE);
            } else {
                tollfreeInfo.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("DisTollFree")));
            }

            // Unlike the checks above, the fax uses ViewUtils.isBlank instead of isEmpty.
            if (ViewUtils.isBlank(jsonObject.getString("DisFAX"))) {
                findViewById(R.id.carrierViewFaxLayout).setVisibility(View.GONE);
            } else {
                faxInfo.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("DisFAX")));
            }

        } catch (Exception e) {
            Log.w("Carrier View:", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // Extras must be present with both carrier and carrierID strings; getExtras() returns null
        // when the intent carries none, and this line would then throw.
        setTitle(getIntent().getExtras().getString("carrier"));
        String selectedId = getIntent().getExtras().getString("carrierID");

        new CarrierLoader(this, selectedId, ActivityName.CarrierViewActivity);
    }

}
