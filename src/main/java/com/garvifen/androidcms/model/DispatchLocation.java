/*
 * Holds one stop of a route, keeping the location id and name, the scheduled time text and the
 * stop type. It splits the time text into date and time parts whenever they are asked for.
 */
package com.garvifen.androidcms.model;

/**
 * A stop of a dispatch's route plan: a pick-up (type 0) or delivery at a location, and its
 * scheduled date-time. hashCode stays the identity one: the route adapter uses it as the row id.
 */
public class DispatchLocation {
    private String locationId;
    private String locationName;
    private String time;
    private int type;

    public DispatchLocation(String locationId, String locationName, String shipmentId, String time,
            String description, String weight, String packages, String length, String width,
            String height, String refNum, int type) {
        this.locationId = locationId;
        this.locationName = locationName;
        this.time = time;
        this.type = type;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * The text is split at each T or space and the part before the first one comes back; with no
     * separator the whole string is returned. A null time throws NullPointerException.
     */
    public String getScheduledDate() {
        return time.split("[T ]")[0];
    }

    public String getScheduledTime() {
        // Only the second piece is returned, so anything after a second T or space is dropped;
        // with no separator the result is empty.
        String[] parts = time.split("[T ]");
        return parts.length > 1 ? parts[1] : "";
    }
}
