/*
 * Mirrors one tax type row with getters and setters, built whole or built empty and filled by
 * setters; unset fields read 0, 0.0 or null. rate and the int flags are stored without checks or
 * conversion.
 */
package com.garvifen.androidcms.model;

/**
 * A tax type of the taxtypes table.
 */
public class TaxType {
    private int taxTypeId;
    private String name;
    private double rate;
    private int payToVendorId;
    private int isGstHst;
    private int obsolete;

    public TaxType() {
    }

    public TaxType(int taxTypeId, String name, double rate, int payToVendorId, int isGstHst, int obsolete) {
        this.taxTypeId = taxTypeId;
        this.name = name;
        this.rate = rate;
        this.payToVendorId = payToVendorId;
        this.isGstHst = isGstHst;
        this.obsolete = obsolete;
    }

    /**
     * The getter is named getId although the field and its setter use taxTypeId, so the pair reads
     * as getId and setTaxTypeId.
     */
    public int getId() {
        return taxTypeId;
    }

    public void setTaxTypeId(int taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRate() {
        return rate;
    }

    /**
     * rate is kept exactly as given; nothing in the class scales it between a fraction and a
     * percentage.
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getPayToVendorId() {
        return payToVendorId;
    }

    public void setPayToVendorId(int payToVendorId) {
        this.payToVendorId = payToVendorId;
    }

    public int getIsGstHst() {
        return isGstHst;
    }

    public void setIsGstHst(int isGstHst) {
        this.isGstHst = isGstHst;
    }

    public int getObsolete() {
        return obsolete;
    }

    public void setObsolete(int obsolete) {
        this.obsolete = obsolete;
    }
}
