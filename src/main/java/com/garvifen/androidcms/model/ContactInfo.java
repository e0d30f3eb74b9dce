/*
 * Supports two sources through two constructors. The long one takes a stored contact's id and
 * phone numbers and leaves email and position null. The short one takes entered text and leaves id
 * at 0 and tollFree null.
 */
package com.garvifen.androidcms.model;

/**
 * A contact of a customer or carrier (contacts table), or a new customer's contact as entered.
 */
public class ContactInfo {
    /**
     * Stays 0 when the short constructor is used.
     */
    private int id;
    private String name;
    private String phone;
    private String tollFree;
    private String email;
    private String position;

    public ContactInfo(int id, int customerId, int carrierId, String name, String phone,
            String tollFree, String fax, String extension) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.tollFree = tollFree;
    }

    public ContactInfo(String name, String phone, String email, String position) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTollFree() {
        return tollFree;
    }

    /**
     * Null for a contact built with the long constructor, as is position.
     */
    public String getEmail() {
        return email;
    }

    public String getPosition() {
        return position;
    }
}
