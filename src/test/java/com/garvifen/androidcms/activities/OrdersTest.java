/*
 * Drives the order screens: the orders list with paging, pull-to-refresh and search, the order
 * page, the add and edit screens with their shipment, location and charge screens, signatures and
 * advertising. Most tests first call customersAndLocations, whose ids fill customers, depot and
 * mill, which order and the shipment pickers rely on. Sub-screens are chained by clicking on the
 * parent, taking the started activity with next, saving, and passing the result back with
 * returnResult. Several tests change rows with execute mid-flow, acting as another device or the
 * office, then check the toasts shown and the rows left behind.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.OrderItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Orders: list and search, view, add, edit, shipments, receivable charges, signatures, advertise. */
public class OrdersTest extends AppTestBase {

    /**
     * Maps a customer's internal name to a two-element array: the customer id at index 0 and its
     * contact's id at index 1, both as returned by post.
     */
    private final java.util.Map<String, String[]> customers = new java.util.HashMap<>();
    /**
     * Id of the DEPOT location, the shipper of every shipment that order creates and the location
     * one test deletes.
     */
    private String depot;
    /**
     * Id of the MILL location, the consignee of every shipment that order creates.
     */
    private String mill;

    /** Customers with a contact each, and two locations, as the customer and location screens make them. */
    private void customersAndLocations() throws Exception {
        for (String name : new String[]{"ACME", "BOLT"}) {
            String id = post("customer/create", "InternalName", name, "LegalName", name + " Ltd.");
            // The contact is created under the customer id just returned, so index 1 always
            // belongs to the customer at index 0.
            customers.put(name, new String[]{id, post("customer/" + id + "/createContact", "Name", name + " Contact",
                    "Phone", "4165550100")});
        }
        depot = post("location/create", "InternalName", "DEPOT", "CompanyName", "Depot Co", "Address", "12 Dock St",
                "City", "Toronto", "Province", "ON", "PostalCode", "M1A 1A1", "Country", "Canada");
        mill = post("location/create", "InternalName", "MILL", "CompanyName", "Mill Co", "Address", "3 Mill Rd",
                "City", "Hamilton", "Province", "ON", "PostalCode", "L8P 1A1", "Country", "Canada");
    }

    /** An order with two shipments and two charges, sent the way the order screen's save sends it. */
    private String order(String customer, String reference) throws Exception {
        String id = post("mobile/createInvoice", "CustomerID", customers.get(customer)[0], "ContactID", customers.get(customer)[1],
                "CustomerRefNum", reference, "PODRequirements", "0", "UserDef1", "PO-" + reference, "Outstanding", "0");
        for (String commodity : new String[]{"Steel", "Paper"}) {
            post("invoice/" + id + "/createShipment", "Description", commodity, "Packages", "3", "PackagesUOM", "1", "Length", "4.0",
                    "Width", "5.0", "Height", "6.0", "Weight", "1200.0", "Equipment", "Van\\53 Dry Van", "LoadType", "0",
                    "CommodityValue", "900.0", "ShipLocationTemplateID", depot, "ShipDate", "2024-05-01 08:30", "ShipAppointment", "0",
                    "ShipRefNum", "S-" + commodity, "ConsLocationTemplateID", mill, "ConsDate", "2024-05-02 ", "ConsAppointment", "0",
                    "ConsRefNum", "C-" + commodity, "UserDef1", "Seal-" + commodity);
        }
        // Line haul is 2 × 150 = 300 with Tax1 15.0, Detention 1 × 40 = 40 with Tax1 2.0; the
        // order page later shows 315.00 for the line haul and 357.00 outstanding, that is 300 + 15
        // + 40 + 2.
        post("invoice/" + id + "/createReceivable", "ReceivableChargeTypeID", "1", "Description", "Line haul", "Units", "2.0",
                "UnitRate", "150.0", "FSCChargable", "1", "Tax1TypeID", "1", "Tax1", "15.0", "Tax2TypeID", "4", "Tax2", "0.0");
        post("invoice/" + id + "/createReceivable", "ReceivableChargeTypeID", "3", "Description", "Detention", "Units", "1.0",
                "UnitRate", "40.0", "FSCChargable", "0", "Tax1TypeID", "1", "Tax1", "2.0", "Tax2TypeID", "4", "Tax2", "0.0");
        return id;
    }

    /** Fills the shipment screen as a user does and saves it back to the order screen. */
    private void addShipment(Activity order, int button, String commodity) {
        click(order, button);
        ShipmentActivity shipment = next(order, ShipmentActivity.class);
        // The shipper and consignee pickers and the equipment spinner fill asynchronously; the
        // wait covers all three before anything is picked.
        waitUntil("the locations", () -> shipment.shipperLocation != null && shipment.shipperLocation.getAdapter() != null
                && ((Spinner) shipment.findViewById(R.id.shipmentEquipmentSpinner)).getSelectedItem() != null);
        type(shipment, R.id.shipmentSchedulePickupDate, "2024-05-01");
        // A save with only the pickup date must be refused with the required-fields toast before
        // the real fields are filled in.
        menu(shipment, R.id.action_save);
        assertEquals("Commodity/Locations/Packages/Weight/Dimensions Must be Specified", ShadowToast.getTextOfLatestToast());
        pick(shipment.shipperLocation, "DEPOT");
        pick(shipment.consigneeLocation, "MILL");
        // For Paper, the DEPOT and MILL just picked are replaced by PULP and PRESS, locations
        // created from this screen.
        if (commodity.equals("Paper")) { // both replaced by locations made from the shipment screen
            newLocation(shipment, R.id.shipmentShipperAddLocationButton, R.id.shipmentShipperLocationAddress, "PULP");
            assertEquals("PULP", text(shipment, R.id.shipmentShipperLocationSpinner));
            // Adding a shipper location must leave the consignee spinner on MILL until its own
            // button replaces it.
            assertEquals("MILL", text(shipment, R.id.shipmentConsigneeLocaionSpinner)); // the shipper's button leaves it
            newLocation(shipment, R.id.shipmentConsAddLocationButton, R.id.shipmentConsigneeLocationAddress, "PRESS");
        }
        type(shipment, R.id.shipmentCommodity, commodity);
        type(shipment, R.id.shipmentPackagesText, "3");
        type(shipment, R.id.shipmentWeightText, "1200");
        type(shipment, R.id.shipmentDimensionOne, "4");
        type(shipment, R.id.shipmentDimensionTwo, "5");
        type(shipment, R.id.shipmentDimensionThree, "6");
        type(shipment, R.id.shipmentCommodityValue, "900");
        type(shipment, R.id.shipmentSchedulePickupTime, "08:30");
        menu(shipment, R.id.action_save);
        // Hands the saved shipment back to the order screen that started it, which shows it in its
        // shipment list.
        returnResult(order, shipment);
    }

    private static void newLocation(ShipmentActivity shipment, int button, int address, String name) {
        click(shipment, button);
        LocationActivity form = next(shipment, LocationActivity.class);
        // Waits until both the state and the country spinners hold entries before filling in the
        // form.
        waitUntil("the spinners", () -> ((Spinner) form.findViewById(R.id.locationStateSpinner)).getCount() > 0
                && ((Spinner) form.findViewById(R.id.locationCountryEditText)).getCount() > 0);
        type(form, R.id.locationInternalNameEditText, name);
        type(form, R.id.locationCityEditText, "Guelph");
        menu(form, R.id.action_save);
        waitUntil("the new location", form::isFinishing);
        returnResult(shipment, form);
        // The new location counts as chosen once its address text on the shipment screen shows the
        // city typed here.
        waitUntil("its address", () -> text(shipment, address).contains("Guelph"));
    }

    private void addCharge(Activity order, int button, String units, String rate) {
        click(order, button);
        // The click opens the charge screen; saveCharge fills its units and rate and saves it back
        // to the order.
        saveCharge(order, null, units, rate);
    }

    @Test
    public void addsAnOrderWithShipmentsAndCharges() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        drawer(main, 6);
        MainActivity.addButton.performClick();
        OrderActivity order = next(main, OrderActivity.class);
        AutoCompleteTextView customer = (AutoCompleteTextView) order.findViewById(R.id.orderCustomerSpinner);
        waitUntil("the customers", () -> customer.getAdapter() != null);
        // With no customer picked, the save is refused before the form is filled.
        menu(order, R.id.action_save);
        assertEquals("Invalid Customer", ShadowToast.getTextOfLatestToast());
        pick(customer, "BOLT");
        Spinner contact = (Spinner) order.findViewById(R.id.orderContactSpinner);
        // Waits until the contact is both selected in the spinner and held in order.contactId.
        waitUntil("the contacts", () -> contact.getSelectedItem() != null && order.contactId != 0);
        type(order, R.id.orderCustomerReferenceNumber, "REF-7");
        type(order, R.id.orderUserDefined1, "PO-55");
        addShipment(order, R.id.orderNewShipmentButton, "Steel");
        // the shipment opens again with the date and time that this form joined
        order.shipmentList.performItemClick(null, 0, 0);
        ShipmentActivity again = next(order, ShipmentActivity.class);
        waitUntil("the shipment", () -> "Steel".equals(text(again, R.id.shipmentCommodity)));
        assertEquals("2024-05-01 08:30", text(again, R.id.shipmentSchedulePickupDate) + " " + text(again, R.id.shipmentSchedulePickupTime));
        menu(again, R.id.action_save);
        returnResult(order, again);
        addShipment(order, R.id.orderNewShipmentButton, "Paper");
        // Charges of 2 × 150, 1 × 40 and 5 × 5 give the subtotal of 365.00 checked below; the
        // expected taxes of 43.80 are 12% of 365.
        addCharge(order, R.id.orderNewReceivableChargeButton, "2", "150");
        addCharge(order, R.id.orderNewReceivableChargeButton, "1", "40");
        addShipment(order, R.id.orderNewShipmentButton, "Glass");
        addCharge(order, R.id.orderNewReceivableChargeButton, "5", "5");
        assertEquals("$365.00", text(order, R.id.orderSubtotalLabel));
        assertEquals("$43.80", text(order, R.id.orderTaxesLabel));
        // Long-clicking position 2 and confirming removes the third shipment, Glass.
        order.shipmentList.getOnItemLongClickListener().onItemLongClick(order.shipmentList, null, 2, 2);
        confirm();
        ListView charges = (ListView) order.findViewById(R.id.orderReceivableChargeList);
        // Removing the third charge, 5 × 5 = 25, leaves 340; the expected outstanding of 380.80 is
        // 340 plus 12%.
        charges.getOnItemLongClickListener().onItemLongClick(charges, null, 2, 2);
        confirm();
        assertEquals("$380.80", text(order, R.id.orderOutstandingLabel));
        menu(order, R.id.action_save);
        // The screen finishes only after the order, its shipments and its charges have all been
        // saved.
        waitUntil("the order chain", order::isFinishing);
        Object invoice = query("SELECT InvoiceID FROM Invoices WHERE CustomerRefNum = 'REF-7' AND UserDef1 = 'PO-55'"
                + " AND CustomerID = (SELECT ID FROM Customers WHERE InternalName = 'BOLT')");
        // Two of the three shipments remain after Glass was removed, each with a shipper location
        // set.
        assertEquals(2L, query("SELECT COUNT(*) FROM Shipments WHERE InvoiceID = ? AND ShipLocationTemplateID IS NOT NULL", invoice));
        assertEquals("Paper", query("SELECT Description FROM Shipments s JOIN LocationTemplates f ON f.LocationTemplateID"
                + " = s.ShipLocationTemplateID AND f.InternalName = 'PULP' JOIN LocationTemplates t ON t.LocationTemplateID"
                + " = s.ConsLocationTemplateID AND t.InternalName = 'PRESS' WHERE s.InvoiceID = ?", invoice));
        assertEquals(340.0, ((Number) query("SELECT SUM(Subtotal) FROM ReceivableCharges WHERE InvoiceID = ?", invoice)).doubleValue(), 0.001);
        assertEquals(380.8, ((Number) query("SELECT Outstanding FROM Invoices WHERE InvoiceID = ?", invoice)).doubleValue(), 0.001);
    }

    @Test
    public void addingAnOrderTellsWhenAShipmentOrTheChargesCannotBeSaved() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        drawer(main, 6);
        MainActivity.addButton.performClick();
        OrderActivity order = next(main, OrderActivity.class);
        pick((AutoCompleteTextView) order.findViewById(R.id.orderCustomerSpinner), "BOLT");
        Spinner contact = (Spinner) order.findViewById(R.id.orderContactSpinner);
        waitUntil("the contacts", () -> contact.getSelectedItem() != null && order.contactId != 0);
        addShipment(order, R.id.orderNewShipmentButton, "Steel");
        addShipment(order, R.id.orderNewShipmentButton, "Paper"); // from PULP to PRESS
        addCharge(order, R.id.orderNewReceivableChargeButton, "2", "150");
        // With DEPOT gone, the Steel shipment from DEPOT to MILL can no longer be saved.
        execute("DELETE FROM LocationTemplates WHERE InternalName = 'DEPOT'"); // the first shipment's, deleted on another device
        menu(order, R.id.action_save);
        waitForToast("Error creating one more shipments, Please check created order");
        assertFalse(order.isFinishing());
        // The failed shipment ends the chain before any charge is saved, and the screen stays
        // open.
        assertEquals(0L, query("SELECT COUNT(*) FROM ReceivableCharges"));

        // Position 0 is the Steel shipment the server refused.
        order.shipmentList.getOnItemLongClickListener().onItemLongClick(order.shipmentList, null, 0, 0); // the refused one
        confirm();
        // the server goes out of reach once the new order's shipment is saved
        apiDownOnceStored("SELECT COUNT(*) FROM Shipments WHERE InvoiceID > ?", query("SELECT MAX(InvoiceID) FROM Invoices"));
        menu(order, R.id.action_save);
        waitForToast("Error creating one more receivables, Please check created order");
        assertFalse(order.isFinishing());
    }

    /** The order page's edit screen, once it holds the order with the given numbers of shipments and charges. */
    private static OrderEditActivity editScreen(OrderViewActivity view, int shipments, int charges) {
        click(view, R.id.action_edit_button);
        OrderEditActivity edit = next(view, OrderEditActivity.class);
        AutoCompleteTextView customer = (AutoCompleteTextView) edit.findViewById(R.id.orderEditCustomerSpinner);
        // Waits until the shipment and charge lists hold the expected counts and the form's fields
        // and customer adapter are ready.
        waitUntil("the order", () -> edit.shipments.size() == shipments && edit.receivableCharges.size() == charges
                && edit.findViewById(R.id.orderEditUserDefined1) != null && customer.getAdapter() != null);
        return edit;
    }

    @Test
    public void editingAnOrderTellsWhatCouldNotBeSaved() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        String id = order("ACME", "R1");
        for (String name : new String[]{"Glass", "Wood"}) {
            // Adds Glass and Wood to the order's shipments and charges, so the edit screen opens
            // with four of each.
            post("invoice/" + id + "/createShipment", "Description", name, "ShipLocationTemplateID", depot,
                    "ConsLocationTemplateID", mill);
            post("invoice/" + id + "/createReceivable", "ReceivableChargeTypeID", "1", "Description", name, "Units", "1",
                    "UnitRate", "10");
        }
        drawer(main, 6);
        OrderViewActivity view = openOrder(main, orderList(main, 1), 0);
        page(view);
        OrderEditActivity edit = editScreen(view, 4, 4);
        // another device deletes the first and the third shipment and charge meanwhile
        execute("DELETE FROM Shipments WHERE Description IN ('Steel', 'Glass')");
        execute("DELETE FROM ReceivableCharges WHERE Description IN ('Line haul', 'Glass')");
        // Each pass removes position 0: first Steel and Line haul, already gone from the tables,
        // then Paper and Detention, which still exist.
        for (int i = 0; i < 2; i++) { // the first two of each removed: the deleted one, then one still there
            edit.shipmentList.getOnItemLongClickListener().onItemLongClick(edit.shipmentList, null, 0, 0);
            confirm();
            edit.receivableChargeList.getOnItemLongClickListener().onItemLongClick(edit.receivableChargeList, null, 0, 0);
            confirm();
        }
        // Glass and Wood are kept by the screen; Glass no longer exists, so its update fails, and
        // the tables end with Wood alone.
        menu(edit, R.id.action_save); // the third of each is saved before the fourth
        waitUntil("the saves and deletes", () -> ShadowToast.showedToast("Error updating one more shipments, Please check created order")
                && ShadowToast.showedToast("Error updating one more receivables, Please check created order")
                && count("SELECT COUNT(*) FROM Shipments") == 1 && count("SELECT COUNT(*) FROM ReceivableCharges") == 1);
        settle(300);
        // With a removed row already gone, neither success toast for the deletes may appear,
        // checked after settling.
        assertFalse(ShadowToast.showedToast("Successfully deleted shipments"));
        assertFalse(ShadowToast.showedToast("Successfully deleted Receivables"));

        // Clears the recorded toasts so the next check can only match a toast shown by the second
        // save.
        ShadowToast.reset();
        OrderEditActivity again = editScreen(view, 1, 1);
        type(again, R.id.orderEditCustomerReferenceNumber, "R1-C");
        // the server goes out of reach once the order itself is saved
        apiDownOnceStored("SELECT COUNT(*) FROM Invoices WHERE CustomerRefNum = 'R1-C'");
        menu(again, R.id.action_save);
        waitUntil("the report", () -> ShadowToast.showedToast("Error updating one more receivables, Please check created order"));
    }

    private ListView orderList(MainActivity main, int rows) {
        ListView list = rows(main, R.id.ordersFragmentListView, rows);
        layout(list, 5000); // tall enough to show every row, so the scroll listener sees the last one
        return list;
    }

    /** Everything the order page shows, in one text. */
    private static String page(Activity view) {
        // The progress bar turns GONE when the page has loaded, so the text read after it is
        // complete.
        waitUntil("the order page", () -> view.findViewById(R.id.orderViewProgressBar).getVisibility() == android.view.View.GONE);
        return texts(view.findViewById(R.id.orderViewTableLayout));
    }

    private OrderViewActivity openOrder(MainActivity main, ListView list, int row) {
        // Passes the row's view and position to the list's click listener, as a tap on that row
        // does.
        list.performItemClick(list.getChildAt(row), row, row);
        return next(main, OrderViewActivity.class);
    }

    @Test
    public void listsSearchesAndViewsOrders() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        String first = order("ACME", "R1");
        // Ten more orders for BOLT make 11 in all, one more than the first page of 10 shown next.
        for (int i = 0; i < 10; i++) {
            post("mobile/createInvoice", "CustomerID", customers.get("BOLT")[0], "ContactID", customers.get("BOLT")[1]);
        }
        // Marks every even InvoiceID as advertised, so the rows mix both marker states.
        execute("UPDATE Invoices SET AdvertiseLoad = TRUE WHERE MOD(InvoiceID, 2) = 0"); // as another device advertises
        drawer(main, 6);
        orderList(main, 10);
        ListView paged = orderList(main, 11);
        // The ACME order is the only one with shipments, and row 10 shows its first shipment's
        // pickup date and time.
        assertEquals("2024-05-01 08:30", ((android.widget.TextView) paged.getChildAt(10).findViewById(R.id.viewListOrderShipDate))
                .getText().toString());
        android.view.View row = null;
        for (int i = 0; i < 11; i++) { // each row is reused for the next one, as a scrolled list reuses its rows
            row = paged.getAdapter().getView(i, row, paged);
            // The advertised marker is GONE when getAdvertised is 0 and VISIBLE otherwise; reusing
            // a row catches a marker left over from the previous order.
            assertEquals(((OrderItem) paged.getItemAtPosition(i)).getAdvertised() == 0 ? android.view.View.GONE
                    : android.view.View.VISIBLE, row.findViewById(R.id.viewListOrderAdvertised).getVisibility());
        }
        // The pull drops back to the first page of 10, and the refresh indicator must be off
        // afterward.
        android.support.v4.widget.SwipeRefreshLayout swipe = pull(main, R.id.orderSwipe);
        orderList(main, 10);
        assertTrue(!swipe.isRefreshing());
        orderList(main, 11);
        MainActivity.searchButton.performClick();
        // The lowercase partial "acm" still finds ACME, leaving a single row.
        type(main, R.id.searchOrderCustomerEditText, "acm");
        click(main, R.id.searchOrderSearchButton);
        ListView list = orderList(main, 1);
        // The row text starts with the invoice id followed by the customer's name.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.viewListOrderNumber)).getText()
                .toString().startsWith(first + " - ACME"));
        prefs.edit().putBoolean("showOrderSalesRep", false).commit(); // as the settings screen saves it
        String shown = page(openOrder(main, list, 0));
        // The sales-rep preference was switched off above, so the page shows the account rep line
        // and no sales rep line.
        assertTrue(shown, shown.contains("ACME\n") && shown.contains("R1\n") && shown.contains("PO-R1\n"));
        assertTrue(shown, shown.contains("Account rep\n") && !shown.contains("Sales rep\n"));
        assertTrue(shown, shown.contains("Steel\n") && shown.contains("Paper\n") && shown.contains("Seal-Paper\n"));
        assertTrue(shown, shown.contains("DEPOT\n12 Dock St Toronto ON") && shown.contains("MILL\n"));
        // 315.00 is line haul 300 plus its 15 tax; 357.00 adds detention 40 and its 2 tax.
        assertTrue(shown, shown.contains("Line haul\n$315.00\n") && shown.contains("Outstanding\n$357.00\n")
                && shown.contains("Send To Invoicing\n"));
        pull(main, R.id.orderSwipe); // a refresh drops the search, on the later pages too
        orderList(main, 10);
        orderList(main, 11);
    }

    @Test
    public void editsAnOrderFromItsPage() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        String id = order("ACME", "R1");
        drawer(main, 6);
        OrderViewActivity view = openOrder(main, orderList(main, 1), 0);
        page(view);
        execute("UPDATE Invoices SET ContactID = NULL WHERE InvoiceID = ?", id); // as the office leaves it without a contact
        click(view, R.id.action_edit_button);
        OrderEditActivity edit = next(view, OrderEditActivity.class);
        AutoCompleteTextView customer = (AutoCompleteTextView) edit.findViewById(R.id.orderEditCustomerSpinner);
        // The customer list holds exactly ACME and BOLT before BOLT is picked.
        waitUntil("the order", () -> edit.shipments.size() == 2 && edit.receivableCharges.size() == 2
                && edit.findViewById(R.id.orderEditUserDefined1) != null && customer.getAdapter() != null
                && customer.getAdapter().getCount() == 2);
        pick(customer, "BOLT");
        // Picking BOLT loads its contact into contactId, filling the contact that the table no
        // longer holds.
        waitUntil("the new customer's contact", () -> edit.contactId == Integer.parseInt(customers.get("BOLT")[1]));
        type(edit, R.id.orderEditCustomerReferenceNumber, "R1-B");
        // Position 1 is the Paper shipment, renamed below.
        edit.shipmentList.performItemClick(null, 1, 1);
        ShipmentActivity shipment = next(edit, ShipmentActivity.class);
        waitUntil("the shipment", () -> "Paper".equals(text(shipment, R.id.shipmentCommodity)));
        type(shipment, R.id.shipmentCommodity, "Cardboard");
        menu(shipment, R.id.action_save);
        returnResult(edit, shipment);
        // Position 0, Steel, is removed.
        edit.shipmentList.getOnItemLongClickListener().onItemLongClick(edit.shipmentList, null, 0, 0);
        confirm();
        edit.receivableChargeList.performItemClick(null, 0, 0);
        // Robolectric's spinner also reports the preset type at once, so the type's defaults come in first
        saveCharge(edit, null, "4", "150");
        // Removing Detention leaves the 600.00 subtotal checked next.
        edit.receivableChargeList.getOnItemLongClickListener().onItemLongClick(edit.receivableChargeList, null, 1, 1);
        confirm();
        assertEquals("$600.00", text(edit, R.id.orderEditSubtotalLabel));
        // The added 3 × 10 = 30 brings the charge total to 630.
        addCharge(edit, R.id.orderEditNewReceivableChargeButton, "3", "10");
        menu(edit, R.id.action_save);
        // The edit screen finishes at once on save, so the stored result is awaited rather than
        // read straight away.
        assertTrue(edit.isFinishing());
        waitUntil("the saved order", () -> {
            try {
                return "R1-B".equals(query("SELECT CustomerRefNum FROM Invoices WHERE InvoiceID = ?", id))
                        && Long.valueOf(2).equals(query("SELECT COUNT(*) FROM ReceivableCharges WHERE InvoiceID = ?", id))
                        && Long.valueOf(1).equals(query("SELECT COUNT(*) FROM Shipments WHERE InvoiceID = ?", id))
                        && Integer.valueOf(customers.get("BOLT")[1]).equals(query("SELECT ContactID FROM Invoices WHERE InvoiceID = ?", id));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The renamed shipment keeps DEPOT as its shipper.
        assertEquals("Cardboard", query("SELECT Description FROM Shipments WHERE InvoiceID = ? AND ShipLocationTemplateID = ?", id, depot));
        assertEquals(630.0, ((Number) query("SELECT SUM(Subtotal) FROM ReceivableCharges WHERE InvoiceID = ?", id)).doubleValue(), 0.001);
        // Passing the edit result back finishes the order page, so it is reopened from the list to
        // read the saved order.
        returnResult(view, edit);
        assertTrue(view.isFinishing());
        String shown = page(openOrder(main, orderList(main, 1), 0));
        assertTrue(shown, shown.contains("BOLT\n") && shown.contains("R1-B\n") && shown.contains("Cardboard\n") && !shown.contains("Steel\n"));
    }

    @Test
    public void signsForAShipmentAsShipperAndConsignee() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        order("ACME", "R1");
        drawer(main, 6);
        OrderViewActivity view = openOrder(main, orderList(main, 1), 0);
        page(view);
        // The shipment id that the saved signature's ShipmentID and Subject must carry.
        String shipment = "" + ((com.garvifen.androidcms.model.Shipment) view.shipments.get(0)).getShipmentId();
        for (String who : new String[]{"Shipper", "Consignee"}) {
            SignActivity sign = sign(view, who);
            menu(sign, R.id.action_save);
            waitUntil("the " + who + " signature", () -> {
                try {
                    // A signature counts as saved once an attachment with data and the subject
                    // "<id> Shipper Signature" or "<id> Consignee Signature" exists.
                    return query("SELECT Note FROM Attachments WHERE ShipmentID = ? AND Subject = ? AND Data IS NOT NULL",
                            Integer.valueOf(shipment), shipment + " " + who + " Signature") != null;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            waitUntil("the " + who + " screen closed", sign::isFinishing);
        }
        // a signature that cannot reach the server stays on its screen, to be saved again
        SignActivity sign = sign(view, "Shipper");
        server.stop();
        menu(sign, R.id.action_save);
        waitForToast("Cannot reach server");
        assertFalse(sign.isFinishing());
    }

    private static SignActivity sign(OrderViewActivity view, String who) {
        // Clicks the first TextView in the page's table whose text is the Shipper or Consignee
        // signature label.
        views(view.findViewById(R.id.orderViewTableLayout), android.widget.TextView.class).stream()
                .filter(t -> t.getText().toString().equals(who + " Signature")).findFirst().get().performClick();
        SignActivity sign = next(view, SignActivity.class);
        type(sign, R.id.signSignatureName, "Sam Signer");
        return sign;
    }

    @Test
    public void advertisesFromThePageAndUnadvertisesFromTheSwipeMenu() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        String id = order("ACME", "R1");
        drawer(main, 6);
        OrderViewActivity view = openOrder(main, orderList(main, 1), 0);
        page(view);
        click(view, R.id.action_advertise_button);
        waitForToast("Load Advertised");
        // The page records the change in its own advertised field as well as in the table.
        assertTrue(view.advertised);
        assertEquals(Boolean.TRUE, query("SELECT AdvertiseLoad FROM Invoices WHERE InvoiceID = ?", id));
        drawer(main, 6);
        ListView list = orderList(main, 1);
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.viewListOrderAdvertised).getVisibility());
        // Item 1 of row 0's swipe menu removes the advertisement.
        swipeMenu(list, 0, 1);
        waitForToast("Load no longer Advertised");
        assertEquals(Boolean.FALSE, query("SELECT AdvertiseLoad FROM Invoices WHERE InvoiceID = ?", id));
    }

    @Test
    public void refusesEditingAPostedOrderAndOrdersToADriver() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        customersAndLocations();
        String id = order("ACME", "R1");
        // posting happens in the office system, not in the app
        execute("UPDATE Invoices SET DatePosted = CURRENT_TIMESTAMP WHERE InvoiceID = ?", id);
        drawer(main, 6);
        ListView list = orderList(main, 1);
        // Item 0 of the swipe menu opens the edit screen, which a posted invoice refuses.
        swipeMenu(list, 0, 0);
        waitForToast("You cannot edit a posted invoice within the Application");
        // The driver's account may not add orders, so the add button only shows a toast.
        MainActivity driver = logIn("driver@example.com", "driver123");
        drawer(driver, 6);
        MainActivity.addButton.performClick();
        waitForToast("You do not have Permission to Add an Order");
        // No activity is started after the refusal.
        assertEquals(null, shadowOf(driver).getNextStartedActivity());
    }
}
