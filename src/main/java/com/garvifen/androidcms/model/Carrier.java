/*
 * Holds a carrier whose id and name are always set. Address, city and state come only from the
 * long constructor and stay null with the short one.
 */
package com.garvifen.androidcms.model;

/**
 * A carrier (vendor). The short form holds the id and name only, as in the carriers table.
 */
public class Carrier {
    private int id;
    private String name;
    private String address;
    private String city;
    private String state;

    public Carrier(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Carrier(int id, String name, String address, String city, String state,
            String postalCode, String country, String phone, String tollFree) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.city = city;
        this.state = state;
    }

    /**
     * Set by both constructors.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for a carrier built with the short constructor, like city and state.
     */
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
