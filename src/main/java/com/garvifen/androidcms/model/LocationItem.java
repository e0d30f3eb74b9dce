/*
 * Builds a location through three constructors of growing size. Fields a constructor does not take
 * stay null, or false for dock and obsolete. compareTo orders by name alone using
 * String.compareTo, so sorting a list gives a case-sensitive, character-code order. Two locations
 * with the same name compare equal even when their ids differ.
 */
package com.garvifen.androidcms.model;

/**
 * A location template. The short forms hold what the spinners and the location list show;
 * the full form is one location as loaded for viewing or editing. Sorted by name.
 */
public class LocationItem implements Comparable<LocationItem> {
    private int id;
    private String name;
    private String city;
    private String province;
    private String postalCode;
    private String country;
    private String address;
    private String companyName;
    private String contact;
    private String phone;
    private String fax;
    private String tollFree;
    private String email;
    private String notes;
    private String directions;
    private String loadingInfo;
    private String receivingInfo;
    private boolean dock;
    private boolean obsolete;
    private String userDef1;
    private String userDef2;
    private String userDef3;
    private String userDef4;

    /**
     * Id and name only: every other getter returns null, and isDock and isObsolete return false.
     */
    public LocationItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Adds the address parts, while companyName, the contact details, notes and the user fields
     * stay null.
     */
    public LocationItem(int id, String name, String city, String province, String postalCode,
            String country, String address) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.province = province;
        this.postalCode = postalCode;
        this.country = country;
        this.address = address;
    }

    /**
     * The argument order differs from the seven-argument form: companyName comes before city, and
     * address follows postalCode. Callers moving between the two must reorder their arguments.
     */
    public LocationItem(int id, String name, String companyName, String city, String province,
            String postalCode, String address, String country, String contact, String phone,
            String fax, String tollFree, String email, String notes, String directions,
            String loadingInfo, String receivingInfo, String acePortCode, String aciPortCode,
            boolean dock, boolean obsolete, String userDef1, String userDef2, String userDef3,
            String userDef4) {
        this.id = id;
        this.name = name;
        this.companyName = companyName;
        this.city = city;
        this.province = province;
        this.postalCode = postalCode;
        this.address = address;
        this.country = country;
        this.contact = contact;
        this.phone = phone;
        this.fax = fax;
        this.tollFree = tollFree;
        this.email = email;
        this.notes = notes;
        this.directions = directions;
        this.loadingInfo = loadingInfo;
        this.receivingInfo = receivingInfo;
        this.dock = dock;
        this.obsolete = obsolete;
        this.userDef1 = userDef1;
        this.userDef2 = userDef2;
        this.userDef3 = userDef3;
        this.userDef4 = userDef4;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    /**
     * This and the other contact fields, such as phone, fax, tollFree and email, come only from
     * the full constructor.
     */
    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getTollFree() {
        return tollFree;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Notes, directions, loading and receiving info are set only by the full constructor and are
     * null otherwise.
     */
    public String getNotes() {
        return notes;
    }

    public String getDirections() {
        return directions;
    }

    public String getLoadingInfo() {
        return loadingInfo;
    }

    public String getReceivingInfo() {
        return receivingInfo;
    }

    /**
     * False unless the full constructor set it true.
     */
    public boolean isDock() {
        return dock;
    }

    /**
     * False unless the full constructor set it true.
     */
    public boolean isObsolete() {
        return obsolete;
    }

    /**
     * userDef1 to userDef4 are filled only by the full constructor.
     */
    public String getUserDef1() {
        return userDef1;
    }

    public String getUserDef2() {
        return userDef2;
    }

    public String getUserDef3() {
        return userDef3;
    }

    public String getUserDef4() {
        return userDef4;
    }

    /**
     * This is case-sensitive, so uppercase letters sort before lowercase and "Zeta" comes before
     * "alpha". It throws NullPointerException when either name is null.
     */
    public int compareTo(LocationItem other) {
        return name.compareTo(other.name);
    }
}
