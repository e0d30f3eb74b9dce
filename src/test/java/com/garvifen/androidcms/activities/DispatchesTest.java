/*
 * Runs the app's dispatch screens end to end under Robolectric, against the server and database
 * that AppTestBase sets up. Orders are created through API posts, dispatched through the UI, and
 * the outcome is checked with SQL queries on the stored rows. The helpers follow the path a user
 * takes: order() makes an invoice with two shipments, orderView opens it, dispatchScreen follows
 * the dispatch button, and dispatchByTruck saves a plan and returns the newest dispatch id.
 * Screens load asynchronously, so every step waits on a visible condition before it acts, and
 * every test begins with a login.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.dialog.DispatchListDialog;
import com.garvifen.androidcms.dialog.OrderListDialog;
import com.garvifen.androidcms.services.GPSService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** Dispatches: made from an order, listed, viewed, arrival and departure, pictures, GPS upload. */
public class DispatchesTest extends AppTestBase {

    /**
     * The customer, shipper and two consignees are created on the first order() call and reused by
     * later calls in the same test. JUnit makes a new instance for each test method, so each test
     * creates its own set once.
     */
    private String customer;
    private String shipper;
    private String consigneeA;
    private String consigneeB;

    /** An order whose two shipments go from one shipper to two consignees; answers its invoice id. */
    private String order() throws Exception {
        // A null shipper means this instance has made no locations yet. Checking only the shipper
        // works because all four fields are set together in this block.
        if (shipper == null) {
            customer = post("customer/create", "InternalName", "ACME");
            shipper = post("location/create", "InternalName", "MILL", "Address", "1 Mill Rd", "City", "Hamilton", "Province", "ON");
            consigneeA = post("location/create", "InternalName", "DEPOT", "Address", "2 Depot St", "City", "Ottawa", "Province", "ON");
            consigneeB = post("location/create", "InternalName", "YARD", "Address", "3 Yard Ave", "City", "Montreal", "Province", "QC");
        }
        // Each call makes a new invoice, even when the locations are reused. A test that calls
        // order() twice gets two orders with the same stops.
        String invoice = post("mobile/createInvoice", "CustomerID", customer);
        // The two shipments share the shipper but go to different consignees. Later assertions
        // rely on this split: one merged pick-up and two deliveries.
        shipment(invoice, "Steel coils", consigneeA);
        shipment(invoice, "Copper wire", consigneeB);
        return invoice;
    }

    private void shipment(String invoice, String description, String consignee) throws Exception {
        // Both shipments carry identical dimensions, weight and dates, and differ only in
        // description and consignee.
        post("invoice/" + invoice + "/createShipment", "Description", description, "Weight", "1200", "Length", "4",
                "Width", "2", "Height", "1", "ShipLocationTemplateID", shipper, "ShipDate", "2025-03-10 08:00",
                "ConsLocationTemplateID", consignee, "ConsDate", "2025-03-11 14:30");
    }

    /** The order's view, opened with the intent the order list's permission check uses. */
    private OrderViewActivity orderView(String invoice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class)
                .putExtra("order", invoice).putExtra("invoiceID", invoice).putExtra("invoiceGroupID", invoice);
        OrderViewActivity view = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
        // The shipments load after setup() returns. Waiting for exactly two keeps the dispatch
        // button from being pressed before the order's contents are known.
        waitUntil("the order's shipments", () -> view.shipments.size() == 2);
        return view;
    }

    /** The dispatch screen that the order view's dispatch button opens, with its lists loaded. */
    private static DispatchActivity dispatchScreen(OrderViewActivity view) {
        click(view, R.id.action_dispatch_button);
        return loaded(next(view, DispatchActivity.class));
    }

    private static DispatchActivity loaded(DispatchActivity dispatch) {
        ListView stops = (ListView) dispatch.findViewById(R.id.dispatchLocationListView);
        // The plan shows four rows for the two shipments, one pick-up and one delivery each. It is
        // saved as three stops once the shared mill pick-up is merged.
        waitUntil("the route plan", () -> stops.getAdapter() != null && stops.getAdapter().getCount() == 4);
        // The user-defined fields appear separately from the stops, so both are awaited before a
        // test types into dispatchUserDefined1.
        waitUntil("the user fields", () -> dispatch.findViewById(R.id.dispatchUserDefined1) != null);
        return dispatch;
    }

    /** Dispatches the order from its view with a company truck, as the dispatcher does; answers the new dispatch id. */
    private String dispatchByTruck(String invoice) throws Exception {
        DispatchActivity dispatch = dispatchScreen(orderView(invoice));
        // A truck has to be picked before saving, or the screen refuses with "Must specify valid
        // truck", as refusesToSaveWithoutTruckOrCarrierContacts shows.
        pick((AutoCompleteTextView) dispatch.findViewById(R.id.dispatchTruckSpinner), "T101");
        menu(dispatch, R.id.action_save);
        // The screen finishes only after the save has gone through, so isFinishing is the signal
        // that the rows exist.
        waitUntil("the route plan saved", dispatch::isFinishing);
        // The highest DispatchID is taken as the dispatch just saved. This holds because ids grow
        // and the test saved nothing after it.
        return String.valueOf(query("SELECT MAX(DispatchID) FROM Dispatches"));
    }

    /** Opens the drawer's Dispatches screen and answers its list once it shows the given number of rows. */
    private static ListView dispatchList(MainActivity main, int rows) {
        // Drawer entry 7 opens the Dispatches screen; entry 6 opens the orders list. The driver's
        // list fills without a date picker, while the dispatcher's needs dispatchListFor.
        drawer(main, 7);
        return rows(main, R.id.dispatchFragmentListView, rows);
    }

    /** The dispatch view with its stops drawn; toggles 3i, 3i+1, 3i+2 are stop i's Arrived, Departed and picture. */
    private static DispatchViewActivity dispatchView(android.app.Activity from, int stops) {
        DispatchViewActivity view = next(from, DispatchViewActivity.class);
        // Each stop draws three toggle buttons, so three stops give nine. Counting them confirms
        // the whole stop list has been drawn.
        waitUntil("the stops", () -> views(view.findViewById(R.id.dispatchViewLinearLayout), ToggleButton.class).size() == 3 * stops);
        return view;
    }

    private static ToggleButton toggle(DispatchViewActivity view, int index) {
        // Toggles are looked up again on every call rather than cached, because the view may
        // rebuild its layout after a server reply.
        return views(view.findViewById(R.id.dispatchViewLinearLayout), ToggleButton.class).get(index);
    }

    /** Hands a finished screen's result back to the screen that started it for the given request. */
    private static void result(android.app.Activity from, DispatchActivity to) {
        // The request code is fixed at 1, and the result code and intent are those the finished
        // screen set. A test must call this after charge() has saved, or no result is set yet.
        to.onActivityResult(1, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static PayableActivity charge(PayableActivity payable, String description, String units, String rate) {
        ((Spinner) payable.findViewById(R.id.payableTypeSpinner)).setSelection(1);
        settle(100);
        type(payable, R.id.payableDescriptionEditText, description);
        type(payable, R.id.payableUnitsEditText, units);
        type(payable, R.id.payableUnitRateEditText, rate);
        menu(payable, R.id.action_save);
        // Finishing right after save means the screen accepted the charge; with a rejected entry
        // it would stay open.
        assertTrue(payable.isFinishing());
        return payable;
    }

    @Test
    public void dispatchesAnOrderWithACompanyTruckInTheDraggedOrder() throws Exception {
        // Only the dispatcher account is used here; the driver account appears in the list and
        // tracking tests.
        logIn("dispatcher@example.com", "dispatch123");
        String invoice = order();
        DispatchActivity dispatch = dispatchScreen(orderView(invoice));
        pick((AutoCompleteTextView) dispatch.findViewById(R.id.dispatchTruckSpinner), "T101");
        type(dispatch, R.id.dispatchUserDefined1, "TR-55");
        // the last delivery (YARD) is dragged above the first one (DEPOT)
        ListView stops = (ListView) dispatch.findViewById(R.id.dispatchLocationListView);
        // Child 3 is the fourth row, the last delivery, so all four rows must be laid out on
        // screen for getChildAt to reach it.
        View last = stops.getChildAt(3);
        long t = SystemClock.uptimeMillis();
        float y = last.getTop() + last.getHeight() / 2f;
        // The down event comes first so the list has a touch in progress. The long-press listener
        // is then called directly instead of waiting for a timed long press.
        stops.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        stops.getOnItemLongClickListener().onItemLongClick(stops, last, 3, stops.getAdapter().getItemId(3));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of one eighth of a row each lift the touch 1.25 rows. For a 48-pixel row
            // that is 6, 12 and so on up to 60 pixels above the start.
            stops.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, y - i * last.getHeight() / 8f, 0));
        }
        // The touch is released 1.25 rows above the last row's centre, which lands it in the row-2
        // slot, just above the other delivery.
        stops.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y - last.getHeight() * 1.25f, 0));
        settle(500);
        // After the drop, row 2 holds the dragged delivery, so the on-screen order changed before
        // saving.
        assertTrue(((TextView) stops.getChildAt(2)).getText().toString().contains("YARD"));
        menu(dispatch, R.id.action_save);
        waitUntil("the route plan saved", dispatch::isFinishing);
        assertEquals("Successfully created Dispatch Route Plan", ShadowToast.getTextOfLatestToast());
        // The tractor is found through the dispatch's MovedByTractorID, which shows the picked
        // unit was stored rather than just shown.
        assertEquals("T101", query("SELECT e.UnitNum FROM Dispatches d JOIN Equipment e ON e.EquipmentID = d.MovedByTractorID"));
        assertEquals("TR-55", query("SELECT UserDef1 FROM Dispatches"));
        // one pick-up at the mill for both shipments, then a delivery at each consignee in the dragged order
        assertEquals(3, count("SELECT COUNT(*) FROM DispatchLocations"));
        // Four link rows tie each of the two shipments to its pick-up and its delivery, even
        // though the pick-up stop is shared.
        assertEquals(4, count("SELECT COUNT(*) FROM DispatchLocationShipments"));
        // The lowest-id stop with PickDrop 1 is YARD, so stops are stored in the dragged order,
        // not the order the shipments were created.
        assertEquals("YARD", query("SELECT lt.InternalName FROM DispatchLocations dl JOIN LocationTemplates lt"
                + " ON lt.LocationTemplateID = dl.LocationTemplateID WHERE dl.PickDrop = 1 ORDER BY dl.DispatchLocationID FETCH FIRST 1 ROWS ONLY"));
    }

    @Test
    public void dispatchesAnOrderFromTheListToABrokeredCarrierWithPayables() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        order();
        // The orders list is used here instead of the order view, so the dispatch screen is
        // reached through the row's swipe menu.
        drawer(main, 6);
        waitUntil("the order row", () -> {
            ListView list = (ListView) main.findViewById(R.id.ordersFragmentListView);
            return list != null && list.getChildCount() == 1;
        });
        // Item 2 of row 0's swipe menu opens the dispatch screen for that order.
        swipeMenu((ListView) main.findViewById(R.id.ordersFragmentListView), 0, 2);
        DispatchActivity dispatch = loaded(next(main, DispatchActivity.class));
        click(dispatch, R.id.dispatchBrokeredCarrierRadioButton);
        pick((AutoCompleteTextView) dispatch.findViewById(R.id.dispatchCarrierSpinner), "NORTHWAY");
        Spinner contacts = (Spinner) dispatch.findViewById(R.id.dispatchContactSpinner);
        // Contacts load only after a carrier is picked. Two entries must be present before
        // setSelection(1) can pick the second one.
        waitUntil("the carrier's contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        contacts.setSelection(1);
        type(dispatch, R.id.dispatchCarrierQuoteNumEditText, "Q-7");
        type(dispatch, R.id.dispatchCarrierProEditText, "PRO-9");
        // two charges added, the first edited, the second removed
        click(dispatch, R.id.dispatchAddPayableChargeButton);
        // Each charge is saved in its own screen and handed back with result(); without that step
        // the dispatch's charge list would stay empty.
        result(charge(next(dispatch, PayableActivity.class), "Line haul", "1", "900"), dispatch);
        click(dispatch, R.id.dispatchAddPayableChargeButton);
        result(charge(next(dispatch, PayableActivity.class), "Fuel", "1", "80"), dispatch);
        ListView charges = (ListView) dispatch.findViewById(R.id.dispatchPayableChargeListView);
        assertEquals(2, charges.getAdapter().getCount());
        // Clicking a charge row opens it again for editing, in a fresh PayableActivity.
        charges.performItemClick(charges.getChildAt(0), 0, 0);
        PayableActivity edit = next(dispatch, PayableActivity.class);
        result(charge(edit, "Line haul", "2", "450.5"), dispatch);
        // The edited line shows units times rate: 2 × 450.5 = 901.00, with two spaces on each side
        // of the dash.
        assertEquals("$901.00  -  Line haul", charges.getAdapter().getItem(0));
        // A long press on row 1 asks for confirmation, and only confirm() removes the second
        // charge, leaving one.
        charges.getOnItemLongClickListener().onItemLongClick(charges, charges.getChildAt(1), 1, 1);
        confirm();
        assertEquals(1, charges.getAdapter().getCount());
        menu(dispatch, R.id.action_save);
        // Both conditions are awaited together because the payable is stored after the dispatch.
        // Finishing alone does not mean the payable row exists yet.
        waitUntil("the payable saved", () -> count("SELECT COUNT(*) FROM Payables") == 1 && dispatch.isFinishing());
        // The query matches the carrier id, quote number and pro number typed on the screen, and
        // returns the name of the contact picked from the spinner.
        assertEquals("Ben Ortiz", query("SELECT c.Name FROM Dispatches d JOIN Contacts c ON c.ID = d.MovedByContactID"
                + " WHERE d.MovedByCarrierID = 1 AND d.CarrierQuoteNum = 'Q-7' AND d.CarrierProNum = 'PRO-9'"));
        assertEquals(1, query("SELECT b.PayToVendorID FROM Bills b JOIN Dispatches d ON d.DispatchID = b.DispatchID"));
        assertEquals(450.5, query("SELECT UnitRate FROM Payables WHERE Description = 'Line haul' AND Units = 2"));
        // A brokered dispatch stores the same three stops as a truck dispatch.
        assertEquals(3, count("SELECT COUNT(*) FROM DispatchLocations"));
    }

    @Test
    public void tellsWhenThePayablesCannotBeSent() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        DispatchActivity dispatch = dispatchScreen(orderView(order()));
        click(dispatch, R.id.dispatchBrokeredCarrierRadioButton);
        pick((AutoCompleteTextView) dispatch.findViewById(R.id.dispatchCarrierSpinner), "NORTHWAY");
        Spinner contacts = (Spinner) dispatch.findViewById(R.id.dispatchContactSpinner);
        waitUntil("the carrier's contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        click(dispatch, R.id.dispatchAddPayableChargeButton);
        result(charge(next(dispatch, PayableActivity.class), "Line haul", "1", "900"), dispatch);
        // The failure is armed after the charge is handed back, so only the save's requests are
        // affected.
        apiDownOnceStored("SELECT COUNT(*) FROM Bills"); // from when the bill is made
        menu(dispatch, R.id.action_save);
        // The message refers to a dispatch that was already created, so the failure comes after
        // the dispatch itself.
        waitUntil("the report", () -> ShadowToast.showedToast("Error creating one more Payables, Please check created dispatch"));
    }

    @Test
    public void refusesToSaveWithoutTruckOrCarrierContacts() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        DispatchActivity dispatch = dispatchScreen(orderView(order()));
        AutoCompleteTextView truck = (AutoCompleteTextView) dispatch.findViewById(R.id.dispatchTruckSpinner);
        // The trucks adapter is awaited so the refusal comes from an empty choice, not from lists
        // still loading.
        waitUntil("the trucks", () -> truck.getAdapter() != null);
        menu(dispatch, R.id.action_save);
        // The checks run in a fixed order: truck first, then carrier, then whether the carrier has
        // contacts. Each save attempt stops at the first one that fails.
        assertEquals("Must specify valid truck", ShadowToast.getTextOfLatestToast());
        click(dispatch, R.id.dispatchBrokeredCarrierRadioButton);
        AutoCompleteTextView carrier = (AutoCompleteTextView) dispatch.findViewById(R.id.dispatchCarrierSpinner);
        waitUntil("the carriers", () -> carrier.getAdapter() != null);
        menu(dispatch, R.id.action_save);
        assertEquals("Must specify valid carrier", ShadowToast.getTextOfLatestToast());
        // A name that matches no vendor with contacts passes the empty check but fails the
        // contacts check.
        carrier.setText("NOBODY");
        menu(dispatch, R.id.action_save);
        assertEquals("Must select a vendor with contacts", ShadowToast.getTextOfLatestToast());
        // The pause gives any background save time to run, so a count of zero shows that no
        // refused attempt stored a dispatch.
        settle(300);
        assertEquals(0, count("SELECT COUNT(*) FROM Dispatches"));
    }

    @Test
    public void anOrderAlreadyDispatchedListsItsDispatchesAndOpensOne() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        String invoice = order();
        String id = dispatchByTruck(invoice);
        OrderViewActivity view = orderView(invoice);
        // Once the order has a dispatch, the same button shows a dialog listing its dispatches
        // instead of opening the dispatch screen.
        click(view, R.id.action_dispatch_button);
        waitUntil("the dispatch list dialog", () -> ShadowDialog.getLatestDialog() instanceof DispatchListDialog);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogDispatchListListView);
        // Each entry reads the dispatch id, a dash and the truck unit number.
        assertEquals(id + " - T101", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picked dispatch opens with its three stops: the merged mill pick-up and the two
        // deliveries.
        DispatchViewActivity dispatch = dispatchView(view, 3);
        assertEquals("Dispatch: " + id, dispatch.getTitle().toString());
    }

    @Test
    public void viewsADispatchWithItsFieldsStopsAndOrders() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String invoice = order();
        String id = dispatchByTruck(invoice);
        ListView list = dispatchListFor(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        DispatchViewActivity view = dispatchView(main, 3);
        String shown = texts(view.findViewById(R.id.dispatchViewLinearLayout));
        // texts() joins the layout's text with newlines, so each label is followed by its value on
        // the next line.
        assertTrue(shown, shown.contains("Dana Dispatcher\nTractor\nT101\nDate Created"));
        assertTrue(shown, shown.contains("Trailer\n"));
        assertTrue(shown, shown.contains("Location\nMILL\n1 Mill Rd"));
        assertTrue(shown, shown.contains("Action\nPick-up\nCommodity\nSteel coils"));
        assertTrue(shown, shown.contains("Commodity\nCopper wire"));
        assertTrue(shown, shown.contains("Location\nYARD"));
        // A stop with no arrival or departure shows "--" for both dates.
        assertTrue(shown, shown.contains("Arrival Date\n--\nDeparture Date\n--"));
        click(view, R.id.action_order_dispatch_button);
        waitUntil("the orders of the dispatch", () -> ShadowDialog.getLatestDialog() instanceof OrderListDialog);
        ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogOrderhListListView);
        // The dialog lists the orders carried by this dispatch; with one order, item 0 is its
        // invoice.
        assertEquals(invoice, orders.getAdapter().getItem(0));
    }

    /** The dispatcher's list of today's dispatches, picked on the date picker. */
    private static ListView dispatchListFor(MainActivity main, int rows) {
        drawer(main, 7);
        return pickToday(main, rows);
    }

    private static ListView pickToday(MainActivity main, int rows) {
        // Both conditions are checked because the latest dialog may be an earlier picker that has
        // already closed.
        waitUntil("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, the same as updateDate, so today's values pass through
        // unchanged.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        return rows(main, R.id.dispatchFragmentListView, rows);
    }

    @Test
    public void listsDispatchesForTheDispatcherAndTheDriverAndOpensTheirOrders() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String first = order();
        dispatchByTruck(first);
        String second = order();
        String id = dispatchByTruck(second);
        ListView list = dispatchListFor(main, 2);
        // Row 0 is the newer dispatch, so the list shows the latest dispatch first.
        assertEquals(id, text(list.getChildAt(0), R.id.viewListDispatchNumber));
        assertEquals("MILL", text(list.getChildAt(0), R.id.viewListDispatchPickup));
        // The row shows the first pick-up and the last delivery: MILL and YARD for an undragged
        // plan.
        assertEquals("YARD", text(list.getChildAt(0), R.id.viewListDispatchDelivery));
        // pull to refresh asks for the date again
        ShadowDialog.reset();
        pull(main, R.id.dispatchSwipe);
        list = pickToday(main, 2);
        // Row 1 is the first dispatch because the list is newest first. Item 0 of its swipe menu
        // lists that dispatch's orders.
        swipeMenu(list, 1, 0);
        waitUntil("the orders of the dispatch", () -> ShadowDialog.getLatestDialog() instanceof OrderListDialog);
        ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogOrderhListListView);
        assertEquals(first, orders.getAdapter().getItem(0));
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        OrderViewActivity order = next(main, OrderViewActivity.class);
        assertEquals("Order: " + first, order.getTitle().toString());

        // Logging in as the driver opens a new MainActivity, and the driver sees the same two
        // dispatches without picking a date.
        MainActivity driver = logIn("driver@example.com", "driver123");
        list = dispatchList(driver, 2);
        assertEquals(id, text(list.getChildAt(0), R.id.viewListDispatchNumber));
    }

    /** The dispatcher's page of a new dispatch by truck. */
    private DispatchViewActivity truckDispatchPage() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        dispatchByTruck(order());
        ListView list = dispatchListFor(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return dispatchView(main, 3);
    }

    @Test
    public void setsArrivalAndDepartureNowOrAtAPickedTime() throws Exception {
        DispatchViewActivity view = truckDispatchPage();
        // The lowest DispatchLocationID is the first stop, whose Arrived and Departed toggles are
        // 0 and 1.
        Object first = query("SELECT MIN(DispatchLocationID) FROM DispatchLocations");
        toggle(view, 0).performClick();
        waitUntil("the arrival shown", () -> "Arrived".equals(toggle(view, 0).getText().toString()));
        assertTrue(toggle(view, 0).isChecked());
        assertEquals(true, query("SELECT Arrived FROM DispatchLocations WHERE DispatchLocationID = ?", first));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                ((java.util.Date) query("SELECT ArrivalDate FROM DispatchLocations WHERE DispatchLocationID = ?", first)).getDate());
        // a long press picks the date, then the time
        toggle(view, 1).performLongClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from 0, so 2 means March, and the picker's 2025, 2, 12 is stored as
        // 2025-03-12.
        date.updateDate(2025, 2, 12);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The time picker opens only after the date is accepted, so the short settle lets it
        // appear before it is read as the latest dialog.
        settle(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 45);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the departure shown", () -> texts(view.findViewById(R.id.dispatchViewLinearLayout)).contains("2025-03-12 16:45"));
        // Requiring Departed in the query shows that picking a time also sets the flag. The
        // Timestamp's toString adds seconds and a fraction.
        assertEquals("2025-03-12 16:45:00.0", query("SELECT DepartDate FROM DispatchLocations WHERE DispatchLocationID = ? AND Departed", first).toString());
        // opened again, the stop shows what was stored
        DispatchViewActivity again = Robolectric.buildActivity(DispatchViewActivity.class, view.getIntent()).setup().get();
        waitUntil("the stops", () -> views(again.findViewById(R.id.dispatchViewLinearLayout), ToggleButton.class).size() == 9);
        // Stop 0 is both arrived and departed, while toggle 3, stop 1's arrival, stays unchecked.
        assertTrue(toggle(again, 0).isChecked() && toggle(again, 1).isChecked() && !toggle(again, 3).isChecked());
        assertTrue(texts(again.findViewById(R.id.dispatchViewLinearLayout)).contains("Departure Date\n2025-03-12 16:45"));
    }

    @Test
    public void anArrivalOrDepartureTheServerRefusesIsNotShownAsDone() throws Exception {
        DispatchViewActivity view = truckDispatchPage();
        // the office removes the first stop while it is shown
        Object first = query("SELECT MIN(DispatchLocationID) FROM DispatchLocations");
        // The shipment links go first so that no row still refers to the stop when it is deleted.
        execute("DELETE FROM DispatchLocationShipments WHERE DispatchLocationID = ?", first);
        execute("DELETE FROM DispatchLocations WHERE DispatchLocationID = ?", first);
        toggle(view, 0).performClick();
        // The toggle is awaited after each click so that the departure attempt does not overlap
        // the arrival attempt.
        waitForToast("Cannot reach server");
        toggle(view, 1).performClick();
        waitForToast("Cannot reach server");
        // no stop shows an arrival or a departure
        assertEquals(4, texts(view.findViewById(R.id.dispatchViewLinearLayout)).split("Arrival Date\n--\nDeparture Date\n--").length);
    }

    @Test
    public void aDriversArrivalTracksTheDispatchUntilTheLastDeparture() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        String id = dispatchByTruck(order());
        MainActivity main = logIn("driver@example.com", "driver123");
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // GPS is on and the network provider is off, so any fix can only come from GPS, whose last
        // known point is set next.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.42);
        here.setLongitude(-75.69);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ListView list = dispatchList(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        DispatchViewActivity view = dispatchView(main, 3);
        toggle(view, 0).performClick();
        // Peeking first leaves the started service in the queue; getNextStartedService then takes
        // it for inspection.
        waitUntil("the tracking started", () -> shadowOf(view.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(view.getApplication()).getNextStartedService();
        // The tracking service receives the dispatch id as a string extra.
        assertEquals(id, started.getStringExtra("DispatchID"));
        // the service posts the device's location to the dispatch
        ServiceController<GPSService> tracking = Robolectric.buildService(GPSService.class, started).create().startCommand(0, 1);
        // Five milliseconds of main-looper time lets the service's first scheduled run happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // The id is parsed to an int because the query compares it with the numeric DispatchID
        // column.
        waitUntil("the location uploaded", () -> count("SELECT COUNT(*) FROM DispatchCoordinates WHERE DispatchID = ? AND Latitude = 45.42"
                + " AND Longitude = -75.69", Integer.parseInt(id)) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // a second run
        // the last stop's departure stops it, and no location updates are left running
        toggle(view, 7).performClick();
        waitUntil("the tracking stopped", () -> shadowOf(view.getApplication()).getNextStoppedService() != null);
        tracking.destroy();
        // After the service is destroyed no location listener stays registered, so updates stop
        // with it.
        assertEquals(0, gps.getLocationUpdateListeners().size());
    }

    @Test
    public void aDriverWithLocationOffIsToldToTurnItOn() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        dispatchByTruck(order());
        MainActivity main = logIn("driver@example.com", "driver123");
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ListView list = dispatchList(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        DispatchViewActivity view = dispatchView(main, 3);
        toggle(view, 0).performClick();
        // The dialog is found by its title, shown when the driver taps Arrived with both providers
        // off.
        waitUntil("the location dialog", () -> "Tailwind GPS Tracking".equals(
                String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        // no stop shows an arrival
        assertEquals(4, texts(view.findViewById(R.id.dispatchViewLinearLayout)).split("Arrival Date\n--").length);
        // With location off, no tracking service is started.
        assertEquals(null, shadowOf(view.getApplication()).getNextStartedService());
        // the GPS service stops itself when location is off, and runs no more once it is destroyed
        ServiceController<GPSService> tracking = Robolectric.buildService(GPSService.class,
                new Intent().putExtra("DispatchID", "1")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        waitForToast("You have disabled location services");
        // The service calls stopSelf on its own when no provider is enabled.
        assertTrue(shadowOf(tracking.get()).isStoppedBySelf());
        tracking.destroy();
        waitForToast("Tracking Stopped");
        // Five minutes of scheduled time pass with no new toast, showing that nothing the service
        // scheduled still runs after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLocationUploadIsSentOnceMore() {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known fix is set so that the service has a location to send, and only the upload
        // fails.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        // server is the test server field inherited from AppTestBase.
        server.stop(); // no network: every upload fails
        Robolectric.buildService(GPSService.class, new Intent().putExtra("DispatchID", "1")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // At least two logs are awaited: the first failure and the retry.
        waitUntil("the retry", () -> ShadowLog.getLogsForTag("Location Error").size() >= 2);
        settle(500);
        // After another half second there are still exactly two, so the upload is retried once and
        // not again.
        assertEquals(2, ShadowLog.getLogsForTag("Location Error").size());
    }

    @Test
    public void uploadsAPictureWithANoteToTheStop() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        String id = dispatchByTruck(order());
        ListView list = dispatchListFor(main, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        DispatchViewActivity view = dispatchView(main, 3);
        // Toggle 5 is stop 1's picture button: 3 × 1 + 2. Stop 1 is the DEPOT delivery.
        toggle(view, 5).performClick();
        // The picture button starts the scanner for a result rather than taking the picture
        // itself.
        Intent scan = shadowOf(view).getNextStartedActivityForResult().intent;
        com.scanlibrary.ScanActivity scanner = Robolectric.buildActivity(com.scanlibrary.ScanActivity.class, scan).setup().get();
        // Request code 99 is what the view expects back from the scanner. The scanner's result
        // code and intent are handed back unchanged.
        view.onActivityResult(99, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        android.app.AlertDialog note = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The note dialog's first EditText, found in its decor view, holds the note that is stored
        // with the picture.
        views(note.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText("Dock door 4");
        note.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored attachment carries the stop's location name as its Subject, the typed note,
        // and non-empty picture data.
        waitUntil("the picture stored", () -> count("SELECT COUNT(*) FROM Attachments WHERE DispatchID = ? AND Subject = 'DEPOT'"
                + " AND Note = 'Dock door 4' AND LENGTH(Data) > 0", Integer.parseInt(id)) == 1);
    }
}
