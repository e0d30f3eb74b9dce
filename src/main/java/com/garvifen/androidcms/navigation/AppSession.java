/*
 * Holds the navigation drawer's items in one shared instance and tracks which one is selected. The
 * constructor builds a fixed ordered list, the select methods clear every selection before marking
 * one item, and logout returns the selection to Home. getItems returns the list field itself, so
 * changes made through it reach every caller.
 */
package com.garvifen.androidcms.navigation;

import com.garvifen.androidcms.app.R;

import java.util.ArrayList;
import java.util.List;

public class AppSession {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppSession instance = null;
    private List items = new ArrayList();
    /**
     * Titleless first entry using the home icon for both states; it heads the list.
     */
    private NavigationItem blankItem = new NavigationItem("", R.drawable.home_button, R.drawable.home_button, false);
    /**
     * Only item that starts selected, so Home is marked before any select call.
     */
    private NavigationItem homeItem = new NavigationItem("Home", R.drawable.home_button_grey, R.drawable.home_button, true);
    private NavigationItem customersItem = new NavigationItem("Customers", R.drawable.customers_button_grey, R.drawable.customers_button, false);
    private NavigationItem carriersItem = new NavigationItem("Carriers", R.drawable.vendor_button_grey, R.drawable.vendor_button, false);
    private NavigationItem locationsItem = new NavigationItem("Locations", R.drawable.locations_button_grey, R.drawable.locations_button, false);
    private NavigationItem quotesItem = new NavigationItem("Quotes", R.drawable.quote_button_grey, R.drawable.quote_button, false);
    private NavigationItem ordersItem = new NavigationItem("Orders", R.drawable.orders_button_grey, R.drawable.orders_button, false);
    private NavigationItem dispatchesItem = new NavigationItem("Dispatches", R.drawable.dispatches_button_grey, R.drawable.dispatches_button, false);
    private NavigationItem advertiseItem = new NavigationItem("Advertise Equipment", R.drawable.advertise_button_grey, R.drawable.advertise_button, false);
    private NavigationItem communicationsItem = new NavigationItem("Communications", R.drawable.communication_button_grey, R.drawable.communication_button, false);
    private NavigationItem resyncItem = new NavigationItem("Re-Sync", R.drawable.refresh_button, R.drawable.refresh_button, false);
    private NavigationItem settingsItem = new NavigationItem("Settings", R.drawable.settings_button, R.drawable.settings_button, false);
    private NavigationItem logoutItem = new NavigationItem("Logout", R.drawable.close_button, R.drawable.close_button, false);

    /**
     * Insertion order is the order getItems returns: blank, Home, Customers, Carriers, Locations,
     * Quotes, Orders, Dispatches, Advertise Equipment, Re-Sync, Settings, Logout.
     */
    private AppSession(){
        items.add(blankItem);
        items.add(homeItem);
        items.add(customersItem);
        items.add(carriersItem);
        items.add(locationsItem);
        items.add(quotesItem);
        items.add(ordersItem);
        items.add(dispatchesItem);
        items.add(advertiseItem);
        items.add(resyncItem);
        items.add(settingsItem);
        items.add(logoutItem);
    }

    public static AppSession getInstance(){
        if(instance == null){
            instance = new AppSession();
        }
        return instance;
    }

    private void deselectAll(){
        // Clears the flag on every listed item; the cast is needed because the list is raw.
        for(NavigationItem item : (List<NavigationItem>)items){
            item.setSelected(false);
        }
    }

    public List getItems(){
        return items;
    }

    public void selectAdvertise(){
        // Clearing first leaves Advertise Equipment as the only selected item; each select method
        // below follows the same clear-then-mark pattern.
        deselectAll();
        advertiseItem.setSelected(true);
    }

    public void selectHome(){
        deselectAll();
        homeItem.setSelected(true);
    }

    public void selectCustomers(){
        deselectAll();
        customersItem.setSelected(true);
    }

    public void selectCarriers(){
        deselectAll();
        carriersItem.setSelected(true);
    }

    public void selectLocations(){
        deselectAll();
        locationsItem.setSelected(true);
    }

    public void selectQuotes(){
        deselectAll();
        quotesItem.setSelected(true);
    }

    public void selectOrders(){
        deselectAll();
        ordersItem.setSelected(true);
    }

    public void selectDispatches(){
        deselectAll();
        dispatchesItem.setSelected(true);
    }

    /**
     * Ends the user's session: the drawer starts again at Home for the next login.
     */
    public void logout(){
        // Only resets the drawer selection to Home here.
        selectHome();
    }
}
