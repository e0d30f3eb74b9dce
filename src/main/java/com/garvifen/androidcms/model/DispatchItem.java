/*
 * Holds one dispatch list row. The constructor takes every column by position and keeps only the
 * id, creation date, status and the three name slots.
 */
package com.garvifen.androidcms.model;

/**
 * A row of the dispatch list, in the dispatches table's column order. The list answers put
 * the pickup, delivery and dispatcher names in the DatePaperworkReceived, EquipmentType and
 * CustomsBorder slots and the dispatch status in Completed.
 */
public class DispatchItem {
    private int id;
    private String dateCreated;
    private String pickup;
    private int status;
    private String delivery;
    private String dispatcher;

    /**
     * This takes thirty positional arguments that mix ints and strings. A shift by one place can
     * still compile when the types line up, so callers must follow the column order exactly:
     * pickup is third, status fourth, delivery eleventh and dispatcher fourteenth.
     */
    public DispatchItem(int id, String dateCreated, String pickup, int status, int indexForTractor,
            int dispatchRepId, int movedBy, int movedByCarrierId, int movedByContactId,
            int movedByTractorId, String delivery, int carrierAccepted, int branchId,
            String dispatcher, String carrierQuoteNum, String carrierProNum,
            String carrierPodReceived, int revised, int tentative, String userDef1, String userDef2,
            String userDef3, String userDef4, int userDefFlag1, int userDefFlag2, int userDefFlag3,
            int userDefFlag4, String templateName, int deleted, String stamp) {
        this.id = id;
        this.dateCreated = dateCreated;
        this.pickup = pickup;
        this.status = status;
        this.delivery = delivery;
        this.dispatcher = dispatcher;
    }

    /**
     * Set only from the first argument; no other id is kept.
     */
    public int getId() {
        return id;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getPickup() {
        return pickup;
    }

    /**
     * Returned as the int that was passed; its codes are not interpreted here.
     */
    public int getStatus() {
        return status;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDispatcher() {
        return dispatcher;
    }
}
