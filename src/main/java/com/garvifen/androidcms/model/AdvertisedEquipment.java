/*
 * Holds one advertised equipment entry and never changes it. Every value is kept as a string
 * exactly as passed in, so callers parse or format dates, weights and lengths themselves.
 */
package com.garvifen.androidcms.model;

/**
 * Equipment advertised as available on the load-matching board, as listed by the
 * LMEquipmentAvailable list.
 */
public class AdvertisedEquipment {
    private String id;
    private String tractor;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String date;
    private String origin;
    private String destination;
    private String type;
    /**
     * Text rather than a number, with no unit applied here; the same applies to length.
     */
    private String weight;
    private String length;
    private String fl;
    private String ltl;

    /**
     * All ten arguments are strings in field order, so a swapped pair still compiles, and callers
     * must follow this order exactly.
     */
    public AdvertisedEquipment(String id, String tractor, String date, String origin,
            String destination, String type, String weight, String length, String fl, String ltl) {
        this.id = id;
        this.tractor = tractor;
        this.date = date;
        this.origin = origin;
        this.destination = destination;
        this.type = type;
        this.weight = weight;
        this.length = length;
        this.fl = fl;
        this.ltl = ltl;
    }

    /**
     * Each getter returns exactly what was passed, including null.
     */
    public String getId() {
        return id;
    }

    public String getTractor() {
        return tractor;
    }

    public String getDate() {
        return date;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public String getLength() {
        return length;
    }

    public String getFl() {
        return fl;
    }

    public String getLtl() {
        return ltl;
    }
}
