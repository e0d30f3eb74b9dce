/*
 * Holds one order row for display: ids, status, ship and pick dates, title, booker, and the ship
 * and pick locations, all read through getters. Either of two constructors fills it, the short one
 * with only the id and number and the long one with a whole row, and no method changes a field
 * afterwards.
 */
package com.garvifen.androidcms.model;

/**
 * An order (invoice group) of the order list. The short form holds an invoice's id and number
 * only, for the invoice pick list.
 */
public class OrderItem {
    private int orderId;
    private int orderNumber;
    private int invoiceGroupId;
    private int status;
    private String shipDate;
    private String pickDate;
    private int advertised;
    private String orderTitle;
    private String bookedBy;
    private String shipLocationName;
    private String shipLocationAddress;
    private String pickName;
    private String pickAddress;

    /**
     * Short form for the invoice pick list. Every other field stays at its default, 0 for the ints
     * and null for the strings, so getters such as getShipDate or getOrderTitle return null on an
     * object built this way.
     */
    public OrderItem(int orderId, int orderNumber) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
    }

    /**
     * Positional row constructor: invoiceGroupId comes first, orderId second and orderNumber
     * fourth, unlike the short form where orderId leads. All three are ints, so a swap still
     * compiles and fills the wrong field.
     */
    public OrderItem(int invoiceGroupId, int orderId, int status, int orderNumber,
            String dateCreated, String dateReadyForPosting, String datePosted, String shipDate,
            String pickDate, int advertised, String orderTitle, String bookedBy,
            String shipLocationName, String shipLocationAddress, String pickName,
            String pickAddress, String contactName, String contactPhone) {
        this.invoiceGroupId = invoiceGroupId;
        this.orderId = orderId;
        this.status = status;
        this.orderNumber = orderNumber;
        this.shipDate = shipDate;
        this.pickDate = pickDate;
        this.advertised = advertised;
        this.orderTitle = orderTitle;
        this.bookedBy = bookedBy;
        this.shipLocationName = shipLocationName;
        this.shipLocationAddress = shipLocationAddress;
        this.pickName = pickName;
        this.pickAddress = pickAddress;
    }

    public int getInvoiceGroupId() {
        return invoiceGroupId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getShipDate() {
        return shipDate;
    }

    public String getPickDate() {
        return pickDate;
    }

    public int getAdvertised() {
        return advertised;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getBookedBy() {
        return bookedBy;
    }

    public String getShipLocationName() {
        return shipLocationName;
    }

    public String getShipLocationAddress() {
        return shipLocationAddress;
    }

    public String getPickName() {
        return pickName;
    }

    public String getPickAddress() {
        return pickAddress;
    }
}
