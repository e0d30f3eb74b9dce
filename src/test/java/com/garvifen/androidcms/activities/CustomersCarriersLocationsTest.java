/*
 * Exercises the customer, carrier and location screens under Robolectric. Each test logs in
 * through the inherited helpers and seeds records either by posting to the same API endpoints the
 * add forms use or by direct SQL. It then opens screens through the navigation drawer, or builds
 * an activity with the string extras it reads. Results are checked in three places: list adapter
 * rows, the views and toasts a screen shows, and database rows read back with query. Loading is
 * asynchronous, so assertions poll with waitUntil or waitForToast. Activity results are handed
 * back by hand with receiveResult, because Robolectric does not deliver them to the caller itself.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers, carriers and locations: lists, search, view, credit, add and edit, and the refusals. */
public class CustomersCarriersLocationsTest extends AppTestBase {

    /**
     * Drawer positions passed to drawer(main, ...). The refusals test also passes a bare 8 for one
     * more entry whose add button is gated.
     */
    private static final int CUSTOMERS = 2, CARRIERS = 3, LOCATIONS = 4;

    // ---- customers ----

    @Test
    public void customerListPagesOnScrollAndRefreshRestartsAtPageOne() throws Exception {
        // Eleven customers against a first page of ten rows. Scrolling to the end must fetch
        // exactly one more row, and a pull-to-refresh must drop back to ten.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        // Created in descending order, CUST10 first. A first row of CUST00 therefore shows the
        // list is sorted by name, not by creation order.
        for (int i = 10; i >= 0; i--) {
            customer(String.format("CUST%02d", i));
        }
        drawer(main, CUSTOMERS);
        ListView list = rows(main, R.id.customersFragmentListView, 10);
        assertEquals("CUST00", rowName(list, 0, R.id.viewListCustomerName));
        // Selecting the last of the ten loaded rows triggers the second page, which holds only
        // CUST10: 10 + 1 = 11.
        scrollToEnd(list, 11);
        assertEquals("CUST10", rowName(list, 10, R.id.viewListCustomerName));
        pull(main, R.id.customerSwipe);
        rows(main, R.id.customersFragmentListView, 10);
    }

    @Test
    public void customerListWithTheServerLostClosesTheCheckAndShowsNoStaleRows() throws Exception {
        // Stopping the server after the list has loaded checks both failure paths. One is the
        // permission check run when a row is tapped; the other is a refresh that cannot fetch.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        for (int i = 0; i < 4; i++) {
            customer("CUST" + i);
        }
        drawer(main, CUSTOMERS);
        ListView list = rows(main, R.id.customersFragmentListView, 4);
        server.stop();
        tapRow(list, 0);
        waitForToast("Cannot reach server");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the permission check's progress dialog
        pull(main, R.id.customerSwipe);
        waitForToast("Cannot reach server");
        list.scrollListBy(300); // as a user scrolls the emptied list
        // Zero children after scrolling means the failed refresh cleared the adapter instead of
        // keeping the earlier four rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void customerSearchShowsOnlyMatchingNames() throws Exception {
        // The query "bet" matches BETA, so name search is a case-insensitive substring match. "a&b
        // f" keeps an ampersand and a space, so the typed text must reach the server intact to
        // match A&B FREIGHT.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customer("ACME");
        customer("BETA");
        customer("A&B FREIGHT");
        drawer(main, CUSTOMERS);
        rows(main, R.id.customersFragmentListView, 3);
        MainActivity.searchButton.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.customerSearchLayout).getVisibility());
        type(main, R.id.searchCustomerNameEditText, "bet");
        click(main, R.id.searchCustomerSearchButton);
        ListView list = rows(main, R.id.customersFragmentListView, 1);
        assertEquals("BETA", rowName(list, 0, R.id.viewListCustomerName));
        // The add button stays visible while a search result is listed.
        assertEquals(View.VISIBLE, MainActivity.addButton.getVisibility());
        // The search button is pressed again before the second query, just as before the first.
        MainActivity.searchButton.performClick();
        type(main, R.id.searchCustomerNameEditText, "a&b f");
        click(main, R.id.searchCustomerSearchButton);
        list = rows(main, R.id.customersFragmentListView, 1);
        assertEquals("A&B FREIGHT", rowName(list, 0, R.id.viewListCustomerName));
    }

    @Test
    public void customerRowOpensDetailsWithEmptyRowsHidden() throws Exception {
        // customer() sends an empty fax and no website, so their rows are hidden. The phone is
        // filled in, so its row shows. The address label joins the city and province into
        // "Toronto, ON".
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customer("ACME");
        drawer(main, CUSTOMERS);
        tapRow(rows(main, R.id.customersFragmentListView, 1), 0);
        CustomerViewActivity view = next(main, CustomerViewActivity.class);
        waitUntil("the customer", () -> text(view, R.id.customerViewInternalNameInfoLabel).equals("ACME"));
        assertEquals("orders@acme.example.com", text(view, R.id.customerViewEmailInfoLabel));
        assertTrue(text(view, R.id.customerViewAddressInfoLabel).contains("Toronto, ON"));
        assertEquals(View.GONE, view.findViewById(R.id.customerViewWebsiteLayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.customerViewFaxLayout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.customerViewPhoneLayout).getVisibility());
    }

    @Test
    public void creditEditSendsOnlyTheChangedFieldsAndTheStatus() throws Exception {
        // The customer starts with CreditTerms 60 and CreditStatus 2 from customer(). The test
        // updates terms behind the screen's back, then checks that saving writes only the fields
        // this screen changed.
        logIn("dispatcher@example.com", "dispatch123");
        int id = customer("ACME");
        // The id is passed as a string extra, the form in which the screen reads it.
        CustomerViewActivity view = Robolectric.buildActivity(CustomerViewActivity.class,
                new Intent().putExtra("customer", "ACME").putExtra("customerID", "" + id)).setup().get();
        menu(view, R.id.action_edit_credit);
        CustomerCreditActivity credit = next(view, CustomerCreditActivity.class);
        // Waiting for "60" ensures the screen has loaded its fields before any edit. Otherwise a
        // late load could overwrite the typed values.
        waitUntil("the credit fields", () -> text(credit, R.id.customerCreditCreditTermsEditText).equals("60"));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.customerCreditLimitEditText).getVisibility());
        post("customer/" + id + "/updateCreditTerms", "value", "30"); // changed elsewhere meanwhile
        type(credit, R.id.customerCreditLimitEditText, "."); // refused, though the status after it is not
        click(credit, R.id.customerCreditCreditAgreementCheckBox);
        ((RadioButton) ((RadioGroup) credit.findViewById(R.id.customerCreditRadioGroup)).getChildAt(1)).setChecked(true);
        click(credit, R.id.customerCreditUpdateButton);
        waitForToast("Failed to update Customer Credit");
        assertFalse(credit.isFinishing());
        // With the API unreachable, a second save still fails and the screen stays open, so it
        // never finishes without a successful update.
        apiReachable(false);
        click(credit, R.id.customerCreditUpdateButton);
        waitForToast("Failed to update Customer Credit"); // no field reached the server
        assertFalse(credit.isFinishing());
        apiReachable(true);
        type(credit, R.id.customerCreditLimitEditText, "1500.00");
        click(credit, R.id.customerCreditUpdateButton);
        waitUntil("the credit screen to close", credit::isFinishing);
        // Terms read "30", the value posted elsewhere, not the "60" the screen showed. Unchanged
        // fields are therefore not sent back. The limit, agreement and status are all saved.
        assertEquals(1500.0, query("SELECT CreditAmount FROM Customers WHERE ID = ?", id));
        assertEquals(true, query("SELECT CreditAgreement FROM Customers WHERE ID = ?", id));
        assertEquals(1, query("SELECT CreditStatus FROM Customers WHERE ID = ?", id));
        assertEquals("30", query("SELECT CreditTerms FROM Customers WHERE ID = ?", id));
    }

    @Test
    public void addCustomerFromTheListCreatesItWithItsFirstContact() throws Exception {
        // Saving the empty form is refused with a toast before anything is posted.
        // fillAndSaveCustomer then completes the real save.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, CUSTOMERS);
        MainActivity.addButton.performClick();
        CustomerActivity form = next(main, CustomerActivity.class);
        menu(form, R.id.action_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Must Specify Customer Name"));
        Intent result = fillAndSaveCustomer(form, "NEWCO");
        assertEquals("NEWCO", result.getStringExtra("customerCreated"));
        // Polled because the contact row is not assumed to exist the moment the form closes. It
        // must then point at the new customer's ID.
        waitUntil("the contact", () -> count("SELECT COUNT(*) FROM Contacts WHERE Name = 'Carla Contact'") == 1);
        assertEquals(query("SELECT ID FROM Customers WHERE InternalName = 'NEWCO'"),
                query("SELECT CustomerID FROM Contacts WHERE Name = 'Carla Contact'"));
        // The new customer's account rep is the personnel record of the logged-in dispatcher,
        // looked up by the login ID DISPATCHER.
        assertEquals(query("SELECT PersonnelID FROM personnel_spi WHERE LoginID = 'DISPATCHER'"),
                query("SELECT AccountRepID FROM Customers WHERE InternalName = 'NEWCO'"));
    }

    @Test
    public void addCustomerFromTheOrderScreenFillsTheNewCustomerIn() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        // The order screen is built with an empty intent, as for a new order. The add-customer
        // button is usable only once its listener is attached, hence the wait.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent()).setup().get();
        waitUntil("the add-customer button", () -> order.findViewById(R.id.orderAddCustomerButton).hasOnClickListeners());
        click(order, R.id.orderAddCustomerButton);
        CustomerActivity form = next(order, CustomerActivity.class);
        Intent result = fillAndSaveCustomer(form, "ORDERCO");
        // Hands the form's result to the order screen. It must then select ORDERCO in the customer
        // spinner and load that customer's branch into the label.
        shadowOf(order).receiveResult(new Intent(order, CustomerActivity.class), Activity.RESULT_OK, result);
        assertEquals("ORDERCO", text(order, R.id.orderCustomerSpinner));
        waitUntil("the new customer's branch", () -> text(order, R.id.orderBranchLabel).equals("Head Office"));
    }

    // ---- carriers ----

    @Test
    public void carrierListShowsEveryCarrierAndRefreshesWithoutDuplicates() throws Exception {
        // The three carriers come from existing data, not from this test. An adapter count of 3
        // after paging, reopening and refreshing shows that no page was appended twice.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, CARRIERS);
        rows(main, R.id.carrierFragmentListView, 3).setSelection(2); // the end in view asks for page 2
        settle(500);
        drawer(main, CARRIERS); // opened again, it starts over at page 1
        ListView list = rows(main, R.id.carrierFragmentListView, 3);
        pull(main, R.id.carrierSwipe);
        settle(500);
        // Checked after a fixed settle, so a late page load that added duplicates would still be
        // counted.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void carrierSearchFiltersByNameCityAndState() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, CARRIERS);
        rows(main, R.id.carrierFragmentListView, 3);
        MainActivity.searchButton.performClick();
        // "winni" is a partial, lower-case city. Together with state MB it narrows the three
        // carriers to one.
        type(main, R.id.searchCarrierCityEditText, "winni");
        type(main, R.id.searchCarrierStateEditText, "MB");
        click(main, R.id.searchCarrierSearchButton);
        ListView list = rows(main, R.id.carrierFragmentListView, 1);
        assertEquals("Prairie Haulage Co.", rowName(list, 0, R.id.viewListCarrierName));
        MainActivity.searchButton.performClick();
        type(main, R.id.searchCarrierCarrierNameEditText, "Prairie");
        // Clearing the city leaves name "Prairie" with state NY. The filters are combined, so no
        // carrier matches.
        type(main, R.id.searchCarrierCityEditText, "");
        type(main, R.id.searchCarrierStateEditText, "NY");
        click(main, R.id.searchCarrierSearchButton);
        // An empty result offers no row count to wait for, so the test settles and reads the
        // adapter directly.
        settle(1000);
        assertEquals(0, ((ListView) main.findViewById(R.id.carrierFragmentListView)).getAdapter().getCount());
        drawer(main, CARRIERS); // opened again, it lists every carrier
        rows(main, R.id.carrierFragmentListView, 3);
        // Inserted straight into the table after the list has loaded. The next search must find
        // it, so searches read current data.
        execute("INSERT INTO Carriers (InternalName, LegalName) VALUES ('ERIE', 'Erie & Coast Lines')"); // as the office adds one
        MainActivity.searchButton.performClick();
        // Lower-case "e & c" matches the legal name "Erie & Coast Lines", not the internal name
        // ERIE.
        type(main, R.id.searchCarrierCarrierNameEditText, "e & c");
        click(main, R.id.searchCarrierSearchButton);
        assertEquals("Erie & Coast Lines", rowName(rows(main, R.id.carrierFragmentListView, 1), 0, R.id.viewListCarrierName));
    }

    @Test
    public void carrierRowOpensItsDetails() {
        // The first row is LAKESHORE. The screen title is its legal name, and the address label
        // puts the street and "city, state" on separate lines.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, CARRIERS);
        tapRow(rows(main, R.id.carrierFragmentListView, 3), 0);
        CarrierViewActivity view = next(main, CarrierViewActivity.class);
        waitUntil("the carrier", () -> text(view, R.id.carrierViewInternalNameInfoLabel).equals("LAKESHORE"));
        assertEquals("Lakeshore Carriers Inc.", view.getTitle().toString());
        assertEquals(View.GONE, view.findViewById(R.id.carrierViewWebsiteLayout).getVisibility());
        assertTrue(text(view, R.id.carrierViewAddressInfoLabel).startsWith("400 Harbour St\nBuffalo, NY"));
    }

    // ---- locations ----

    @Test
    public void locationListPagesOnScrollAndRefreshDoesNotDuplicate() throws Exception {
        // Eleven locations created in ascending order. As with customers, ten rows load first and
        // scrolling adds LOC10.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        for (int i = 0; i <= 10; i++) {
            location(String.format("LOC%02d", i));
        }
        drawer(main, LOCATIONS);
        ListView list = rows(main, R.id.locationsFragmentListView, 10);
        scrollToEnd(list, 11);
        assertEquals("LOC10", rowName(list, 10, R.id.viewListLocationName));
        pull(main, R.id.locationSwipe);
        rows(main, R.id.locationsFragmentListView, 10);
        // After the refresh the count must settle at 10. Neither the old second page nor a doubled
        // first page may remain.
        settle(500);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void locationRowOpensDetailsWithTheConfiguredUserField() throws Exception {
        // The label "Dock Hours" comes from existing configuration. Only the first user-defined
        // field is configured, so the second layout is hidden. location() sends no value for it,
        // leaving the label text empty.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        location("DOCK1");
        drawer(main, LOCATIONS);
        tapRow(rows(main, R.id.locationsFragmentListView, 1), 0);
        LocationViewActivity view = next(main, LocationViewActivity.class);
        waitUntil("the location", () -> text(view, R.id.locationViewInternalNameInfoLabel).equals("DOCK1"));
        waitUntil("the user field label", () -> text(view, R.id.locationViewUserDefined1Label).equals("Dock Hours"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.locationViewUserDefined1Layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.locationViewUserDefined2Layout).getVisibility());
        assertEquals("", text(view, R.id.locationViewUserDefined1InfoLabel));
    }

    @Test
    public void editLocationSavesTheChangeAndTheViewShowsIt() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        // TAKEN exists only so that renaming DOCK1 to it collides with an existing name.
        int id = location("DOCK1");
        location("TAKEN");
        LocationViewActivity view = Robolectric.buildActivity(LocationViewActivity.class,
                new Intent().putExtra("location", "DOCK1").putExtra("LocationTemplateID", "" + id)).setup().get();
        waitUntil("the location", () -> text(view, R.id.locationViewInternalNameInfoLabel).equals("DOCK1"));
        click(view, R.id.action_edit_location_button);
        LocationEditActivity edit = next(view, LocationEditActivity.class);
        waitUntil("the form", () -> text(edit, R.id.locationEditCityEditText).equals("Toronto"));
        // The first save pairs a refused name with a valid city. It fails and the screen stays
        // open.
        type(edit, R.id.locationEditInternalNameEditText, "TAKEN");
        type(edit, R.id.locationEditCityEditText, "Hamilton");
        menu(edit, R.id.action_save);
        waitForToast("Failed to update Location"); // the taken name, though the city after it is accepted
        assertFalse(edit.isFinishing());
        // As in the credit test, a save with the API unreachable must fail without closing the
        // screen.
        apiReachable(false);
        menu(edit, R.id.action_save);
        waitForToast("Failed to update Location"); // no field reached the server
        assertFalse(edit.isFinishing());
        apiReachable(true);
        type(edit, R.id.locationEditInternalNameEditText, "DOCK2");
        menu(edit, R.id.action_save);
        waitUntil("the edit screen to close", edit::isFinishing);
        // The city changes to Hamilton while the address stays "1 Dock St", so fields that were
        // not edited keep their values.
        assertEquals("Hamilton", query("SELECT City FROM LocationTemplates WHERE LocationTemplateID = ?", id));
        assertEquals("1 Dock St", query("SELECT Address FROM LocationTemplates WHERE LocationTemplateID = ?", id));
        // Forwards the edit screen's own result code to the view. The view then reloads and shows
        // the new city.
        shadowOf(view).receiveResult(new Intent(view, LocationEditActivity.class), shadowOf(edit).getResultCode(), null);
        waitUntil("the changed city", () -> text(view, R.id.locationViewAddressInfoLabel).contains("Hamilton,"));
    }

    @Test
    public void addLocationFromTheListRejectsATakenName() throws Exception {
        // With one location already named TAKEN, the count of 1 after the refused save shows no
        // row was inserted.
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        location("TAKEN");
        drawer(main, LOCATIONS);
        MainActivity.addButton.performClick();
        LocationActivity form = next(main, LocationActivity.class);
        // Both spinners must hold entries before the form is filled and saved.
        waitUntil("the spinners", () -> ((Spinner) form.findViewById(R.id.locationStateSpinner)).getCount() > 0
                && ((Spinner) form.findViewById(R.id.locationCountryEditText)).getCount() > 0);
        type(form, R.id.locationInternalNameEditText, "TAKEN");
        menu(form, R.id.action_save);
        waitForToast("Internal Name not specified or already exists");
        assertEquals(1L, count("SELECT COUNT(*) FROM LocationTemplates"));
        type(form, R.id.locationInternalNameEditText, "FRESH");
        type(form, R.id.locationCityEditText, "Guelph");
        menu(form, R.id.action_save);
        waitUntil("the location screen to close", form::isFinishing);
        // The form reports the new internal name under locationCreated, just as the customer form
        // does under customerCreated.
        assertEquals("FRESH", shadowOf(form).getResultIntent().getStringExtra("locationCreated"));
        assertEquals("Guelph", query("SELECT City FROM LocationTemplates WHERE InternalName = 'FRESH'"));
    }

    // ---- refusals ----

    @Test
    public void driverIsRefusedEveryGatedScreen() throws Exception {
        // Logged in as a driver, the lists still load rows, but every details, add and edit action
        // shows a refusal toast. The carrier refusal names Vendors.
        MainActivity main = logIn("driver@example.com", "driver123");
        int customer = customer("ACME");
        int location = location("DOCK1");
        drawer(main, CUSTOMERS);
        tapRow(rows(main, R.id.customersFragmentListView, 1), 0);
        waitForToast("You do not have Permission to View Customers");
        MainActivity.addButton.performClick();
        waitForToast("You do not have Permission to Add a Customer");
        drawer(main, CARRIERS);
        tapRow(rows(main, R.id.carrierFragmentListView, 3), 0);
        waitForToast("You do not have Permission to View Vendors");
        drawer(main, LOCATIONS);
        tapRow(rows(main, R.id.locationsFragmentListView, 1), 0);
        waitForToast("You do not have Permission to View Locations");
        MainActivity.addButton.performClick();
        waitForToast("You do not have Permission to Add a Location");
        // Built without the customer name extra; the test needs only the ID for the credit-edit
        // menu item.
        CustomerViewActivity view = Robolectric.buildActivity(CustomerViewActivity.class,
                new Intent().putExtra("customerID", "" + customer)).setup().get();
        menu(view, R.id.action_edit_credit);
        waitForToast("You do not have Permission to Edit Customers");
        LocationViewActivity locationView = Robolectric.buildActivity(LocationViewActivity.class,
                new Intent().putExtra("location", "DOCK1").putExtra("LocationTemplateID", "" + location)).setup().get();
        click(locationView, R.id.action_edit_location_button);
        waitForToast("You do not have Permission to Edit a Location");
        drawer(main, 8);
        MainActivity.addButton.performClick();
        waitForToast("You do not have Permission to Advertise Equipment");
        // After all eight refusals no activity has been queued, so none of them opened a screen
        // anyway.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    private static String rowName(ListView list, int position, int nameId) {
        // Builds the row through the adapter with no recycled view. It works for rows not laid out
        // on screen, such as position 10 after paging.
        return text(list.getAdapter().getView(position, null, list), nameId);
    }

    private static void tapRow(ListView list, int position) {
        // Uses the position as the row ID, passing a freshly built row view as the clicked view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void scrollToEnd(ListView list, int expected) {
        // Selecting the last loaded index asks for the next page. The wait then holds until the
        // adapter reaches the expected total, for example 11 after a page of 10.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(expected + " rows after scrolling", () -> list.getAdapter().getCount() == expected);
    }

    private Intent fillAndSaveCustomer(CustomerActivity form, String name) {
        // Waits for the province and country spinners to fill before typing, so the form is
        // complete when saved.
        waitUntil("the spinners", () -> ((Spinner) form.findViewById(R.id.customerProvinceSpinner)).getCount() > 0
                && ((Spinner) form.findViewById(R.id.customerCountrySpinner)).getCount() > 0);
        type(form, R.id.customerNameEditText, name);
        type(form, R.id.customerAddressEditText, "5 King St");
        type(form, R.id.customerCityEditText, "Toronto");
        type(form, R.id.customerZipEditText, "M5H 1A1");
        type(form, R.id.customerPhoneEditText, "416-555-0123");
        type(form, R.id.customerContactNameEditText, "Carla Contact");
        // Only the name, address, city, postal code, phone and contact name are typed; the
        // spinners keep their first loaded choices.
        menu(form, R.id.action_save);
        waitUntil("the customer screen to close", form::isFinishing);
        // Returns the result intent only after checking RESULT_OK, so callers can read
        // customerCreated or pass it on with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return shadowOf(form).getResultIntent();
    }

    /** A customer created through the API the way CustomerActivity sends it; answers its id. */
    private int customer(String name) throws Exception {
        // The response body is parsed as the new integer ID; a non-numeric reply throws
        // NumberFormatException. The email, address and fax values are the ones the customer view
        // test asserts. Credit status 2 and terms 60 are the starting point for the credit test.
        return Integer.parseInt(post("customer/create", "InternalName", name, "LegalName", name + " Ltd.",
                "Email", "orders@acme.example.com", "CustAddress", "5 King St", "CustCity", "Toronto", "CustProvince", "ON",
                "CustPostalCode", "M5H 1A1", "CustCountry", "Canada", "CustPhone", "4165550123", "CustTollFree", "", "CustFAX", "",
                "CreditStatus", "2", "CreditTerms", "60", "CreditDBReport", "1", "PreferCanFunds", "1", "BranchID", "1"));
    }

    /** A location created through the API the way LocationActivity sends it; answers its id. */
    private int location(String name) throws Exception {
        // "1 Dock St" and Toronto are the starting address and city for the edit test. No
        // user-defined fields are sent, so they stay empty.
        return Integer.parseInt(post("location/create", "InternalName", name, "CompanyName", name + " Inc.",
                "Address", "1 Dock St", "PostalCode", "M1M 1M1", "City", "Toronto", "Province", "ON", "Country", "Canada",
                "Phone", "4165550000", "Obsolete", "0", "IsDock", "1"));
    }
}
