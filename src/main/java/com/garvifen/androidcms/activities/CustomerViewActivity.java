/*
 * Shows a read-only summary of one customer and opens credit editing from the toolbar menu.
 * onCreate takes the customer id from the intent and starts a CustomerFullLoader tagged with this
 * activity. populateCustomerInfo fills the labels from a JSON record, and it hides the whole row
 * for each optional value that is empty. Choosing the edit credit menu item starts a
 * CustomerCreditPermissionTask with the current customer id.
 */
package com.garvifen.androidcms.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.CustomerFullLoader;
import com.garvifen.androidcms.permissions.CustomerCreditPermissionTask;

import org.json.JSONObject;

public class CustomerViewActivity extends AppCompatActivity {

    private String customerId;

    public void populateCustomerInfo(JSONObject jsonObject){
        // The label lookups happen outside the try, so only JSON errors are caught below.
        TextView internalNameInfoLabel = (TextView) findViewById(R.id.customerViewInternalNameInfoLabel);
        TextView websiteInfoLabel = (TextView) findViewById(R.id.customerViewWebsiteInfoLabel);
        TextView emailInfoLabel = (TextView) findViewById(R.id.customerViewEmailInfoLabel);
        TextView currencyInfoLabel = (TextView) findViewById(R.id.customerViewCurrencyInfoLabel);
        TextView addressInfoLabel = (TextView) findViewById(R.id.customerViewAddressInfoLabel);
        TextView phoneInfoLabel = (TextView) findViewById(R.id.customerViewPhoneInfoLabel);
        TextView tollFreeInfoLabel = (TextView) findViewById(R.id.customerViewTollFreeInfoLabel);
        TextView faxInfoLabel = (TextView) findViewById(R.id.customerViewFaxInfoLabel);
        try{
            // Replaces the id from the intent with the id in the loaded record. That id is the one
            // later passed to CustomerCreditPermissionTask.
            this.customerId = jsonObject.getString("ID");
            internalNameInfoLabel.setText(jsonObject.getString("InternalName"));
            // An empty value hides the containing layout, not just the label. A missing key throws
            // instead, which stops the remaining fields.
            if(jsonObject.getString("Website").isEmpty()){
                findViewById(R.id.customerViewWebsiteLayout).setVisibility(View.GONE);
            } else {
                websiteInfoLabel.setText(jsonObject.getString("Website"));
            }
            if(jsonObject.getString("Email").isEmpty()){
                findViewById(R.id.customerViewEmailLayout).setVisibility(View.GONE);
            } else{
                emailInfoLabel.setText(jsonObject.getString("Email"));
            }
            // Only the exact string "1" shows "CAN". Any other value, such as "0", shows "US".
            currencyInfoLabel.setText(jsonObject.getString("PreferCanFunds").equals("1") ? "CAN" : "US");
            if(jsonObject.getString("CustAddress").isEmpty()){
                findViewById(R.id.customerViewLocationLayout).setVisibility(View.GONE);
            } else{
                // Only the street line is tested for emptiness. For example, "12 Main St",
                // "Ottawa", "ON", "K1A", "Canada" gives "12 Main St" on one line and "Ottawa, ON
                // K1A Canada" on the next.
                addressInfoLabel.setText(jsonObject.getString("CustAddress") + "\n" + jsonObject.getString("CustCity") + ", " + jsonObject.getString("CustProvince") + " " + jsonObject.getString("CustPostalCode") + " " + jsonObject.getString("CustCountry"));
            }
            if(jsonObject.getString("CustPhone").isEmpty()){
                findViewById(R.id.customerViewPhoneLayout).setVisibility(View.GONE);
            } else{
                phoneInfoLabel.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("CustPhone")));
            }
            if(jsonObject.getString("CustTollFree").isEmpty()){
                findViewById(R.id.customerViewTollFreeLayout).setVisibility(View.GONE);
            } else{
                tollFreeInfoLabel.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("CustTollFree")));
            }
            if(jsonObject.getString("CustFAX").isEmpty()){
                findViewById(R.id.customerViewFaxLayout).setVisibility(View.GONE);
            } else{
                faxInfoLabel.setText(ViewUtils.formatPhoneNumber(jsonObject.getString("CustFAX")));
            }
        }catch(Exception e){
            // Failures are only logged; labels set before the error keep their values.
            Log.w("CustomerView", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        this.customerId = this.getIntent().getExtras().getString("customerID");
        setTitle("");

        // The loaded record reaches populateCustomerInfo, which may then replace customerId.
        new CustomerFullLoader(this, this.customerId, ActivityName.CustomerViewActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_view_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.action_edit_credit:
                // If loading has not finished or failed before reading "ID", the id from the
                // intent is used here.
                new CustomerCreditPermissionTask(this, this.customerId).execute();
                break;
        }

        // Returns true for every item, so items other than the edit action are consumed without
        // reaching the superclass.
        return true;
    }
}
