/*
 * Keeps one quote's reference, freight details, key dates and both parties' addresses as strings,
 * filled once by the constructor and only read afterwards. Numbers and dates are never parsed
 * here, so whatever format the source produced reaches the screens unchanged, and a caller that
 * needs arithmetic or date comparison converts the text itself. The constructor takes a full row
 * of 56 strings and keeps the subset that has getters. The shipper and consignee sides follow the
 * same order: name, address, city, province, country, postal code, tax id.
 */
package com.garvifen.androidcms.model;

import java.io.Serializable;

/**
 * A quote as listed by the quote list, with its shipper (origin) and consignee (destination).
 * The shipper and consignee tax ids are the origin and destination location ids. Every value
 * is kept as text. Passed between the screens in an Intent.
 */
public class Quote implements Serializable {
    /**
     * quoteId is text, so code comparing ids must use equals rather than ==, and sorting by it is
     * lexical, putting "10" before "9".
     */
    private String quoteId;
    private String sentReference;
    private String commodity;
    private String packages;
    private String packageType;
    /**
     * Dimensions and weight are text with no unit field beside them. An empty or non-numeric value
     * is stored as given and only fails where a caller parses it.
     */
    private String length;
    private String width;
    private String height;
    private String weight;
    private String nmfc;
    /**
     * The six dates are the raw strings passed in, with no format imposed. Comparing two of them
     * as text orders them correctly only if the source format sorts that way.
     */
    private String pickupDate;
    private String deliveryDate;
    private String followUpDate;
    private String expiryDate;
    private String effectiveDate;
    private String issuedDate;
    /**
     * Each side's address is split into separate street, city, province, country and postal code
     * strings, and no method here joins them, so a one-line address must be built by the caller.
     */
    private String shipperName;
    private String shipperAddress;
    private String shipperCity;
    private String shipperProvince;
    private String shipperCountry;
    private String shipperPostalCode;
    private String shipperTaxId;
    private String consigneeName;
    private String consigneeAddress;
    private String consigneeCity;
    private String consigneeProvince;
    /**
     * On the consignee side the country and tax id use the cons prefix, consCountry and consTaxId
     * with getters getConsCountry and getConsTaxId, while its other fields use consignee.
     */
    private String consCountry;
    private String consigneePostalCode;
    private String consTaxId;
    /**
     * advertised and finishFlag are flags held as text, so a test against them compares strings,
     * not ints or booleans.
     */
    private String advertised;
    private String finishFlag;

    /**
     * All 56 parameters are Strings, so the compiler catches a wrong count but not two swapped
     * neighbours, such as width and height, which would then be stored in each other's field.
     */
    public Quote(String quoteId, String quoteType, String dateCreated, String sentReference,
            String accountRepId, String salesRepId, String assignedToId, String customerId,
            String contactId, String contact2Id, String branchId, String serviceCodeId,
            String commodity, String packages, String packageType, String loadType, String length,
            String width, String height, String weight, String nmfc, String pickupDate,
            String deliveryDate, String followUpDate, String expiryDate, String effectiveDate,
            String issuedDate, String equipment, String carrierNotes, String destOriginValue,
            String shipperName, String shipperAddress, String shipperCity, String shipperProvince,
            String shipperCountry, String shipperPostalCode, String shipperTaxId,
            String consigneeName, String consigneeAddress, String consigneeCity,
            String consigneeProvince, String consCountry, String consigneePostalCode,
            String consTaxId, String advertised, String userDef1, String userDef2, String userDef3,
            String userDef4, String userDef5, String userDefFlag1, String userDefFlag2,
            String userDefFlag3, String userDefFlag4, String finishFlag, String cancelled) {
        this.quoteId = quoteId;
        this.sentReference = sentReference;
        this.commodity = commodity;
        this.packages = packages;
        this.packageType = packageType;
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.nmfc = nmfc;
        this.pickupDate = pickupDate;
        this.deliveryDate = deliveryDate;
        this.followUpDate = followUpDate;
        this.expiryDate = expiryDate;
        this.effectiveDate = effectiveDate;
        this.issuedDate = issuedDate;
        this.shipperName = shipperName;
        this.shipperAddress = shipperAddress;
        this.shipperCity = shipperCity;
        this.shipperProvince = shipperProvince;
        this.shipperCountry = shipperCountry;
        this.shipperPostalCode = shipperPostalCode;
        this.shipperTaxId = shipperTaxId;
        this.consigneeName = consigneeName;
        this.consigneeAddress = consigneeAddress;
        this.consigneeCity = consigneeCity;
        this.consigneeProvince = consigneeProvince;
        this.consCountry = consCountry;
        this.consigneePostalCode = consigneePostalCode;
        this.consTaxId = consTaxId;
        this.advertised = advertised;
        this.finishFlag = finishFlag;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getSentReference() {
        return sentReference;
    }

    public String getCommodity() {
        return commodity;
    }

    public String getPackages() {
        return packages;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getNmfc() {
        return nmfc;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public String getShipperCity() {
        return shipperCity;
    }

    public String getShipperProvince() {
        return shipperProvince;
    }

    public String getShipperCountry() {
        return shipperCountry;
    }

    public String getShipperPostalCode() {
        return shipperPostalCode;
    }

    public String getShipperTaxId() {
        return shipperTaxId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getConsCountry() {
        return consCountry;
    }

    public String getConsigneePostalCode() {
        return consigneePostalCode;
    }

    public String getConsTaxId() {
        return consTaxId;
    }

    public String getAdvertised() {
        return advertised;
    }

    public String getFinishFlag() {
        return finishFlag;
    }
}
