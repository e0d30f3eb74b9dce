/*
 * Pairs a unit's numeric id with its unit number text; because unitNum is a string, letters and
 * leading zeros keep their form.
 */
package com.garvifen.androidcms.model;

/**
 * A truck or trailer unit (equipment table: EquipmentID, UnitNum) for the unit pickers.
 */
public class EquipmentUnit {
    private int id;
    private String unitNum;

    public EquipmentUnit(int id, String unitNum) {
        this.id = id;
        this.unitNum = unitNum;
    }

    public int getId() {
        return id;
    }

    public String getUnitNum() {
        return unitNum;
    }
}
