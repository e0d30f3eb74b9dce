/*
 * Exercises the advertised-equipment list and form, the driver's conversation screen and the
 * purchase screen under Robolectric. Each test logs in through AppTestBase, seeds rows with post
 * or execute, drives the views, then checks both what the screen shows and what the database
 * holds. Much of the work finishes asynchronously, so results are read through waitUntil,
 * waitForToast or rows rather than right after a click. The two conversation tests share
 * openConversationFromTheNotification, which builds the CommunicationActivity from the
 * notification's own intent. The purchase tests set the billing service's owned flag for SKU and
 * clear it in a finally block, so later tests start with nothing owned.
 */
package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.vending.billing.IInAppBillingService;
import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.services.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;

/** Advertised equipment (list, advertise, remove), the conversation screen and the purchase screen. */
public class EquipmentMessagingPurchaseTest extends AppTestBase {

    /**
     * The product id that the purchase screen appends in parentheses to its failure texts, as the
     * expected strings below rebuild them.
     */
    private static final String SKU = "tailwind.test.sub";

    /** Creates an advertisement as the app's advertise screen posts it. */
    private void advertise(String tractorId, String unit, String date, String origin) throws Exception {
        // DestinationCity is left empty, so the list shows only the province for the destination,
        // as the first test asserts ("QC" rather than a city and a province); AvailableForFL 1 is
        // what the row renders as Yes.
        post("LMEquipmentAvailable/create", "LMLocalTractorID", tractorId, "TractorUnitNum", unit, "AvailableDate", date,
                "OriginCity", origin, "OriginState", "ON", "DestinationCity", "", "DestinationState", "QC",
                "EquipmentAvailable", "Van", "AvailableWeight", "20000", "AvailableLength", "53", "AvailableForFL", "1",
                "AvailableForLTL", "0", "CanFunds", "1");
    }

    @Test
    public void listsAdvertisedEquipmentAndRemovesOneBySwipeMenu() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        advertise("1", "T101", "2026-12-20", "Toronto");
        advertise("2", "T102", "2026-12-21", "Ottawa");
        // Drawer entry 8 brings up the advertised-equipment list; rows then reads it once it holds
        // both advertisements.
        drawer(main, 8);
        ListView list = rows(main, R.id.advertiseEquipmentFragmentListView, 2);
        View row = list.getChildAt(0);
        assertEquals("T101", text(row, R.id.viewListAdvertiseEquipmentTractor));
        assertEquals("Toronto, ON", text(row, R.id.viewListAdvertiseEquipmentOrigin));
        assertEquals("QC", text(row, R.id.viewListAdvertiseEquipmentDest));
        assertEquals("2026-12-20", text(row, R.id.viewListAdvertiseEquipmentDate));
        assertEquals("Yes", text(row, R.id.viewListAdvertiseEquipmentFL));

        // Taps item 0 of row 0's swipe menu. The adapter drops the row at once, but the delete
        // reaches the table later, hence the wait before the table is checked.
        swipeMenu(list, 0, 0); // the discard button
        assertEquals(1, list.getAdapter().getCount());
        waitUntil("the delete", () -> count("SELECT COUNT(*) FROM LMEquipmentAvailable") == 1);
        assertEquals("T102", query("SELECT TractorUnitNum FROM LMEquipmentAvailable"));
    }

    @Test
    public void advertisesATractor() throws Exception {
        MainActivity main = logIn("dispatcher@example.com", "dispatch123");
        drawer(main, 8);
        main.findViewById(R.id.action_add_button).performClick();
        AdvertiseEquipmentActivity form = next(main, AdvertiseEquipmentActivity.class);

        AutoCompleteTextView tractor = (AutoCompleteTextView) form.findViewById(R.id.advertiseEquipmentTractorEditText);
        Spinner type = (Spinner) form.findViewById(R.id.advertiseEquipmentEquipmentSpinner);
        Spinner origin = (Spinner) form.findViewById(R.id.advertiseEquipmentOriginProvinceSpinner);
        Spinner dest = (Spinner) form.findViewById(R.id.advertiseEquipmentDestProvinceSpinner);
        // The tractor suggestions, equipment types and province lists all load asynchronously;
        // selecting before their adapters exist would have nothing to select from.
        waitUntil("the form's lists", () -> tractor.getAdapter() != null && type.getAdapter() != null
                && origin.getAdapter() != null && dest.getAdapter() != null);
        // a pick from the tractor suggestions
        tractor.setText("T102");
        // Position 1 is the second suggestion; the stored LMLocalTractorID checked below is 2 for
        // T102.
        tractor.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // Equipment entry 1 is the one that is later stored in EquipmentAvailable as the Reefer
        // value checked below.
        type.setSelection(1);
        select(origin, "ON");
        select(dest, "QC");
        form.findViewById(R.id.advertiseEquipmentAvailableDateEditText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 here is the twelfth month, which the next
        // wait expects in the field.
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the date", () -> "2026-12-24".equals(text(form, R.id.advertiseEquipmentAvailableDateEditText)));
        type(form, R.id.advertiseEquipmentOriginLocationEditText, "Toronto");
        type(form, R.id.advertiseEquipmentLocationEditText, "Montreal");
        type(form, R.id.advertiseEquipmentRateEditText, "1250");
        type(form, R.id.advertiseEquipmentAvailableWeightEditText, "18000");
        // One tap switches the currency button's label to CAD, which is stored as CanFunds 1.
        click(form, R.id.advertiseEquipmentChangeCurrencyButton);
        assertEquals("CAD", text(form, R.id.advertiseEquipmentChangeCurrencyButton));
        menu(form, R.id.action_save);

        // The form finishes only once the save has gone through, so isFinishing marks the end of
        // the round trip before the toast and table are read.
        waitUntil("the advertise", form::isFinishing);
        assertEquals("Successfully advertised", ShadowToast.getTextOfLatestToast());
        assertEquals(2, query("SELECT LMLocalTractorID FROM LMEquipmentAvailable WHERE TractorUnitNum = 'T102'"));
        assertEquals(1, query("SELECT CanFunds FROM LMEquipmentAvailable"));
        // Unlike the advertise helper, this form gives a destination city, so the list row below
        // shows a city and a province at both ends.
        assertEquals("Reefer\\53 Reefer|ON|Montreal|QC|1250.0", query("SELECT EquipmentAvailable || '|' || OriginState"
                + " || '|' || DestinationCity || '|' || DestinationState || '|' || Rate FROM LMEquipmentAvailable"));

        drawer(main, 8);
        // Row 0 is built straight from the adapter instead of being read as a laid-out child of
        // the list.
        View row = rows(main, R.id.advertiseEquipmentFragmentListView, 1).getAdapter().getView(0, null, null);
        assertEquals("Toronto, ON", text(row, R.id.viewListAdvertiseEquipmentOrigin));
        assertEquals("Montreal, QC", text(row, R.id.viewListAdvertiseEquipmentDest));
    }

    @Test
    public void refusedAdvertisementKeepsTheForm() throws Exception {
        logIn("dispatcher@example.com", "dispatch123");
        // Built directly instead of through the drawer, since this test only needs the form and a
        // logged-in session.
        AdvertiseEquipmentActivity form = Robolectric.buildActivity(AdvertiseEquipmentActivity.class).setup().get();
        Spinner dest = (Spinner) form.findViewById(R.id.advertiseEquipmentDestProvinceSpinner);
        waitUntil("the form's lists", () -> dest.getAdapter() != null
                && ((Spinner) form.findViewById(R.id.advertiseEquipmentEquipmentSpinner)).getAdapter() != null);
        // The first save is refused for the missing date; the second gets past the date and is
        // refused for the non-numeric rate.
        menu(form, R.id.action_save); // no date yet
        waitForToast("Available date not specified");
        type(form, R.id.advertiseEquipmentAvailableDateEditText, "2026-12-24");
        type(form, R.id.advertiseEquipmentRateEditText, "a lot");
        menu(form, R.id.action_save);
        // String.valueOf keeps the check from throwing while no toast has been shown yet, when the
        // latest toast text is null.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Rate"));
        assertFalse(form.isFinishing());
        // Neither refused save may leave a row behind.
        assertEquals(0, count("SELECT COUNT(*) FROM LMEquipmentAvailable"));
    }

    /**
     * The driver, with message notifications on, receives two messages from the dispatcher, and opens the
     * conversation from the notification.
     */
    private ActivityController<CommunicationActivity> openConversationFromTheNotification() throws Exception {
        // Committed before logging in, so the service started at login reads the preference
        // already set.
        prefs.edit().putBoolean("displayGeneralCommNotifs", true).commit();
        MainActivity main = logIn("driver@example.com", "driver123");
        // Offsets of -90 and -30 seconds put both messages in the past and in this order, which is
        // the row order checked later.
        dispatcherSays("Load at the dock", -90);
        dispatcherSays("Head to Montreal", -30);
        // Runs the service that MainActivity started at login through one start command, so it
        // posts its notification within the test.
        Robolectric.buildService(NotificationService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 321 is the notification the service posts; sending its content intent starts the
        // activity that the next line collects from the application.
        waitUntil("the notification", () -> shadowOf(manager).getNotification(321) != null);
        shadowOf(manager).getNotification(321).contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommunicationActivity.class, open).setup();
    }

    private String createdDate(String message) throws Exception {
        // Formats the stored timestamp to whole seconds, the form the conversation rows show for
        // received messages.
        return String.valueOf(query("SELECT FORMATDATETIME(CreatedDate, 'yyyy-MM-dd HH:mm:ss') FROM CommMessages"
                + " WHERE Message = ?", message));
    }

    @Test
    public void notificationOpensTheConversationThatSendsAndRefreshes() throws Exception {
        ActivityController<CommunicationActivity> conversation = openConversationFromTheNotification();
        CommunicationActivity screen = conversation.get();
        // The title is the name of the person on the other end, the dispatcher who sent both
        // messages.
        assertEquals("Dana Dispatcher", screen.getTitle().toString());
        ListView list = rows(screen, R.id.communicationMessageListView, 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String message = i == 0 ? "Load at the dock" : "Head to Montreal";
            assertEquals(message, text(row, R.id.txtMessage));
            // Received messages show their created time down to the second, exactly as createdDate
            // returns it.
            assertEquals(createdDate(message), text(row, R.id.txtInfo));
        }

        type(screen, R.id.communicationMessageEditText, "On my way");
        click(screen, R.id.communicationSendButton);
        list = rows(screen, R.id.communicationMessageListView, 3);
        View own = list.getAdapter().getView(2, null, list);
        assertEquals("On my way", text(own, R.id.txtMessage));
        // A sent message shows only the first 16 characters of yyyy-MM-dd HH:mm:ss, so its time
        // stops at the minute.
        assertEquals(createdDate("On my way").substring(0, 16), text(own, R.id.txtInfo));
        assertEquals("", text(screen, R.id.communicationMessageEditText));
        // The reply goes to personnel 1, the FromPersonnelID that dispatcherSays gives every
        // received message.
        assertEquals(1, query("SELECT ToPersonnelID FROM CommMessages WHERE Message = 'On my way'"));

        // the other person answers; the screen picks it up at its 30-second refresh
        dispatcherSays("Thanks", 1);
        // settle alone does not bring the new message in; only advancing the main looper by 30
        // seconds fires the refresh that adds it.
        settle(300);
        assertEquals(3, ((ListView) screen.findViewById(R.id.communicationMessageListView)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        list = rows(screen, R.id.communicationMessageListView, 4);
        assertEquals("Thanks", text(list.getAdapter().getView(3, null, list), R.id.txtMessage));
        conversation.destroy();
        // Destroying the screen must remove refreshTask from its handler; a callback left behind
        // would keep refreshing a destroyed activity.
        assertFalse("leaving the screen ends its refresh", screen.handler.hasCallbacks(screen.refreshTask));
    }

    @Test
    public void undeliveredMessageStaysInTheField() throws Exception {
        CommunicationActivity screen = openConversationFromTheNotification().get();
        rows(screen, R.id.communicationMessageListView, 2);
        // Stopping the server makes the send fail after the conversation has loaded.
        server.stop();
        type(screen, R.id.communicationMessageEditText, "Are you there?");
        click(screen, R.id.communicationSendButton);
        waitForToast("Could not deliver message");
        // The typed text stays in the field for another try; only a delivered message clears it,
        // as the first conversation test shows.
        assertEquals("Are you there?", text(screen, R.id.communicationMessageEditText));
    }

    /** The purchase screen's start command: launches its launcher entry and prints what it shows. */
    @Test
    public void purchaseEntryOfTheLauncherAnswersUnpaid() throws Exception {
        // Views 4, 5 and 6 of the purchase screen are its buy button, consume button and status
        // text.
        Activity screen = launchEntry("In-App Billing Demo");
        System.out.print(shown(screen));
        assertEquals("Buy Product", text(screen, 4));
        assertEquals("Consume Product", text(screen, 5));
        screen.findViewById(4).performClick();
        // With nothing owned, buying ends as canceled by the user and consuming reports that the
        // product is not owned.
        waitUntil("the buy", () -> text(screen, 6).equals("Purchase was canceled by user"));
        screen.findViewById(5).performClick();
        waitUntil("the consume", () -> text(screen, 6).equals("Product is not owned.\nConsume failed."));
    }

    @Test
    public void ownedProductWithoutAValidSignatureIsRefused() {
        // Marking the SKU owned lets consume get as far as the purchase signature check, which is
        // refused.
        IInAppBillingService.StandIn.setOwned(SKU, true);
        try {
            PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
            screen.findViewById(5).performClick();
            waitUntil("the consume", () -> text(screen, 6).startsWith("Purchase or consume process failed."));
            assertEquals("Purchase or consume process failed.\nPurchase signature verification failed. (" + SKU + ")",
                    text(screen, 6));
            // A refused purchase starts no further activity.
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the SKU owned for the next
            // test.
            IInAppBillingService.StandIn.setOwned(SKU, false);
        }
        // no store on the device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
                "com.android.vending.billing.InAppBillingService.BIND");
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        screen.findViewById(4).performClick();
        assertEquals("Purchase or consume process failed.\nGoogle Play Store service is not available. (" + SKU + ")",
                text(screen, 6));
    }

    // ---- helpers ----

    /** The dispatcher's device sends the driver a message, created on a whole second this many seconds from now. */
    private void dispatcherSays(String message, int seconds) throws Exception {
        // The subselect looks up the driver's PersonnelID by LoginID; withNano(0) keeps the
        // timestamp on a whole second so createdDate's formatted text matches what the rows show.
        execute("INSERT INTO CommMessages (CommSourceID, ToPersonnelID, FromPersonnelID, MsgType, CreatedDate, TimeZone,"
                + " Subject, Message, FullMessage, Status, Priority) SELECT 1, (SELECT PersonnelID FROM personnel_spi"
                + " WHERE LoginID = ?), 1, 5, ?, '', '', ?, '', 0, 0", "driver",
                Timestamp.valueOf(LocalDateTime.now().plusSeconds(seconds).withNano(0)), message);
    }
}
