/*
 * Holds one set of form settings: four required values and four labels for order fields, labels
 * for five shipment, four dispatch and four location fields, four flag labels each with an int
 * default, and a quote expiry count in days. The constructor receives every value as one long
 * positional list and copies these into private fields. Each getter returns one field unchanged,
 * and with no setters an instance never changes after it is built. Nothing is validated or
 * converted, so null labels and any int value reach callers as given.
 */
package com.garvifen.androidcms.model;

/**
 * The configuration row: for each kind of record, whether each user-defined field is required
 * and its label (a label that is not set reads as "null"), then the labels and defaults of the
 * four shipment/dispatch flags and the days a new quote stays valid.
 */
public class UserFieldConfig {
    /**
     * The required values are ints, not booleans, and are returned as given; this class does not
     * define which value means required, so the caller's convention decides.
     */
    private int orderUserDef1Required;
    /**
     * Label of the first order field, read through getOrderUserDef1Label; every label getter below
     * adds the Label suffix to its field's name.
     */
    private String orderUserDef1;
    private int orderUserDef2Required;
    private String orderUserDef2;
    private int orderUserDef3Required;
    private String orderUserDef3;
    private int orderUserDef4Required;
    private String orderUserDef4;
    /**
     * Shipment has five labels, one more than the other record kinds.
     */
    private String shipmentUserDef1;
    private String shipmentUserDef2;
    private String shipmentUserDef3;
    private String shipmentUserDef4;
    private String shipmentUserDef5;
    /**
     * Dispatch labels, read through getDispatchUserDef1Label to getDispatchUserDef4Label.
     */
    private String dispatchUserDef1;
    private String dispatchUserDef2;
    private String dispatchUserDef3;
    private String dispatchUserDef4;
    /**
     * Location labels, read through getLocationUserDef1Label to getLocationUserDef4Label.
     */
    private String locationUserDef1;
    private String locationUserDef2;
    private String locationUserDef3;
    private String locationUserDef4;
    /**
     * Each flag label is paired with the int default that follows it, and the getters rename both:
     * qsdUserDefFlag1 is read through getUserDefinedFlagLabel1 and its default through
     * getUserDefinedFlagDefault1.
     */
    private String qsdUserDefFlag1;
    private int qsdUserDefFlag1Default;
    private String qsdUserDefFlag2;
    private int qsdUserDefFlag2Default;
    private String qsdUserDefFlag3;
    private int qsdUserDefFlag3Default;
    private String qsdUserDefFlag4;
    private int qsdUserDefFlag4Default;
    /**
     * No range is checked, so zero or a negative count reaches callers unchanged.
     */
    private int quoteExpiryDays;

    /**
     * Parameters come in a fixed order: an int required value and a String label for each field of
     * each record kind in turn, then four pairs of a String flag label and its int default, then
     * the expiry days. Because int and String alternate the whole way, an argument list shifted by
     * one full pair still compiles and silently fills the wrong fields, so callers must match this
     * order exactly.
     */
    public UserFieldConfig(int id, int orderUserDef1Required, String orderUserDef1,
            int orderUserDef2Required, String orderUserDef2, int orderUserDef3Required,
            String orderUserDef3, int orderUserDef4Required, String orderUserDef4,
            int shipmentUserDef1Required, String shipmentUserDef1, int shipmentUserDef2Required,
            String shipmentUserDef2, int shipmentUserDef3Required, String shipmentUserDef3,
            int shipmentUserDef4Required, String shipmentUserDef4, int shipmentUserDef5Required,
            String shipmentUserDef5, int dispatchUserDef1Required, String dispatchUserDef1,
            int dispatchUserDef2Required, String dispatchUserDef2, int dispatchUserDef3Required,
            String dispatchUserDef3, int dispatchUserDef4Required, String dispatchUserDef4,
            int quoteUserDef1Required, String quoteUserDef1, int quoteUserDef2Required,
            String quoteUserDef2, int quoteUserDef3Required, String quoteUserDef3,
            int quoteUserDef4Required, String quoteUserDef4, int quoteUserDef5Required,
            String quoteUserDef5, int carrierUserDef1Required, String carrierUserDef1,
            int carrierUserDef2Required, String carrierUserDef2, int carrierUserDef3Required,
            String carrierUserDef3, int carrierUserDef4Required, String carrierUserDef4,
            int customerUserDef1Required, String customerUserDef1, int customerUserDef2Required,
            String customerUserDef2, int customerUserDef3Required, String customerUserDef3,
            int customerUserDef4Required, String customerUserDef4, int personnelUserDef1Required,
            String personnelUserDef1, int personnelUserDef2Required, String personnelUserDef2,
            int personnelUserDef3Required, String personnelUserDef3, int personnelUserDef4Required,
            String personnelUserDef4, int locationUserDef1Required, String locationUserDef1,
            int locationUserDef2Required, String locationUserDef2, int locationUserDef3Required,
            String locationUserDef3, int locationUserDef4Required, String locationUserDef4,
            int equipmentUserDef1Required, String equipmentUserDef1, int equipmentUserDef2Required,
            String equipmentUserDef2, int equipmentUserDef3Required, String equipmentUserDef3,
            int equipmentUserDef4Required, String equipmentUserDef4, int billsUserDef1Required,
            String billsUserDef1, int billsUserDef2Required, String billsUserDef2,
            int billsUserDef3Required, String billsUserDef3, int billsUserDef4Required,
            String billsUserDef4, int inventoryUserDef1Required, String inventoryUserDef1,
            int inventoryUserDef2Required, String inventoryUserDef2, int inventoryUserDef3Required,
            String inventoryUserDef3, int inventoryUserDef4Required, String inventoryUserDef4,
            int materialUserDef1Required, String materialUserDef1, int materialUserDef2Required,
            String materialUserDef2, int materialUserDef3Required, String materialUserDef3,
            int materialUserDef4Required, String materialUserDef4, int gearUserDef1Required,
            String gearUserDef1, int gearUserDef2Required, String gearUserDef2,
            int gearUserDef3Required, String gearUserDef3, int gearUserDef4Required,
            String gearUserDef4, String qsdUserDefFlag1, int qsdUserDefFlag1Default,
            String qsdUserDefFlag2, int qsdUserDefFlag2Default, String qsdUserDefFlag3,
            int qsdUserDefFlag3Default, String qsdUserDefFlag4, int qsdUserDefFlag4Default,
            int quoteExpiryDays) {
        // Both halves of each order pair are stored, so the four required values and four labels
        // line up one to one with their getters.
        this.orderUserDef1Required = orderUserDef1Required;
        this.orderUserDef1 = orderUserDef1;
        this.orderUserDef2Required = orderUserDef2Required;
        this.orderUserDef2 = orderUserDef2;
        this.orderUserDef3Required = orderUserDef3Required;
        this.orderUserDef3 = orderUserDef3;
        this.orderUserDef4Required = orderUserDef4Required;
        this.orderUserDef4 = orderUserDef4;
        this.shipmentUserDef1 = shipmentUserDef1;
        this.shipmentUserDef2 = shipmentUserDef2;
        this.shipmentUserDef3 = shipmentUserDef3;
        this.shipmentUserDef4 = shipmentUserDef4;
        this.shipmentUserDef5 = shipmentUserDef5;
        this.dispatchUserDef1 = dispatchUserDef1;
        this.dispatchUserDef2 = dispatchUserDef2;
        this.dispatchUserDef3 = dispatchUserDef3;
        this.dispatchUserDef4 = dispatchUserDef4;
        this.locationUserDef1 = locationUserDef1;
        this.locationUserDef2 = locationUserDef2;
        this.locationUserDef3 = locationUserDef3;
        this.locationUserDef4 = locationUserDef4;
        // The flag labels and defaults are assigned in pairs, keeping each default next to the
        // label it belongs to.
        this.qsdUserDefFlag1 = qsdUserDefFlag1;
        this.qsdUserDefFlag1Default = qsdUserDefFlag1Default;
        this.qsdUserDefFlag2 = qsdUserDefFlag2;
        this.qsdUserDefFlag2Default = qsdUserDefFlag2Default;
        this.qsdUserDefFlag3 = qsdUserDefFlag3;
        this.qsdUserDefFlag3Default = qsdUserDefFlag3Default;
        this.qsdUserDefFlag4 = qsdUserDefFlag4;
        this.qsdUserDefFlag4Default = qsdUserDefFlag4Default;
        this.quoteExpiryDays = quoteExpiryDays;
    }

    /**
     * Returns the int exactly as passed to the constructor, with no mapping to true or false.
     */
    public int getOrderUserDef1Required() {
        return orderUserDef1Required;
    }

    public int getOrderUserDef2Required() {
        return orderUserDef2Required;
    }

    public int getOrderUserDef3Required() {
        return orderUserDef3Required;
    }

    public int getOrderUserDef4Required() {
        return orderUserDef4Required;
    }

    /**
     * Returns null when the constructor received null, since no default text is substituted.
     */
    public String getOrderUserDef1Label() {
        return orderUserDef1;
    }

    public String getOrderUserDef2Label() {
        return orderUserDef2;
    }

    public String getOrderUserDef3Label() {
        return orderUserDef3;
    }

    public String getOrderUserDef4Label() {
        return orderUserDef4;
    }

    public String getShipmentUserDef1Label() {
        return shipmentUserDef1;
    }

    public String getShipmentUserDef2Label() {
        return shipmentUserDef2;
    }

    public String getShipmentUserDef3Label() {
        return shipmentUserDef3;
    }

    public String getShipmentUserDef4Label() {
        return shipmentUserDef4;
    }

    public String getShipmentUserDef5Label() {
        return shipmentUserDef5;
    }

    public String getDispatchUserDef1Label() {
        return dispatchUserDef1;
    }

    public String getDispatchUserDef2Label() {
        return dispatchUserDef2;
    }

    public String getDispatchUserDef3Label() {
        return dispatchUserDef3;
    }

    public String getDispatchUserDef4Label() {
        return dispatchUserDef4;
    }

    public String getUserDefinedFlagLabel1() {
        return qsdUserDefFlag1;
    }

    public String getUserDefinedFlagLabel2() {
        return qsdUserDefFlag2;
    }

    public String getUserDefinedFlagLabel3() {
        return qsdUserDefFlag3;
    }

    public String getUserDefinedFlagLabel4() {
        return qsdUserDefFlag4;
    }

    /**
     * The default is an int as given, so callers decide how it maps onto a checked or unchecked
     * state.
     */
    public int getUserDefinedFlagDefault1() {
        return qsdUserDefFlag1Default;
    }

    public int getUserDefinedFlagDefault2() {
        return qsdUserDefFlag2Default;
    }

    public int getUserDefinedFlagDefault3() {
        return qsdUserDefFlag3Default;
    }

    public int getUserDefinedFlagDefault4() {
        return qsdUserDefFlag4Default;
    }

    public String getLocationUserDef1Label() {
        return locationUserDef1;
    }

    public String getLocationUserDef2Label() {
        return locationUserDef2;
    }

    public String getLocationUserDef3Label() {
        return locationUserDef3;
    }

    public String getLocationUserDef4Label() {
        return locationUserDef4;
    }

    public int getQuoteExpiryDays() {
        return quoteExpiryDays;
    }
}
