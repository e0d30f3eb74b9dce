/*
 * Runs the app's main screen: a navigation drawer whose rows swap a fragment into
 * fragment_container, and three floating buttons for add, search and legend whose visibility is
 * set per screen. Drawer clicks go through selectDrawerItem to a show method, which sets the title
 * and buttons, selects the screen in the AppSession singleton, rebuilds the drawer and records the
 * position in currentPosition. The button listeners then call back into showCurrentSearch,
 * showCurrentLegend or addCurrentItem, which choose their action from that stored position.
 * onCreate must set up the toolbar, drawer and buttons before showHome runs.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.software.shell.fab.ActionButton;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.dialog.DispatchLegendDialog;
import com.garvifen.androidcms.dialog.OrderLegendDialog;
import com.garvifen.androidcms.dialog.QuoteLegendDialog;
import com.garvifen.androidcms.fragments.AdvertiseEquipmentFragment;
import com.garvifen.androidcms.fragments.CarriersFragment;
import com.garvifen.androidcms.fragments.CustomersFragment;
import com.garvifen.androidcms.fragments.DispatchesFragment;
import com.garvifen.androidcms.fragments.HomeFragment;
import com.garvifen.androidcms.fragments.LocationsFragment;
import com.garvifen.androidcms.fragments.OrdersFragment;
import com.garvifen.androidcms.fragments.QuotesFragment;
import com.garvifen.androidcms.navigation.AppSession;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.permissions.AdvertiseEquipmentPermissionTask;
import com.garvifen.androidcms.permissions.CustomerAddPermissionTask;
import com.garvifen.androidcms.permissions.LocationAddPermissionTask;
import com.garvifen.androidcms.permissions.OrderAddPermissionTask;
import com.garvifen.androidcms.permissions.QuoteAddPermissionTask;
import com.garvifen.androidcms.remote.LogoutTask;
import com.garvifen.androidcms.services.NotificationService;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener {
    /**
     * Window in milliseconds within which a second back press closes the activity.
     */
    private static final int EXIT_GAP = 2000;
    /**
     * Static so that any class can reach the buttons without an activity reference; each is null
     * until onCreate calls initActionButtons.
     */
    public static ActionButton addButton;
    public static ActionButton legendButton;
    public static ActionButton searchButton;
    /**
     * Set at the end of onCreate and used by logout to build the login Intent.
     */
    static Context activeContext;
    /**
     * Replaced with AppSession's current item list on every refreshDrawer call.
     */
    List navItems;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Drawer position of the fragment on screen, set only by showFragment; the three button
     * dispatch switches read it, and at 0 or 1 (home) none of them match, so the buttons do
     * nothing there.
     */
    private int currentPosition = 0;
    /**
     * Static, so the timestamp outlives this activity instance; it starts at 0, which means the
     * first press always shows the toast.
     */
    private static long lastBackPressTime;

    /**
     * Resets the session to home and rebuilds the drawer, but leaves the displayed fragment and
     * currentPosition unchanged.
     */
    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        AppSession.getInstance().selectHome();
        refreshDrawer();
    }

    /**
     * Resets the session and drawer, opens the login screen and then finishes this activity so
     * that back does not return to it.
     */
    private void logout() {
        new LogoutTask(this).execute();
        AppSession.getInstance().selectHome();
        refreshDrawer();
        startActivity(new Intent(activeContext, LoginActivity.class));
        finish();
    }

    /**
     * The position is recorded before the replace is committed, so a button press after this call
     * dispatches on the new screen.
     */
    private void showFragment(int position, Fragment newFragment) {
        refreshDrawer();
        FragmentManager fragmentManager = getFragmentManager();
        currentPosition = position;
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, newFragment)
                .commit();
    }

    /**
     * The context must be an Activity because of the cast; when no view has focus there is no
     * window token and the keyboard is left alone.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void removeDividers(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * Needs drawerLayout, which refreshDrawer sets, and all three buttons, which initActionButtons
     * sets, before the first call.
     */
    private void setScreenState(String title, boolean isLegendVisible, boolean isAddVisible,
                                boolean isSearchVisible) {
        drawerLayout.closeDrawers();
        setActionBarTitle(title);
        if (isLegendVisible) legendButton.show();
        else legendButton.hide();
        if (isAddVisible) addButton.show();
        else addButton.hide();
        if (isSearchVisible) searchButton.show();
        else searchButton.hide();

    }

    /**
     * Positions 1 to 11 map to actions; position 0 or any other value only marks that row as
     * checked.
     */
    private void selectDrawerItem(int position) {
        switch (position) {
            case 1:
                showHome(position);
                break;
            case 2:
                showCustomers(position);
                break;
            case 3:
                showCarriers(position);
                break;
            case 4:
                showLocations(position);
                break;
            case 5:
                showQuotes(position);
                break;
            case 6:
                showOrders(position);
                break;
            case 7:
                showDispatches(position);
                break;
            case 8:
                showAdvertisedEquipment(position);
                break;
            case 9:
                resetAndSync();
                break;
            case 10:
                openSettings();
                break;
            case 11:
                logout();
                break;
        }
        drawerList.setItemChecked(position, true);
    }

    /**
     * The visibility flags chosen in these show methods must match the cases in showCurrentSearch,
     * showCurrentLegend and addCurrentItem; for example, Customers (2) shows add and search, and
     * both switches handle case 2.
     */
    private void showCustomers(int position) {
        setScreenState("Customers", false,
                true, true);
        AppSession.getInstance().selectCustomers();
        showFragment(position, new CustomersFragment());
    }

    private void showCarriers(int position) {
        setScreenState("Carriers", false,
                false, true);
        AppSession.getInstance().selectCarriers();
        showFragment(position, new CarriersFragment());
    }

    private void showLocations(int position) {
        setScreenState("Locations", false,
                true, false);
        AppSession.getInstance().selectLocations();
        showFragment(position, new LocationsFragment());
    }

    private void showQuotes(int position) {
        setScreenState("Quotes", true,
                true, false);
        AppSession.getInstance().selectQuotes();
        showFragment(position, new QuotesFragment());
    }

    private void showOrders(int position) {
        setScreenState("Orders", true,
                true, true);
        AppSession.getInstance().selectOrders();
        showFragment(position, new OrdersFragment());
    }

    private void showDispatches(int position) {
        setScreenState("Dispatches", true,
                false, false);
        AppSession.getInstance().selectDispatches();
        showFragment(position, new DispatchesFragment());
    }

    private void showAdvertisedEquipment(int position) {
        setScreenState("Advertised Equipment", false,
                true, false);
        AppSession.getInstance().selectAdvertise();
        showFragment(position, new AdvertiseEquipmentFragment());
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
    }

    /**
     * The service starts only when the preference has been set to true; it defaults to false.
     */
    private void startNotificationService() {
        if (preferences.getBoolean("displayGeneralCommNotifs", false))
            startService(new Intent(this, NotificationService.class));
    }

    /**
     * Must run before startNotificationService, which reads the preferences field this assigns.
     */
    private void loadPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // On the first run, or while forceGeneralRefetch is true, local data is wiped and fetched
        // again. This method never clears forceGeneralRefetch, so every launch refetches data
        // while that flag stays set.
        if (preferences.getBoolean("my_first_time", true)
                || preferences.getBoolean("forceGeneralRefetch", false)) markFirstRunDone();
        else AppUtils.initTables(this);
    }

    private void initActionButtons() {
        initAddButton();
        initSearchButton();
        initLegendButton();
    }

    private void initAddButton() {
        addButton = (ActionButton) findViewById(R.id.action_add_button);
        addButton.setHideAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_TO_RIGHT);
        addButton.setShowAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_FROM_RIGHT);
        addButton.setButtonColor(getResources().getColor(R.color.tailwind_blue));
        addButton.setButtonColorPressed(getResources().getColor(R.color.fab_material_blue_900));
        addButton.setImageResource(R.drawable.fab_plus_icon);
        addButton.setOnClickListener(new MainAddClickListener(this));
    }

    private void initSearchButton() {
        searchButton = (ActionButton) findViewById(R.id.action_search_button);
        searchButton.setHideAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_TO_RIGHT);
        searchButton.setShowAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_FROM_RIGHT);
        searchButton.setButtonColor(getResources().getColor(R.color.tailwind_yellow));
        searchButton.setButtonColorPressed(getResources().getColor(R.color.fab_material_yellow_900));
        searchButton.setImageResource(R.drawable.ic_action_search);
        searchButton.setOnClickListener(new MainSearchClickListener(this));
    }

    private void initLegendButton() {
        legendButton = (ActionButton) findViewById(R.id.action_legend_button);
        legendButton.setHideAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_TO_RIGHT);
        legendButton.setShowAnimation(com.software.shell.fab.ActionButton.Animations.JUMP_FROM_RIGHT);
        legendButton.setImageResource(R.drawable.ic_action_help);
        legendButton.setOnClickListener(new MainLegendClickListener(this));
    }

    /**
     * Deletes all local data before clearing my_first_time; apply stores the flag asynchronously.
     */
    private void markFirstRunDone() {
        preferencesEditor = preferences.edit();
        AppUtils.deleteAllData(this);
        preferencesEditor.putBoolean("my_first_time", false).apply();
    }

    private void setupActionBar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called after every change of session selection so that the adapter is rebuilt from
     * AppSession's current items; it looks up the list view again and replaces the drawer toggle
     * each time.
     */
    void refreshDrawer() {
        setupActionBar();
        navItems = AppSession.getInstance().getItems();
        NavigationAdapter navigationAdapter = new NavigationAdapter(this);
        drawerList = (ListView) findViewById(R.id.drawerList);
        drawerList.setAdapter(navigationAdapter);
        drawerList.setOnItemClickListener(this);
        removeDividers(drawerList);
        setupDrawerToggle();
    }

    /**
     * Uses the toolbar field, so initToolbar has to run first; setDrawerListener replaces the
     * toggle created by the previous call.
     */
    private void setupDrawerToggle() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
                toolbar, R.string.drawer_open_text, R.string.drawer_close_text);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Handles only the screens whose search button is shown: Customers (2), Carriers (3) and
     * Orders (6).
     */
    final void showCurrentSearch() {
        switch (currentPosition) {
            case 2:
                CustomersFragment.showSearch();
                break;
            case 3:
                CarriersFragment.showSearchLayout();
                break;
            case 6:
                OrdersFragment.showSearch();
                break;
        }
    }

    /**
     * Handles only the screens that show the legend button: Quotes (5), Orders (6) and Dispatches
     * (7).
     */
    final void showCurrentLegend() {
        switch(currentPosition){
            case 5:
                new QuoteLegendDialog(this).show();
                break;
            case 6:
                new OrderLegendDialog(this).show();
                break;
            case 7:
                new DispatchLegendDialog(this).show();
                break;
        }
    }

    /**
     * Starts the permission task for each screen that shows the add button: 2, 4, 5, 6 and 8.
     */
    final void addCurrentItem() {
        switch(currentPosition){
            case 2:
                new CustomerAddPermissionTask(this).execute();
                break;
            case 4:
                new LocationAddPermissionTask(this).execute();
                break;
            case 5:
                addQuoteThenHome();
                break;
            case 6:
                new OrderAddPermissionTask(this).execute();
                break;
            case 8:
                new AdvertiseEquipmentPermissionTask(this).execute();
                break;
        }
    }

    /**
     * Switches to home at position 0 right after starting the task, so currentPosition becomes 0
     * and the buttons no longer act on Quotes.
     */
    private void addQuoteThenHome(){
        new QuoteAddPermissionTask(this).execute();
        showHome(0);
    }

    /**
     * Resets the session to home and deletes all local data, but keeps the current fragment and
     * currentPosition.
     */
    private void resetAndSync() {
        AppSession.getInstance().selectHome();
        refreshDrawer();
        AppUtils.deleteAllData(this);
    }

    /**
     * Hides all three buttons; the position passed in is stored as currentPosition, which is 0
     * from onCreate and addQuoteThenHome and 1 from the drawer.
     */
    public void showHome(int position) {
        setScreenState("Tailwind TMS", false, false,
                false);
        AppSession.getInstance().selectHome();
        refreshDrawer();
        showFragment(position, new HomeFragment());
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Example: with last set to 10000, a press at 11500 exits because 12000 > 11500, while a press
     * at 13000 only shows the toast. The timestamp is updated on every press, so each press that
     * shows the toast starts a new window.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + EXIT_GAP > System.currentTimeMillis()) super.onBackPressed();
        else Toast.makeText(getBaseContext(), "Press once again to exit!",
                Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * The order matters: the toolbar comes before refreshDrawer because the drawer toggle uses it,
     * and preferences load before the notification check. The buttons are created before showHome,
     * which shows and hides them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolbar();
        loadPreferences();
        refreshDrawer();
        startNotificationService();
        initActionButtons();
        showHome(0);
        activeContext = this;
    }

    /**
     * The clicked row index is passed through unchanged, so adapter positions must match the case
     * numbers in selectDrawerItem.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        selectDrawerItem(position);
    }
}
