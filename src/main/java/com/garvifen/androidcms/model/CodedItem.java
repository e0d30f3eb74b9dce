/*
 * Holds a customer keyed by code. The two-argument form leaves address, city, state and zip null,
 * and the long form fills them from its arguments.
 */
package com.garvifen.androidcms.model;

/**
 * A customer: its id and internal name, and in the long form the account and address
 * details of the customers table.
 */
public class CodedItem {
    /**
     * The customer's id, returned by getCode.
     */
    private int code;
    private String name;
    private String address;
    private String city;
    private String state;
    private String zip;

    public CodedItem(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The argument order mixes ints and strings, so callers must match it position by position.
     */
    public CodedItem(int code, int accountRepId, int salesRepId, String name, String legalName,
            String address, String city, String state, String zip, String country, int branchId) {
        this.code = code;
        this.name = name;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    /**
     * Null for an item built with the short constructor, as are the other address parts.
     */
    public String getZip() {
        return zip;
    }
}
