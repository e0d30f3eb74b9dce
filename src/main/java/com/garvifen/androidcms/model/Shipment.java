/*
 * Describes one shipment: its freight (description, packages, dimensions, weight, equipment, load
 * type, value), its pickup and delivery stops, and five text and four int user-defined fields.
 * Each stop has a location name, template id, date, appointment and reference number. One of two
 * constructors fills it once, and it is only read afterwards. The long constructor takes a whole
 * row of 64 values and keeps the subset with getters; the short one fills just the id and both
 * stops, leaving every freight and user field at its default. With no declared serialVersionUID,
 * Java derives one from the class shape, so changing the fields stops older serialized copies from
 * being read back.
 */
package com.garvifen.androidcms.model;

import java.io.Serializable;

/**
 * A shipment of an order, in the shipments table's column order with the shipper and consignee
 * location names at the head of their sections. The short form holds the two stops only. Passed
 * between the screens in an Intent.
 */
public class Shipment implements Serializable {
    private int shipmentId;
    private String description;
    private int packages;
    /**
     * packagesUom is an int code stored beside the package count; no method here interprets its
     * value.
     */
    private int packagesUom;
    /**
     * length, width, height and weight are doubles with no unit field. A short-form Shipment
     * leaves all four at 0.0, which cannot be told apart from a real zero.
     */
    private double length;
    private double width;
    private double height;
    private double weight;
    private String equipment;
    private int loadType;
    private double commodityValue;
    /**
     * Each stop is kept as a display name plus a location template id, set independently, so
     * nothing here keeps the name in step with the template.
     */
    private String shipperLocationName;
    private int shipLocationTemplateId;
    private String shipDate;
    /**
     * shipAppointment and consAppointment are ints stored as given, and the dates beside them stay
     * raw strings with no parsing.
     */
    private int shipAppointment;
    private String shipRefNum;
    private String consigneeLocationName;
    private int consLocationTemplateId;
    private String consDate;
    private int consAppointment;
    private String consRefNum;
    /**
     * Five text and four int user-defined fields, filled only by the long constructor; in the
     * short form they stay null and 0.
     */
    private String userDef1;
    private String userDef2;
    private String userDef3;
    private String userDef4;
    private String userDef5;
    private int userDefFlag1;
    private int userDefFlag2;
    private int userDefFlag3;
    private int userDefFlag4;

    /**
     * Positional row constructor: within each stop the location name comes before the template id
     * (shipperLocationName, then shipLocationTemplateId), the reverse of the short form. Runs of
     * same-typed arguments, such as the four doubles from length to weight, let a swap compile
     * unnoticed.
     */
    public Shipment(int shipmentId, int invoiceGroupId, int indexForGroup, String description,
            int packages, int packagesUom, String aceC4Code, String aceShipmentControlNum,
            String aciC4Code, String aciShipmentControlNum, double length, double width,
            double height, double weight, int serviceCodeId, int nmfcClass, int hazmat,
            String hazmatCode, String hazmatClass, String hazmatContact, String hazmatPhone,
            String equipment, int loadType, double commodityValue, String shipperLocationName,
            int shipLocationTemplateId, String shipDate, int shipAppointment, String shipRefNum,
            String shipNote, int shipEdiStopNum, int customsBrokerVendorId,
            String customsBrokerOfficeCode, int borderCrossingLocationTemplateId,
            String consigneeLocationName, int consLocationTemplateId, String consDate,
            int consAppointment, String consRefNum, String consNote, String consSignature,
            String consSignatureDate, int consEdiStopNum, int relatedReceivableChargeId,
            int csaApproved, String userDef1, String userDef2, String userDef3, String userDef4,
            String userDef5, int userDefFlag1, int userDefFlag2, int userDefFlag3, int userDefFlag4,
            int deleted, int preload, String instructions, int container1Id, int container2Id,
            String localSealNum1, String localSealNum2, String sealNum1, String sealNum2,
            String stamp) {
        this.shipmentId = shipmentId;
        this.description = description;
        this.packages = packages;
        this.packagesUom = packagesUom;
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.equipment = equipment;
        this.loadType = loadType;
        this.commodityValue = commodityValue;
        this.shipperLocationName = shipperLocationName;
        this.shipLocationTemplateId = shipLocationTemplateId;
        this.shipDate = shipDate;
        this.shipAppointment = shipAppointment;
        this.shipRefNum = shipRefNum;
        this.consigneeLocationName = consigneeLocationName;
        this.consLocationTemplateId = consLocationTemplateId;
        this.consDate = consDate;
        this.consAppointment = consAppointment;
        this.consRefNum = consRefNum;
        this.userDef1 = userDef1;
        this.userDef2 = userDef2;
        this.userDef3 = userDef3;
        this.userDef4 = userDef4;
        this.userDef5 = userDef5;
        this.userDefFlag1 = userDefFlag1;
        this.userDefFlag2 = userDefFlag2;
        this.userDefFlag3 = userDefFlag3;
        this.userDefFlag4 = userDefFlag4;
    }

    /**
     * Short form for the two stops, taking the id and then, for each stop, template id, name and
     * date. Description, dimensions, appointments, reference numbers and user fields stay 0, 0.0
     * or null, so screens that read them from such an object get those defaults.
     */
    public Shipment(int shipmentId, int shipLocationTemplateId, String shipperLocationName,
            String shipDate, int consLocationTemplateId, String consigneeLocationName,
            String consDate) {
        this.shipmentId = shipmentId;
        this.shipLocationTemplateId = shipLocationTemplateId;
        this.shipperLocationName = shipperLocationName;
        this.shipDate = shipDate;
        this.consLocationTemplateId = consLocationTemplateId;
        this.consigneeLocationName = consigneeLocationName;
        this.consDate = consDate;
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public String getDescription() {
        return description;
    }

    public int getPackages() {
        return packages;
    }

    public int getPackagesUom() {
        return packagesUom;
    }

    public double getLength() {
        return length;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public String getEquipment() {
        return equipment;
    }

    public int getLoadType() {
        return loadType;
    }

    public double getCommodityValue() {
        return commodityValue;
    }

    public String getShipperLocationName() {
        return shipperLocationName;
    }

    public int getShipLocationTemplateId() {
        return shipLocationTemplateId;
    }

    public String getShipDate() {
        return shipDate;
    }

    public int getShipAppointment() {
        return shipAppointment;
    }

    public String getShipRefNum() {
        return shipRefNum;
    }

    public String getConsigneeLocationName() {
        return consigneeLocationName;
    }

    public int getConsLocationTemplateId() {
        return consLocationTemplateId;
    }

    public String getConsDate() {
        return consDate;
    }

    public int getConsAppointment() {
        return consAppointment;
    }

    public String getConsRefNum() {
        return consRefNum;
    }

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

    public String getUserDef5() {
        return userDef5;
    }

    public int getUserDefFlag1() {
        return userDefFlag1;
    }

    public int getUserDefFlag2() {
        return userDefFlag2;
    }

    public int getUserDefFlag3() {
        return userDefFlag3;
    }

    public int getUserDefFlag4() {
        return userDefFlag4;
    }
}
