/*
 * Mirrors one payable charge type row, with a field per column, each readable and settable. It can
 * be built whole by the long constructor, or empty by the no-arg one and then filled through
 * setters; an empty one reads 0, 0.0 or null until set. No method checks or interprets a value, so
 * int flags such as highSecurity and obsolete keep whatever numbers they were given, and nothing
 * here maps those numbers to meanings.
 */
package com.garvifen.androidcms.model;

/**
 * A payable charge type of the payablechargetypes table.
 */
public class PayableChargeType {
    private int payableChargeTypeId;
    private String name;
    private String descriptionDefault;
    /**
     * Each default below is split into an int type code and a double value; the class stores both
     * as given and never checks one against the other.
     */
    private int unitsDefaultType;
    private double unitsDefaultValue;
    /**
     * The lower-case r in unitrateDefaultType carries into its accessors, getUnitrateDefaultType
     * and setUnitrateDefaultType, unlike the unitRate fields after it, so a search for "unitRate"
     * misses them.
     */
    private int unitrateDefaultType;
    private double unitRateDefaultValue;
    /**
     * unitRateDefaultValueType and unitRateDefaultValueCanFunds are further int codes stored
     * beside the rate default; no method in the class reads their values.
     */
    private int unitRateDefaultValueType;
    private int unitRateDefaultValueCanFunds;
    /**
     * serviceNum is text, not a number, so leading zeros or letters survive exactly as given.
     */
    private String serviceNum;
    private int dependsOnReceivableChargeTypes;
    private int category;
    private int highSecurity;
    private int obsolete;

    /**
     * No-arg form for filling field by field through the setters; until a setter runs, its field
     * keeps the Java default.
     */
    public PayableChargeType() {
    }

    /**
     * Arguments follow the field order, and several neighbours share a type, such as
     * dependsOnReceivableChargeTypes, category, highSecurity and obsolete, all ints. A swapped
     * pair still compiles and lands in the wrong field.
     */
    public PayableChargeType(int payableChargeTypeId, String name, String descriptionDefault, int unitsDefaultType, double unitsDefaultValue, int unitrateDefaultType, double unitRateDefaultValue, int unitRateDefaultValueType, int unitRateDefaultValueCanFunds, String serviceNum, int dependsOnReceivableChargeTypes, int category, int highSecurity, int obsolete) {
        this.payableChargeTypeId = payableChargeTypeId;
        this.name = name;
        this.descriptionDefault = descriptionDefault;
        this.unitsDefaultType = unitsDefaultType;
        this.unitsDefaultValue = unitsDefaultValue;
        this.unitrateDefaultType = unitrateDefaultType;
        this.unitRateDefaultValue = unitRateDefaultValue;
        this.unitRateDefaultValueType = unitRateDefaultValueType;
        this.unitRateDefaultValueCanFunds = unitRateDefaultValueCanFunds;
        this.serviceNum = serviceNum;
        this.dependsOnReceivableChargeTypes = dependsOnReceivableChargeTypes;
        this.category = category;
        this.highSecurity = highSecurity;
        this.obsolete = obsolete;
    }

    public int getPayableChargeTypeId() {
        return payableChargeTypeId;
    }

    public void setPayableChargeTypeId(int payableChargeTypeId) {
        this.payableChargeTypeId = payableChargeTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptionDefault() {
        return descriptionDefault;
    }

    public void setDescriptionDefault(String descriptionDefault) {
        this.descriptionDefault = descriptionDefault;
    }

    public int getUnitsDefaultType() {
        return unitsDefaultType;
    }

    public void setUnitsDefaultType(int unitsDefaultType) {
        this.unitsDefaultType = unitsDefaultType;
    }

    public double getUnitsDefaultValue() {
        return unitsDefaultValue;
    }

    public void setUnitsDefaultValue(double unitsDefaultValue) {
        this.unitsDefaultValue = unitsDefaultValue;
    }

    public int getUnitrateDefaultType() {
        return unitrateDefaultType;
    }

    public void setUnitrateDefaultType(int unitrateDefaultType) {
        this.unitrateDefaultType = unitrateDefaultType;
    }

    public double getUnitRateDefaultValue() {
        return unitRateDefaultValue;
    }

    public void setUnitRateDefaultValue(double unitRateDefaultValue) {
        this.unitRateDefaultValue = unitRateDefaultValue;
    }

    public int getUnitRateDefaultValueType() {
        return unitRateDefaultValueType;
    }

    public void setUnitRateDefaultValueType(int unitRateDefaultValueType) {
        this.unitRateDefaultValueType = unitRateDefaultValueType;
    }

    public int getUnitRateDefaultValueCanFunds() {
        return unitRateDefaultValueCanFunds;
    }

    public void setUnitRateDefaultValueCanFunds(int unitRateDefaultValueCanFunds) {
        this.unitRateDefaultValueCanFunds = unitRateDefaultValueCanFunds;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getDependsOnReceivableChargeTypes() {
        return dependsOnReceivableChargeTypes;
    }

    public void setDependsOnReceivableChargeTypes(int dependsOnReceivableChargeTypes) {
        this.dependsOnReceivableChargeTypes = dependsOnReceivableChargeTypes;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getHighSecurity() {
        return highSecurity;
    }

    public void setHighSecurity(int highSecurity) {
        this.highSecurity = highSecurity;
    }

    public int getObsolete() {
        return obsolete;
    }

    public void setObsolete(int obsolete) {
        this.obsolete = obsolete;
    }
}
