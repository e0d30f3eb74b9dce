/*
 * Shows on/off switches for general and order-screen options, backed by the default shared
 * preferences, plus a password change button. onCreate obtains the preferences before loadSwitches
 * reads them, and hides the password section unless the "sass" preference is true. Switch changes
 * are written back only when the save menu item calls saveAndClose. That method stores each switch
 * through PrefSwitchHelper under the same key it was read from, then closes the screen.
 */
package com.garvifen.androidcms.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Switch;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.PrefSwitchHelper;

/**
 * Here the user has options of turning on/off particular features
 * through the use of switches and of changing the password.
 */
public class SettingsActivity extends AppCompatActivity {
	
	private Switch forceRefetchSwitch;
	private Switch commNotificationsSwitch;
	private Switch salesRepSwitch;
	private Switch accountRepSwitch;
	private Switch receivableChargesSwitch;
	private Switch sendToInvoicingSwitch;
	private Switch hoursListSwitch;	
	/**
	 * Default shared preferences, assigned in onCreate before loadSwitches reads from them.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Loads the switches from the resource file. Then marks each one as
	 * they are stored in the shared preferences.
	 */
	private void loadSwitches(){
		forceRefetchSwitch = (Switch) findViewById(R.id.settingsGeneralForceFetchSwitch);
		commNotificationsSwitch = (Switch) findViewById(R.id.settingsGeneralCommNotifications);
		salesRepSwitch = (Switch) findViewById(R.id.settingsOrderShowSalesRepSwitch);
		accountRepSwitch = (Switch) findViewById(R.id.settingsOrderShowAccountRepSwitch);
		receivableChargesSwitch = (Switch) findViewById(R.id.settingsOrderShowReceivableChargesSwitch);
		sendToInvoicingSwitch = (Switch) findViewById(R.id.settingsOrderShowSendtoInvoicingSwitch);
		hoursListSwitch = (Switch) findViewById(R.id.settingsOrderShowHoursOrderList);
		
		// Unset keys fall back to these defaults: the two general options start off and the five
		// order options start on.
		forceRefetchSwitch.setChecked(preferences.getBoolean("forceGeneralRefetch", false));
		commNotificationsSwitch.setChecked(preferences.getBoolean("displayGeneralCommNotifs", false));
		salesRepSwitch.setChecked(preferences.getBoolean("showOrderSalesRep", true));
		accountRepSwitch.setChecked(preferences.getBoolean("showOrderAccountRep", true));
		receivableChargesSwitch.setChecked(preferences.getBoolean("showOrderReceivableCharges", true));
		sendToInvoicingSwitch.setChecked(preferences.getBoolean("showOrderSendToInvoicingButton", true));
		hoursListSwitch.setChecked(preferences.getBoolean("showOrderHoursList", true));
	}
	
	/**
	 * Write the state of the switches to the shared preferences
	 */
	private void saveSwitches() {
		// Keys here must match those read in loadSwitches, or a saved value would not be shown the
		// next time the screen opens.
		PrefSwitchHelper switchHelper = PrefSwitchHelper.getInstance();
		switchHelper.saveSwitchPref(this, "forceGeneralRefetch", forceRefetchSwitch);
		switchHelper.saveSwitchPref(this, "displayGeneralCommNotifs", commNotificationsSwitch);
		switchHelper.saveSwitchPref(this, "showOrderSalesRep", salesRepSwitch);
		switchHelper.saveSwitchPref(this, "showOrderAccountRep", accountRepSwitch);
		switchHelper.saveSwitchPref(this, "showOrderReceivableCharges", receivableChargesSwitch);
		switchHelper.saveSwitchPref(this, "showOrderSendToInvoicingButton", sendToInvoicingSwitch);
		switchHelper.saveSwitchPref(this, "showOrderHoursList", hoursListSwitch);
	}
	
	/**
	 * Load the password change button from the resource file
	 * then set it with an onclick listener.
	 */
	private void initChangePasswordButton() {
		Button button = (Button) findViewById(R.id.settingsChangePasswordButton);
		button.setOnClickListener(new ChangePasswordClickListener(this));
	}
	
	/**
	 * Save the switches, then close the activity.
	 */
	public void saveAndClose() {
		saveSwitches();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setTitle("Settings");
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Must be set before loadSwitches below, which reads every switch state from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		initChangePasswordButton();
		
		loadSwitches();
		
		// A missing "sass" value counts as false, so the password section is hidden by default.
		if (!preferences.getBoolean("sass", false)) {
			findViewById(R.id.settingsPasswordChangeView).setVisibility(View.GONE);
		}
		
	}
	
		/**
		 * Inflates the save menu
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.save_action, menu);
			return super.onCreateOptionsMenu(menu);
		}
		
		/**
		 * Deals with menu item selection
		 */
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        int id = item.getItemId();
	        switch (id) {
				case R.id.action_save:
					saveAndClose();
				        break;
			}
			// Every menu selection is reported as handled, though only the save action does
			// anything.
			return true;
		}
	
}
