/*
 * Mirrors one receivable charge type row, one field per column, with a getter and a setter for
 * each. Build it whole with the long constructor, or empty with the no-arg one and then call
 * setters; fields not yet set read as 0, 0.0 or null. Values pass through untouched, so int flags
 * such as isFsc, highSecurity and obsolete keep whatever numbers the source held, and nothing here
 * maps them to meanings. Its fields match the payable type's, except that isFsc and
 * fscChargeableDefault stand where that class has dependsOnReceivableChargeTypes.
 */
package com.garvifen.androidcms.model;

/**
 * A receivable charge type of the receivablechargetypes table.
 */
public class ReceivableChargeType {
    private int receivableChargeTypeId;
    private String name;
    private String descriptionDefault;
    /**
     * The units and rate defaults are each split into an int code and a double value; nothing ties
     * the two together or checks one against the other.
     */
    private int unitsDefaultType;
    private double unitsDefaultValue;
    /**
     * The lower-case r in unitrateDefaultType also appears in its accessors,
     * getUnitrateDefaultType and setUnitrateDefaultType, so a search for "unitRate" misses them.
     */
    private int unitrateDefaultType;
    private double unitRateDefaultValue;
    private int unitRateDefaultValueType;
    private int unitRateDefaultValueCanFunds;
    /**
     * serviceNum stays text, so leading zeros or letters are kept exactly as given.
     */
    private String serviceNum;
    /**
     * isFsc and fscChargeableDefault are two separate int columns; setting one never changes the
     * other.
     */
    private int isFsc;
    private int fscChargeableDefault;
    private int category;
    private int highSecurity;
    private int obsolete;

    /**
     * No-arg form for filling through the setters one field at a time; each unset field keeps its
     * Java default.
     */
    public ReceivableChargeType() {
    }

    /**
     * Arguments follow the field order exactly. Same-typed arguments such as isFsc,
     * fscChargeableDefault and category sit side by side, so a swap compiles and silently fills
     * the wrong field.
     */
    public ReceivableChargeType(int receivableChargeTypeId, String name, String descriptionDefault, int unitsDefaultType, double unitsDefaultValue, int unitrateDefaultType, double unitRateDefaultValue, int unitRateDefaultValueType, int unitRateDefaultValueCanFunds, String serviceNum, int isFsc, int fscChargeableDefault, int category, int highSecurity, int obsolete) {
        this.receivableChargeTypeId = receivableChargeTypeId;
        this.name = name;
        this.descriptionDefault = descriptionDefault;
        this.unitsDefaultType = unitsDefaultType;
        this.unitsDefaultValue = unitsDefaultValue;
        this.unitrateDefaultType = unitrateDefaultType;
        this.unitRateDefaultValue = unitRateDefaultValue;
        this.unitRateDefaultValueType = unitRateDefaultValueType;
        this.unitRateDefaultValueCanFunds = unitRateDefaultValueCanFunds;
        this.serviceNum = serviceNum;
        this.isFsc = isFsc;
        this.fscChargeableDefault = fscChargeableDefault;
        this.category = category;
        this.highSecurity = highSecurity;
        this.obsolete = obsolete;
    }

    public int getReceivableChargeTypeId() {
        return receivableChargeTypeId;
    }

    public void setReceivableChargeTypeId(int receivableChargeTypeId) {
        this.receivableChargeTypeId = receivableChargeTypeId;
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

    public int getIsFsc() {
        return isFsc;
    }

    public void setIsFsc(int isFsc) {
        this.isFsc = isFsc;
    }

    public int getFscChargeableDefault() {
        return fscChargeableDefault;
    }

    public void setFscChargeableDefault(int fscChargeableDefault) {
        this.fscChargeableDefault = fscChargeableDefault;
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
