/*
 * Exercises the quote screens end to end against the test server: each test seeds customers,
 * contacts, locations and quotes through `post`, drives the activities as a user would, then
 * checks both the widgets and the server's tables through `query`. The helpers build fixed
 * fixtures. `customerAndLocations` makes a customer with two contacts and two locations. `quote`
 * adds a quote with two taxed charges. `quotePage` opens the first quote and its edit button.
 * Tests that open a charge screen log in with `logInWithTables`, so the local charge and tax type
 * tables are filled before the form reads them. Most steps are asynchronous, so assertions follow
 * a `waitUntil`, `waitForToast` or `settle`.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.database.ReceivableChargeTypeHelper;
import com.garvifen.androidcms.database.TaxTypeHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quotes: list, view, add, edit, receivable charges, convert to order, advertise. */
public class QuotesTest extends AppTestBase {

    /** A customer with two contacts and two locations, as the customer and location screens make them. */
    private String customerAndLocations() throws Exception {
        // The customer is created first because each contact request needs its returned id in the
        // path. The two locations are independent of it and are later picked by their internal
        // names in the forms.
        String id = post("customer/create", "InternalName", "ACME", "LegalName", "Acme Freight Ltd.", "BranchID", "1",
                "SalesRepID", "1", "AccountRepID", "1");
        post("customer/" + id + "/createContact", "Name", "Ann Able", "Phone", "4165550100");
        post("customer/" + id + "/createContact", "Name", "Bob Baker", "Phone", "4165550111");
        post("location/create", "InternalName", "DEPOT", "CompanyName", "Depot Co", "Address", "1 Rail St", "City", "Toronto",
                "Province", "ON", "Country", "Canada", "PostalCode", "M1M1M1");
        post("location/create", "InternalName", "MILL", "CompanyName", "Mill Co", "Address", "9 Mill Rd", "City", "Hamilton",
                "Province", "ON", "Country", "Canada", "PostalCode", "L8L8L8");
        return id;
    }

    /** A quote with two charges, as the quote screen saves it; returns its id. */
    private String quote(String customer, String commodity) throws Exception {
        // Both contact ids are looked up by name, so `customerAndLocations` must have run first.
        // Its contacts land in ContactID and Contact2ID.
        String id = post("quote/create", "CustomerID", customer, "ContactID", contact("Ann Able"), "Contact2ID",
                contact("Bob Baker"), "ServiceCodeID", "2",
                "Commodity", commodity, "Packages", "3", "PackagesUOM", "1", "OriginCompanyName", "DEPOT",
                "OriginCity", "Toronto", "OriginProvince", "ON", "OriginCountry", "Canada", "DestCompanyName", "MILL",
                "DestCity", "Hamilton", "DestProvince", "ON", "DestCountry", "Canada", "ShipDate", "2030-05-01 08:00",
                "SalesRepID", "1", "AccountRepID", "1", "AssignedToID", "1", "BranchID", "1");
        // Worked total: the charges are 2 × 100 = 200 and 1 × 75 = 75, and their taxes add 10 + 14
        // + 3.75 + 5.25 = 33. That gives 308, the "$308.00" outstanding amount the view test
        // expects.
        post("quote/" + id + "/createCharge", "ReceivableChargeTypeID", "1", "Description", "Line haul", "Units", "2",
                "UnitRate", "100", "Tax1TypeID", "1", "Tax1", "10", "Tax2TypeID", "3", "Tax2", "14");
        post("quote/" + id + "/createCharge", "ReceivableChargeTypeID", "3", "Description", "Detention", "Units", "1",
                "UnitRate", "75", "Tax1TypeID", "1", "Tax1", "3.75", "Tax2TypeID", "3", "Tax2", "5.25");
        return id;
    }

    private String contact(String name) throws Exception {
        // Converted to a string so the id can be passed as a form field to `post` and compared
        // with another query's `toString`.
        return query("SELECT ID FROM Contacts WHERE Name = ?", name).toString();
    }

    private static String row(ListView list, int position) {
        // Reads the adapter's item text rather than a laid-out row, so it works for positions
        // scrolled out of view.
        return list.getAdapter().getItem(position).toString();
    }

    /** Logs in and waits for the local lookup tables that the charge screen reads. */
    private MainActivity logInWithTables() {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        // The count of exactly 3 receivable charge types and at least one non-GST/HST tax type is
        // what the charge screen needs before its spinners are usable. Without this wait,
        // `saveCharge` could run against empty lists.
        waitUntil("the lookup tables", () -> new ReceivableChargeTypeHelper(RuntimeEnvironment.getApplication()).count() == 3
                && new TaxTypeHelper(RuntimeEnvironment.getApplication()).countNonGstHstTaxTypes() > 0);
        return main;
    }

    private static ListView quoteList(MainActivity main, int rows) {
        // Waits for the list to hold `rows` items. The layout height of 1800 then gives it room to
        // create child views for visible rows, which `getChildAt` relies on.
        ListView list = rows(main, R.id.quotesFragmentListView, rows);
        layout(list, 1800);
        return list;
    }

    private static int status(View row) {
        // Identifies the status colour by the drawable resource the status view's background was
        // created from, so it can be compared with `R.drawable` ids.
        return shadowOf(row.findViewById(R.id.viewListQuoteStatus).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsQuotesByPagesWithStatusAndAdvertisesFromTheSwipeMenu() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String customer = customerAndLocations();
        // Converting this first quote to an invoice marks it completed. It is the oldest of
        // eleven, so it only appears on the second page.
        String first = quote(customer, "Steel");
        post("quote/" + first + "/convertToInvoice");
        String last = null;
        for (int i = 0; i < 10; i++) {
            last = quote(customer, "Paper");
        }
        // Drawer position 5 opens the quotes screen.
        drawer(main, 5);
        // Only 10 of the 11 quotes arrive at first, so the list is paged. Newest first: child 0 is
        // the last quote created.
        ListView list = quoteList(main, 10);
        View newest = list.getChildAt(0);
        assertEquals(last, ((TextView) newest.findViewById(R.id.viewListQuoteNumber)).getText().toString());
        assertEquals("DEPOT", ((TextView) newest.findViewById(R.id.viewListQuoteShipLocationName)).getText().toString());
        assertEquals(R.drawable.quote_status_unsent, status(newest));
        assertEquals(View.GONE, newest.findViewById(R.id.viewListQuoteAdvertised).getVisibility());
        // Scrolling to the tenth row triggers loading the next page. The list is then fetched
        // again, expecting all 11 rows.
        list.setSelection(9);
        list = quoteList(main, 11);
        list.setSelection(10);
        layout(list, 1800);
        // Position 10 is the oldest, completed quote. Subtracting the first visible position turns
        // that adapter position into a child index.
        assertEquals(R.drawable.quote_status_completed, status(list.getChildAt(10 - list.getFirstVisiblePosition())));

        list.setSelection(0);
        layout(list, 1800);
        // Row 1 is the second newest. Quotes were created one after another, so its QuoteID is the
        // newest id minus one, as the next assertion assumes.
        swipeMenu(list, 1, 2); // the swipe menu: 0 edit, 1 convert, 2 advertise
        waitForToast("Load Advertised");
        assertEquals(true, query("SELECT AdvertiseLoad FROM Quotes WHERE QuoteID = ?", Integer.parseInt(last) - 1));

        SwipeRefreshLayout swipe = pull(main, R.id.quoteSwipe);
        // Pull-to-refresh reloads the list so the advertised flag read back from the server shows
        // on row 1.
        waitUntil("the refresh", () -> !swipe.isRefreshing());
        list.setSelection(0);
        layout(list, 1800);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.viewListQuoteAdvertised).getVisibility());
        // the unadvertised newest row, reused for the advertised one as a scrolled list reuses its rows
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        // Recycling the unadvertised row for the advertised one must still switch its indicator to
        // visible. A row view that only ever hides the icon would fail here.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.viewListQuoteAdvertised).getVisibility());

        swipeMenu(list, 0, 1);
        // Two invoices with a related quote: the first quote converted at setup, plus the newest
        // one converted from the swipe menu.
        waitUntil("the conversion", () -> count("SELECT COUNT(*) FROM Invoices WHERE RelatedQuoteID IS NOT NULL") == 2);
        settle(300);
        // Converting from the list must leave the main screen open, unlike converting from the
        // quote's own page.
        assertFalse(main.isFinishing());
        swipeMenu(list, 0, 1); // the same quote again
        waitForToast("Quote already converted");
    }

    @Test
    public void viewsAQuoteWithChargesAdvertisesItAndConvertsItToAnOrder() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String id = quote(customerAndLocations(), "Steel");
        drawer(main, 5);
        ListView list = quoteList(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        QuoteViewActivity view = next(main, QuoteViewActivity.class);
        TableLayout table = (TableLayout) view.findViewById(R.id.quoteViewReceivableTable);
        // The receivable table also has header and total rows. More than 5 children means the
        // charge rows have been added, so the last child is the outstanding total.
        waitUntil("the charges table", () -> table.getChildCount() > 5);
        assertEquals("Acme Freight Ltd.", text(view, R.id.quoteViewCustomerInfoLabel));
        assertEquals("Bob Baker", text(view, R.id.quoteViewContact2InfoLabel));
        TableRow outstanding = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("$308.00", ((TextView) outstanding.getChildAt(1)).getText().toString());

        click(view, R.id.action_advertise_quote_button);
        waitForToast("Load Advertised");
        // The advertise button toggles, so the second click withdraws the advertisement and the
        // stored flag goes back to false.
        click(view, R.id.action_advertise_quote_button);
        waitForToast("Load no longer Advertised");
        assertEquals(false, query("SELECT AdvertiseLoad FROM Quotes WHERE QuoteID = ?", id));

        apiReachable(false);
        click(view, R.id.action_convert_quote_button);
        // With the server unreachable, the conversion fails with exactly one toast and the page
        // stays open for another try.
        waitUntil("the failed conversion", () -> ShadowToast.shownToastCount() == 1);
        assertFalse(view.isFinishing());
        apiReachable(true);
        click(view, R.id.action_convert_quote_button);
        // A successful conversion closes the page. That closing is the signal that the invoice
        // rows exist.
        waitUntil("the conversion", view::isFinishing);
        Object invoice = query("SELECT InvoiceID FROM Invoices WHERE RelatedQuoteID = ?", id);
        // Both quote charges are copied to the new invoice as receivable charges.
        assertEquals(2L, query("SELECT COUNT(*) FROM ReceivableCharges WHERE InvoiceID = ?", invoice));
        assertEquals(true, query("SELECT Completed FROM Quotes WHERE QuoteID = ?", id));
    }

    /** The new-quote form, with ACME picked once the customers and locations are in. */
    private QuoteActivity newQuoteForAcme() throws Exception {
        MainActivity main = logInWithTables();
        customerAndLocations();
        drawer(main, 5);
        MainActivity.addButton.performClick();
        QuoteActivity quote = next(main, QuoteActivity.class);
        AutoCompleteTextView customer = (AutoCompleteTextView) quote.findViewById(R.id.quoteCustomerSpinner);
        // Picking the customer before both auto-complete adapters exist would find no match, so
        // the wait covers the customer list and the shipper name list.
        waitUntil("the customers and locations", () -> customer.getAdapter() != null && quote.shipperNameEditText != null
                && quote.shipperNameEditText.getAdapter() != null);
        pick(customer, "ACME");
        return quote;
    }

    @Test
    public void addsAQuoteWithChargesAddedEditedAndRemoved() throws Exception {
        QuoteActivity quote = newQuoteForAcme();
        Spinner contact = (Spinner) quote.findViewById(R.id.quoteSalesContactSpinner);
        // The customer's two contacts and its branch fill in once the customer is picked.
        // Selecting before that would be overwritten.
        waitUntil("the customer's details", () -> contact.getCount() == 2 && text(quote, R.id.quoteBranchTextView).equals("Head Office"));
        // The sales contact spinner's second entry is stored as Contact2ID, which the query below
        // checks against the second contact's id.
        contact.setSelection(1);
        pick(quote.shipperNameEditText, "DEPOT");
        pick(quote.consNameEditText, "MILL");
        // Picking a location fills its address fields asynchronously. The checks cover one field
        // from each side.
        waitUntil("the addresses", () -> text(quote, R.id.quoteConsCityEditText).equals("Hamilton")
                && text(quote, R.id.quoteShipperAddressEditText).equals("1 Rail St"));
        ((Spinner) quote.findViewById(R.id.quoteServiceCodeSpinner)).setSelection(1);
        // The service code selection at index 1 is saved as ServiceCodeID 2 in the query below.
        type(quote, R.id.quoteCommodityEditText, "Steel");
        // The pick-up date and time are combined into one ShipDate timestamp. The expiry has only
        // a date, so it is stored at midnight.
        type(quote, R.id.quoteShipperPickUpDateEditText, "2030-05-01");
        type(quote, R.id.quoteShipperPickupTimeEditText, "08:30");
        type(quote, R.id.quoteExpiryEditText, "2030-06-01");

        click(quote, R.id.quoteNewReceivableChargeButton);
        saveCharge(quote, "Line Haul", "2", "100");
        click(quote, R.id.quoteNewReceivableChargeButton);
        saveCharge(quote, "Detention", "1", "75");
        ListView charges = (ListView) quote.findViewById(R.id.quoteReceivableChargeList);
        // Clicking the second charge opens it for editing. Saving replaces it in place with 3
        // units, so the list still has two rows.
        charges.performItemClick(null, 1, 1);
        saveCharge(quote, "Detention", "3", "75");
        assertEquals("$200.00 - Line haul", row(charges, 0));
        // 3 × 75 = 225, and with the 200 line haul the subtotal is 425.
        assertEquals("$225.00  -  Detention per hour", row(charges, 1));
        assertEquals("$425.00", text(quote, R.id.quoteSubtotalLabel));
        assertEquals("$51.00", text(quote, R.id.quoteTaxesLabel));

        // A long click on row 0 asks to remove the line haul charge. After `confirm()`, only the
        // 225 detention charge is left.
        charges.getOnItemLongClickListener().onItemLongClick(charges, null, 0, 0);
        confirm();
        assertEquals(1, charges.getAdapter().getCount());
        assertEquals("$225.00", text(quote, R.id.quoteSubtotalLabel));

        menu(quote, R.id.action_save);
        waitUntil("the quote chain", quote::isFinishing);
        // The single query checks every field the form set at once. The origin is matched through
        // the location template picked by its internal name.
        Object id = query("SELECT QuoteID FROM Quotes WHERE Commodity = 'Steel' AND Contact2ID = ? AND ServiceCodeID = 2"
                + " AND BranchID = 1 AND OriginLocationID = (SELECT LocationTemplateID FROM LocationTemplates WHERE InternalName = 'DEPOT')"
                + " AND DestCity = 'Hamilton' AND ShipDate = TIMESTAMP '2030-05-01 08:30:00'"
                + " AND ExpiryDate = TIMESTAMP '2030-06-01 00:00:00'", contact("Bob Baker"));
        assertEquals(1L, query("SELECT COUNT(*) FROM QuoteCharges WHERE QuoteID = ?", id));
        // Units = 3 proves the stored charge is the edited one, not the original single-unit
        // detention.
        assertEquals(225.0, query("SELECT Subtotal FROM QuoteCharges WHERE QuoteID = ? AND Units = 3", id));
    }

    /** The first quote's page, with its edit button clicked. */
    private static QuoteViewActivity quotePage(MainActivity main) {
        drawer(main, 5);
        ListView list = quoteList(main, 1);
        // Opens the first row. Tests using this helper have only one quote.
        list.performItemClick(list.getChildAt(0), 0, 0);
        QuoteViewActivity view = next(main, QuoteViewActivity.class);
        click(view, R.id.action_edit_quote_button);
        return view;
    }

    @Test
    public void editsAQuoteReplacingTheEditedChargeAndDeletingTheRemovedOne() throws Exception {
        MainActivity main = logInWithTables();
        String id = quote(customerAndLocations(), "Steel");
        QuoteViewActivity view = quotePage(main);
        QuoteEditActivity edit = next(view, QuoteEditActivity.class);
        // Opening the editor closes the view page behind it.
        assertTrue(view.isFinishing());
        Spinner contact = (Spinner) edit.findViewById(R.id.quoteEditDispatchContactSpinner);
        // The editor loads the quote, its two charges, the contact list and the three service
        // codes separately. All of them must be in before saving.
        waitUntil("the quote and its charges", () -> edit.chargeAdapter != null && edit.chargeAdapter.getCount() == 2
                && contact.getCount() == 2 && ((Spinner) edit.findViewById(R.id.quoteEditServiceCodeSpinner)).getCount() == 3);
        assertEquals("Steel", text(edit, R.id.quoteEditCommodityEditText));
        ListView charges = (ListView) edit.findViewById(R.id.quoteEditReceivableChargeList);
        // A save with no charge removed must not try any charge deletion, hence no "Failed to
        // delete Receivable" toast even after settling.
        menu(edit, R.id.action_save); // a save that removes no charge
        waitUntil("the save", () -> ShadowToast.showedToast("Successfully Updated Quote"));
        settle(300);
        assertFalse(ShadowToast.showedToast("Failed to delete Receivable"));
        // Saving the edit form must not clear the second contact, which the form loaded from the
        // quote.
        assertEquals("the quote keeps its second contact", contact("Bob Baker"),
                query("SELECT Contact2ID FROM Quotes WHERE QuoteID = ?", id).toString());

        charges.performItemClick(null, 1, 1);
        // 2 units at 80 gives the 160 row asserted below. The line haul row keeps 2 × 100 = 200.
        saveCharge(edit, "Detention", "2", "80");
        assertEquals("$200.00  -  Line haul", row(charges, 0));
        assertEquals("$160.00  -  Detention per hour", row(charges, 1));
        // Removing the line haul leaves only the 160 detention charge, which is what the subtotal
        // and the stored row must show.
        charges.getOnItemLongClickListener().onItemLongClick(charges, null, 0, 0);
        confirm();
        assertEquals("$160.00", text(edit, R.id.quoteEditSubtotalLabel));
        type(edit, R.id.quoteEditCommodityEditText, "Copper");

        menu(edit, R.id.action_save);
        // The save writes the quote and then its charges in separate requests. The wait covers
        // both the new commodity and the single remaining charge row.
        waitUntil("the saved charges", () -> {
            try {
                return "Copper".equals(query("SELECT Commodity FROM Quotes WHERE QuoteID = ?", id))
                        && Long.valueOf(1).equals(query("SELECT COUNT(*) FROM QuoteCharges WHERE QuoteID = ?", id));
            } catch (Exception e) {
                // `query` may throw a checked exception, which the wait's condition cannot
                // declare, so it is rethrown unchecked.
                throw new AssertionError(e);
            }
        });
        assertEquals(160.0, query("SELECT Subtotal FROM QuoteCharges WHERE QuoteID = ?", id));
    }

    @Test
    public void anEditedQuoteWhoseCustomerHasNoContactIsNotSent() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        // This customer is made without contacts, branch or reps, and the quote without any
        // contact.
        String customer = post("customer/create", "InternalName", "BOLT", "LegalName", "Bolt Ltd.");
        post("quote/create", "CustomerID", customer, "ServiceCodeID", "2", "Commodity", "Steel");
        QuoteEditActivity edit = next(quotePage(main), QuoteEditActivity.class);
        waitUntil("the quote and its customer's contacts", () -> "Bolt Ltd.".equals(text(edit, R.id.quoteEditCustomerSpinner))
                && ((Spinner) edit.findViewById(R.id.quoteEditDispatchContactSpinner)).getAdapter() != null);
        menu(edit, R.id.action_save);
        // Checked right after the menu click with no wait: the customer check fails before any
        // request, and the form stays open.
        assertEquals("You have specified an invalid Customer", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void addingAQuoteTellsWhenItsChargesCannotBeSent() throws Exception {
        QuoteActivity quote = newQuoteForAcme();
        Spinner contact = (Spinner) quote.findViewById(R.id.quoteSalesContactSpinner);
        waitUntil("the customer's contacts", () -> contact.getCount() == 2);
        click(quote, R.id.quoteNewReceivableChargeButton);
        saveCharge(quote, "Line Haul", "2", "100");
        // Per its comment, the server becomes unreachable after the quote row is stored. The quote
        // itself is created, but its charge cannot be sent.
        apiDownOnceStored("SELECT COUNT(*) FROM Quotes"); // from when the quote is made
        menu(quote, R.id.action_save);
        waitForToast("Error creating one more receivables, Please check created quote");
        assertFalse(quote.isFinishing());
    }

    @Test
    public void editingAQuoteTellsWhichChargesCouldNotBeSavedOrDeleted() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String id = quote(customerAndLocations(), "Steel");
        // Two more single-unit charges make four in all: Line haul, Detention, Fuel, Tolls, in
        // list order.
        for (String description : new String[]{"Fuel", "Tolls"}) {
            post("quote/" + id + "/createCharge", "ReceivableChargeTypeID", "1", "Description", description, "Units", "1",
                    "UnitRate", "10");
        }
        QuoteEditActivity edit = next(quotePage(main), QuoteEditActivity.class);
        waitUntil("the quote and its charges", () -> edit.chargeAdapter != null && edit.chargeAdapter.getCount() == 4
                && ((Spinner) edit.findViewById(R.id.quoteEditDispatchContactSpinner)).getCount() == 2
                && ((Spinner) edit.findViewById(R.id.quoteEditServiceCodeSpinner)).getCount() == 3);
        // another device deletes the first and the third charge meanwhile
        execute("DELETE FROM QuoteCharges WHERE Description IN ('Line haul', 'Fuel')");
        ListView charges = (ListView) edit.findViewById(R.id.quoteEditReceivableChargeList);
        // Both removals take row 0: first the server-deleted Line haul, then Detention. That
        // leaves Fuel and Tolls in the list.
        for (int i = 0; i < 2; i++) { // the first two removed: the deleted one, then one still there
            charges.getOnItemLongClickListener().onItemLongClick(charges, null, 0, 0);
            confirm();
        }
        // Saving Fuel fails because it no longer exists, and deleting Line haul fails too. Tolls
        // is still saved and Detention deleted, leaving one charge row in the whole table.
        menu(edit, R.id.action_save); // the third is saved before the fourth
        waitUntil("both reports", () -> ShadowToast.showedToast("Error creating one more receivables, Please check created quote")
                && ShadowToast.showedToast("Failed to delete Receivable"));
        assertEquals(1L, query("SELECT COUNT(*) FROM QuoteCharges"));

        // The earlier toasts are cleared, so the next wait can only be satisfied by the second
        // save.
        ShadowToast.reset();
        // Row 0 is now Fuel, leaving Tolls as the only charge to send once the server is
        // unreachable.
        charges.getOnItemLongClickListener().onItemLongClick(charges, null, 0, 0); // the deleted third one
        confirm();
        type(edit, R.id.quoteEditCommodityEditText, "Copper");
        // the server goes out of reach once the quote itself is saved
        apiDownOnceStored("SELECT COUNT(*) FROM Quotes WHERE Commodity = 'Copper'");
        menu(edit, R.id.action_save);
        waitUntil("the report", () -> ShadowToast.showedToast("Error creating one more receivables, Please check created quote"));
    }

    @Test
    public void refusesTheDriverAndAQuoteWithoutCustomer() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        quote(customerAndLocations(), "Steel");
        drawer(main, 5);
        MainActivity.addButton.performClick();
        QuoteActivity quote = next(main, QuoteActivity.class);
        // Three service codes loaded means the form is ready. No customer is picked before saving.
        waitUntil("the form", () -> ((Spinner) quote.findViewById(R.id.quoteServiceCodeSpinner)).getCount() == 3);
        menu(quote, R.id.action_save);
        assertEquals("You have specified an invalid Customer", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertFalse(quote.isFinishing());
        // Only the quote seeded at the start exists, so the refused form sent nothing.
        assertEquals(1L, query("SELECT COUNT(*) FROM Quotes"));

        MainActivity driver = logIn("driver@example.com", "driver123");
        drawer(driver, 5);
        ListView list = quoteList(driver, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForToast("You do not have Permission to View Quotes");
        // A driver may see the list but not open a quote: a toast is shown and no activity is
        // started.
        assertNull(shadowOf(driver).getNextStartedActivity());
    }
}
