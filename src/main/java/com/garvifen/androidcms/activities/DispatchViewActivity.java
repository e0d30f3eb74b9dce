/*
 * Shows one dispatch as rows of label and value cells that are added at runtime to a TableLayout
 * created in onCreate, and lets the user mark arrival, departure and pictures for each stop. In
 * onCreate the dispatch id is read from the "dispatch" intent extra, the table is built, and the
 * label templates are bound. setUserFields stores the field labels and starts the dispatch
 * request. renderDispatch appends the header rows and then calls loadLocations. renderLocations
 * appends a block for each stop. Both render methods read detailTable, labelTemplate,
 * valueTemplate and userFields, so these must be set before either of them runs.
 */
package com.garvifen.androidcms.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.software.shell.fab.ActionButton;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.UserFieldConfig;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.PrefsHelper;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.ConfigurationLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class DispatchViewActivity extends AppCompatActivity {
    /**
     * Set only by setUserFields; renderDispatch reads it for the four optional UserDef rows.
     */
    private UserFieldConfig userFields;
    private LinearLayout linearLayout;
    /**
     * Every rendered row is appended to this table, so rows appear in the order the addView calls
     * run: dispatch header rows first, then location blocks.
     */
    private TableLayout detailTable;
    /**
     * Dispatch id taken from the intent extra and placed unencoded into the request URLs.
     */
    String dispatch;
    boolean isDriver;
    int currentHour;
    int currentMinute;
    Calendar now;
    TimePickerDialog picker;
    /**
     * Filled by renderLocations with the DispatchLocationID of the last and first entries in the
     * list.
     */
    int lastLocationId, firstLocationId;
    String currentTitle = "";
    DatePickerDialog.OnDateSetListener dateSetListener = new DispatchViewDateListener(this);
    private static int requestCounter = 1;
    /**
     * Only the LayoutParams of these views are used. Every label cell gets this same params
     * object, so a change to it changes all label cells at once.
     */
    private TextView labelTemplate;
    private TextView valueTemplate;

    /**
     * Asks for a text note before a picture is handled. The EditText and bitmap go to the OK
     * listener, which receives this activity.
     */
    private void showPictureNoteDialog(Bitmap bmp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Dispatch Picture Note");
        final EditText input = new EditText(this);

        builder.setView(input);

        builder.setPositiveButton("OK", new ImageUploadDialogListener(this, input, bmp));
        builder.setNegativeButton("Cancel", new DialogDismissListener(this));

        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED is treated as a picture, whatever the
        // requestCode. The result Intent must carry a "scannedResult" Uri extra.
        if (resultCode != RESULT_CANCELED) {
            // Requires a non-null result Intent with extras. A missing Uri would make getBitmap
            // fail.
            Uri photoUri = (Uri) data.getExtras().getParcelable("scannedResult");

            try {
                Bitmap bMap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

                showPictureNoteDialog(bMap);
            } catch (IOException e) {
                // A bitmap that cannot be read is only printed, so no note dialog appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one block per run of consecutive entries that share a DispatchLocationID. The block
     * has a location row, then an Action row and a Commodity row for each entry, then arrival and
     * departure rows, two toggles and a picture button. The list holds JSONObjects, and the
     * location row comes from the first entry of the run.
     */
    void renderLocations(ArrayList locationList) {
        try {
            // An empty list makes get(-1) throw. The catch below logs it and no rows are added.
            lastLocationId = ((JSONObject) (locationList.get(locationList.size() - 1))).getInt("DispatchLocationID");
            firstLocationId = ((JSONObject) (locationList.get(0))).getInt("DispatchLocationID");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Used further down to give each of the two toggles half the screen width in pixels.
            int screenWidth = metrics.widthPixels;
            int index = 0;
            // index is advanced only inside the inner loop, once for each entry consumed, so the
            // outer loop never reads the same entry twice.
            while (index < locationList.size()) {
                JSONObject location = (JSONObject)(locationList.get(index));
                View line = new View(this);
                line.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.rgb(51, 51, 51));

                detailTable.addView(line);

                TextView locationTag = new TextView(this);
                TextView locationVal = new TextView(this);
                TableRow locationRow = new TableRow(this);
                TextView arriveTag = new TextView(this);
                TextView arriveVal = new TextView(this);
                // The arrival and departure rows are built once per block. They are filled and
                // added only after the last entry of the run.
                TableRow arriveRow = new TableRow(this);
                arriveTag.setTypeface(null, Typeface.BOLD);
                arriveTag.setLayoutParams(labelTemplate.getLayoutParams());
                arriveVal.setLayoutParams(valueTemplate.getLayoutParams());
                arriveRow.addView(arriveTag);
                arriveRow.addView(arriveVal);
                final TextView departTag = new TextView(this);
                TextView departVal = new TextView(this);
                TableRow departRow = new TableRow(this);
                departTag.setTypeface(null, Typeface.BOLD);
                departTag.setLayoutParams(labelTemplate.getLayoutParams());
                departVal.setLayoutParams(valueTemplate.getLayoutParams());
                departRow.addView(departTag);
                departRow.addView(departVal);

                final ToggleButton arriveToggle = new ToggleButton(this);
                final ToggleButton departToggle = new ToggleButton(this);

                locationTag.setText("Location");
                locationTag.setLayoutParams(labelTemplate.getLayoutParams());
                locationTag.setTypeface(null, Typeface.BOLD);
                // org.json getString turns a JSON null into the text "null", so a missing address
                // part shows up as that word.
                locationVal.setText(location.getString("InternalName") + "\n" + location.getString("Address") + " " + location.getString("PostalCode") + " " + location.getString("City") + " " + location.getString("Province"));
                locationVal.setLayoutParams(valueTemplate.getLayoutParams());
                locationRow.addView(locationTag);
                locationRow.addView(locationVal);

                detailTable.addView(locationRow);

                // Consecutive entries with the same DispatchLocationID are shown under one location
                boolean firstPass = true;
                // Trace with IDs [5,5,7]: at index 0 the location row for 5 is added, and its
                // entry adds Action/Commodity. The next ID is 5, so the loop goes again: index
                // becomes 1, Action/Commodity is added, and the next ID is 7, so the stop rows
                // close the block with index 2. The outer loop then starts a block for 7. There
                // index+1 equals the size, so the block closes at index 3 and the loop ends. A
                // later, non-adjacent repeat of an ID gets its own block.
                while(true) {

                    // The first pass uses the entry the outer loop already read. Later passes step
                    // to the next entry, which the check below proved exists.
                    if (!firstPass) {
                        index++;
                        location = (JSONObject)(locationList.get(index));
                    }

                    /*BEGIN PICKUP SECTION*/
                    TextView ladingTag = new TextView(this);
                    TextView ladingVal = new TextView(this);
                    TableRow ladingRow = new TableRow(this);

                    ladingTag.setTypeface(null, Typeface.BOLD);
                    ladingTag.setLayoutParams(labelTemplate.getLayoutParams());
                    ladingTag.setText("Action");
                    ladingVal.setText(location.getString("Type"));
                    ladingVal.setLayoutParams(valueTemplate.getLayoutParams());
                    ladingRow.addView(ladingTag);
                    ladingRow.addView(ladingVal);

                    TextView ladingTag2 = new TextView(this);
                    TextView ladingVal2 = new TextView(this);
                    TableRow ladingRow2 = new TableRow(this);

                    ladingTag2.setTypeface(null, Typeface.BOLD);
                    ladingTag2.setLayoutParams(labelTemplate.getLayoutParams());
                    ladingTag2.setText("Commodity");
                    // Weight and dimensions come from the same entry. For example Length 48, Width
                    // 40, Height 60 gives "48x40x60".
                    ladingVal2.setText(location.getString("Description") + "\n" + location.getString("Weight") + "\n" + location.getString("Length") + "x" + location.getString("Width") + "x" + location.getString("Height"));
                    ladingTag2.setGravity(Gravity.TOP);
                    ladingVal2.setLayoutParams(valueTemplate.getLayoutParams());
                    ladingRow2.addView(ladingTag2);
                    ladingRow2.addView(ladingVal2);

                    ladingRow2.setGravity(Gravity.TOP);
                    detailTable.addView(ladingRow);
                    detailTable.addView(ladingRow2);

                    /*END PICKUP SECTION*/
                    if(index+1 == locationList.size() ||((JSONObject) (locationList.get(index+1))).getInt("DispatchLocationID") != location.getInt("DispatchLocationID")) {

                        /*START ARRIVAL SECTION*/
                        detailTable.addView(arriveRow);
                        detailTable.addView(departRow);
                        // A JSON null date reads as the text "null", which shows "--" instead of a
                        // formatted date. The toggle is checked only when a date exists and
                        // Arrived is true.
                        if(location.getString("ArrivalDate").compareTo("null") != 0) {
                            arriveTag.setText("Arrival Date");
                            arriveVal.setText(ViewUtils.formatDateTime(location.getString("ArrivalDate")));

                            if(location.getBoolean("Arrived")) {
                                arriveToggle.setChecked(true);
                            }
                        } else {
                            arriveTag.setText("Arrival Date");
                            arriveVal.setText("--");
                        }
                        /*END ARRIVAL SECTION*/

                        /*START DEPART SECTION*/
                        if(location.getString("DepartDate").compareTo("null") != 0) {
                            departTag.setText("Departure Date");
                            departVal.setText(ViewUtils.formatDateTime(location.getString("DepartDate")));

                            if(location.getBoolean("Departed")) {
                                departToggle.setChecked(true);
                            }
                        } else {
                            departTag.setText("Departure Date");
                            departVal.setText("--");
                        }
                        /*END DEPART SECTION*/


                        TextView spacer = new TextView(this);
                        spacer.setText("");
                        // The text is set after setChecked, so the label reads "Arrived" or
                        // "Departed" whatever the checked state.
                        arriveToggle.setText("Arrived");
                        departToggle.setText("Departed");

                        // Taken from the last entry of the run. All entries in the run share this
                        // ID, so the listeners act on the whole stop.
                        final String locationId = location.getString("DispatchLocationID");
                        final String locationTitle = location.getString("InternalName");

                        LinearLayout linear = new LinearLayout(this);
                        linear.setOrientation(LinearLayout.HORIZONTAL);
                        linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // For example, a screen 1080 pixels wide makes each toggle 540 pixels
                        // wide, so the pair fills the row.
                        arriveToggle.setLayoutParams(new ViewGroup.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        departToggle.setLayoutParams(new ViewGroup.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linear.addView(arriveToggle);
                        linear.addView(departToggle);
                        detailTable.addView(linear);

                        // A tap and a long press each get their own listener. Both are given the
                        // value cell and the toggle, so they can update the shown date.
                        arriveToggle.setOnClickListener(new DispatchArriveClickListener(this, locationId, arriveVal, arriveToggle));

                        arriveToggle.setOnLongClickListener(new DispatchArriveLongClickListener(this, locationId, arriveVal, arriveToggle));

                        departToggle.setOnClickListener(new DispatchDepartClickListener(this, locationId, departVal, departToggle));

                        departToggle.setOnLongClickListener(new DispatchDepartLongClickListener(this, locationId, departVal, departToggle));

                        ToggleButton picture = new ToggleButton(this);
                        // The picture button starts checked. Its listener gets the stop's
                        // InternalName to label the capture.
                        picture.setChecked(true);
                        picture.setText("Capture Picture");

                        picture.setOnClickListener(new DispatchPictureClickListener(this, locationTitle, picture));

                        detailTable.addView(picture);
                        detailTable.addView(spacer);
                        // Moves past the closing entry so the outer loop starts at the first entry
                        // of the next run.
                        index++;
                        break;
                    }
                    firstPass = false;
                }
            }
            // Reached only if every entry parsed. Any exception skips this call and the remaining
            // blocks, but rows already added stay.
            DbConnection.testConnection(this);
        } catch(Exception e) {
            Log.w("Dispatch Location Post", e.toString());
        }
    }

    /**
     * Appends the header rows from one dispatch JSON object. The first four rows are built up
     * front, but which of them get added depends on whether Carrier is null.
     */
    void renderDispatch(JSONObject dispatch) {
        try {
            TextView dispatchRepTag = new TextView(this);
            TextView dispatchRepVal = new TextView(this);
            TableRow dispatchRepRow = new TableRow(this);
            dispatchRepTag.setTypeface(null, Typeface.BOLD);
            dispatchRepTag.setLayoutParams(labelTemplate.getLayoutParams());
            dispatchRepVal.setLayoutParams(valueTemplate.getLayoutParams());
            dispatchRepRow.addView(dispatchRepTag);
            dispatchRepRow.addView(dispatchRepVal);

            TextView dateTag = new TextView(this);
            TextView dateVal = new TextView(this);
            TableRow dateRow = new TableRow(this);
            dateTag.setTypeface(null, Typeface.BOLD);
            dateTag.setLayoutParams(labelTemplate.getLayoutParams());
            dateVal.setLayoutParams(valueTemplate.getLayoutParams());
            dateRow.addView(dateTag);
            dateRow.addView(dateVal);

            TextView carrierTag = new TextView(this);
            TextView carrierVal = new TextView(this);
            TableRow carrierRow = new TableRow(this);
            carrierTag.setTypeface(null, Typeface.BOLD);
            carrierTag.setLayoutParams(labelTemplate.getLayoutParams());
            carrierVal.setLayoutParams(valueTemplate.getLayoutParams());
            carrierRow.addView(carrierTag);
            carrierRow.addView(carrierVal);

            TextView carrierTag2 = new TextView(this);
            TextView carrierVal2 = new TextView(this);
            TableRow carrierRow2 = new TableRow(this);
            carrierTag2.setTypeface(null, Typeface.BOLD);
            carrierTag2.setLayoutParams(labelTemplate.getLayoutParams());
            carrierVal2.setLayoutParams(valueTemplate.getLayoutParams());
            carrierRow2.addView(carrierTag2);
            carrierRow2.addView(carrierVal2);

            TextView carrierTag3 = new TextView(this);
            TextView carrierVal3 = new TextView(this);
            TableRow carrierRow3 = new TableRow(this);
            carrierTag3.setTypeface(null, Typeface.BOLD);
            carrierTag3.setLayoutParams(labelTemplate.getLayoutParams());
            carrierVal3.setLayoutParams(valueTemplate.getLayoutParams());
            carrierRow3.addView(carrierTag3);
            carrierRow3.addView(carrierVal3);

            TextView spacer = new TextView(this);

            dispatchRepTag.setText("Dispatch Rep");
            dispatchRepVal.setText(dispatch.getString("DispatchRep"));

            dateTag.setText("Date Created");
            dateVal.setText(ViewUtils.formatDateTime(dispatch.getString("DateCreated")));

            carrierTag.setText("Carrier");
            carrierVal.setText(dispatch.getString("Carrier"));

            carrierTag2.setText("Carrier Contact");
            carrierVal2.setText(dispatch.getString("CarrierContact"));

            carrierTag3.setText("Tractor");
            carrierVal3.setText(dispatch.getString("Tractor"));
            spacer.setText("");

            detailTable.addView(dispatchRepRow);

            // A JSON null Carrier reads as "null". In that case the Tractor row replaces the
            // Carrier and Carrier Contact rows.
            if(dispatch.getString("Carrier").compareTo("null") != 0) {
                detailTable.addView(carrierRow);
                detailTable.addView(carrierRow2);
            } else {
                detailTable.addView(carrierRow3);
            }


            detailTable.addView(dateRow);


            // Concatenating with "" turns a Java null label into "null". So a label that is absent
            // or is the text "null" both hide the row. The same test is repeated for labels 2 to
            // 4.
            if(!(""+userFields.getDispatchUserDef1Label()).equals("null")) {
                TextView userDefTag = new TextView(this);
                userDefTag.setLayoutParams(labelTemplate.getLayoutParams());
                userDefTag.setTypeface(null, Typeface.BOLD);

                TextView userDefVal = new TextView(this);
                userDefVal.setLayoutParams(valueTemplate.getLayoutParams());

                TableRow userDefRow = new TableRow(this);

                userDefTag.setText(userFields.getDispatchUserDef1Label());
                userDefVal.setText(dispatch.getString("UserDef1"));

                userDefRow.addView(userDefTag);
                userDefRow.addView(userDefVal);

                detailTable.addView(userDefRow);
            }


            if(!(""+userFields.getDispatchUserDef2Label()).equals("null")) {
                TextView userDefTag = new TextView(this);
                userDefTag.setLayoutParams(labelTemplate.getLayoutParams());
                userDefTag.setTypeface(null, Typeface.BOLD);

                TextView userDefVal = new TextView(this);
                userDefVal.setLayoutParams(valueTemplate.getLayoutParams());

                TableRow userDefRow = new TableRow(this);

                userDefTag.setText(userFields.getDispatchUserDef2Label());
                userDefVal.setText(dispatch.getString("UserDef2"));

                userDefRow.addView(userDefTag);
                userDefRow.addView(userDefVal);

                detailTable.addView(userDefRow);
            }


            if(!(""+userFields.getDispatchUserDef3Label()).equals("null")) {
                TextView userDefTag = new TextView(this);
                userDefTag.setLayoutParams(labelTemplate.getLayoutParams());
                userDefTag.setTypeface(null, Typeface.BOLD);

                TextView userDefVal = new TextView(this);
                userDefVal.setLayoutParams(valueTemplate.getLayoutParams());

                TableRow userDefRow = new TableRow(this);

                userDefTag.setText(userFields.getDispatchUserDef3Label());
                userDefVal.setText(dispatch.getString("UserDef3"));

                userDefRow.addView(userDefTag);
                userDefRow.addView(userDefVal);

                detailTable.addView(userDefRow);
            }


            if(!(""+userFields.getDispatchUserDef4Label()).equals("null")) {
                TextView userDefTag = new TextView(this);
                userDefTag.setLayoutParams(labelTemplate.getLayoutParams());
                userDefTag.setTypeface(null, Typeface.BOLD);

                TextView userDefVal = new TextView(this);
                userDefVal.setLayoutParams(valueTemplate.getLayoutParams());

                TableRow userDefRow = new TableRow(this);

                userDefTag.setText(userFields.getDispatchUserDef4Label());
                userDefVal.setText(dispatch.getString("UserDef4"));

                userDefRow.addView(userDefTag);
                userDefRow.addView(userDefVal);

                detailTable.addView(userDefRow);
            }

            // The locations are requested only after every header row was added without an
            // exception. A failure here means no location blocks.
            DbConnection.testConnection(this);
            loadLocations();
        } catch(Exception e) {
            Log.w("Dispatch Post", e.toString());
        }
    }

    private void setupActionButton() {
        // The view must exist in activity_dispatch_view. The button's click listener is given this
        // activity.
        ActionButton actionButton = (ActionButton) findViewById(R.id.action_order_dispatch_button);
        ViewUtils.styleActionButton(actionButton, getResources().getColor(R.color.tailwind_blue), getResources().getColor(R.color.fab_material_blue_900), R.drawable.ic_action_order);

        actionButton.setOnClickListener(new DispatchViewOrdersClickListener(this));
    }

    private void bindLabelViews() {
        LayoutInflater factory = getLayoutInflater();

        // The inflated layout is never attached. It only supplies the two template TextViews and
        // their layout params.
        View stockViewFromInflate = factory.inflate(R.layout.order_view_shipment, null);

        // Keep reference to the label template
        labelTemplate = (TextView) stockViewFromInflate.findViewById(R.id.orderViewShipmentCommodityLabel);
        // Keep reference to the view template
        valueTemplate = (TextView) stockViewFromInflate.findViewById(R.id.orderViewShipmentCommodityInfoLabel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.activity_dispatch_view);

        // reference to toolbar we wish to use
        Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);
        // Needs the "dispatch" extra. Without extras, getExtras() is null and onCreate throws.
        setTitle("Dispatch: " + getIntent().getExtras().getString("dispatch"));

        dispatch = getIntent().getExtras().getString("dispatch");

        setupActionButton();

        isDriver = PrefsHelper.isDriver(this);

        // The current hour and minute are recorded once, when the activity is created.
        now = Calendar.getInstance();
        currentHour = now.get(Calendar.HOUR_OF_DAY);
        currentMinute = now.get(Calendar.MINUTE);

        // The loader is not kept. It is given this activity and its ActivityName.
        new ConfigurationLoader(this, ActivityName.DispatchViewActivity);
        linearLayout = (LinearLayout) findViewById(R.id.dispatchViewLinearLayout);
        detailTable = new TableLayout(this);
        linearLayout.addView(detailTable);

        // Sets the templates the render methods read. Volley delivers responses on the main
        // thread, so they arrive after onCreate has returned.
        bindLabelViews();
    }

    // Stores the user-defined field labels, then loads the dispatch details
    public void setUserFields(UserFieldConfig config) {
        userFields = config;
        loadDispatchView();
    }

    private void loadDispatchView() {
        // For example, dispatch "42" gives the page "getDispatchView?DispatchID=42" under the
        // "Mobile" segment. Both the result and the error handler receive this activity.
        String url = DbConnection.buildApiUrl(this, "Mobile", "getDispatchView?DispatchID="+dispatch);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new DispatchDetailsResponseHandler(this), new DispatchUnreachableListener(this));
        // Volley.newRequestQueue creates a new queue on each call.
        Volley.newRequestQueue(this).add(request);
    }

    final void loadInvoices() {
        // Reads the extra again instead of the dispatch field; the value is the same. For example,
        // "42" gives "42/getInvoices" under the "Dispatch" segment.
        String page = getIntent().getExtras().getString("dispatch")+"/getInvoices";

        String url = DbConnection.buildApiUrl(this, "Dispatch", page);

        Log.w("dispatches", url);

        InvoiceListResponseHandler successListener = new InvoiceListResponseHandler(this);
        DispatchErrorToastListener errorHandler = new DispatchErrorToastListener(this);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, successListener, errorHandler);
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Called only from renderDispatch. The results reach renderLocations through DispatchLocationsCallback.
     */
    private void loadLocations() {
        // Uses the same query form as loadDispatchView, but builds the URL with a lowercase
        // "mobile" segment.
        String page = "getDispatchLocations?DispatchID="+dispatch;

        String url = DbConnection.buildApiUrl(this, "mobile", page);

        DispatchLocationsCallback dispatchSuccessListener = new DispatchLocationsCallback(this);

        DispatchNetworkErrorCallback dispatchErrorListener = new DispatchNetworkErrorCallback(this);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, dispatchSuccessListener, dispatchErrorListener);
        Volley.newRequestQueue(this).add(request);
    }
}
