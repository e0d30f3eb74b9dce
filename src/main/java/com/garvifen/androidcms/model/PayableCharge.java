/*
 * Carries one payable charge's description, quantity, rate, amount and two tax slots, each slot a
 * type id plus a value; the constructor fills it once and it is only read afterwards. It is
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding or removing fields stops instances written under the old shape from being read back.
 */
package com.garvifen.androidcms.model;

import java.io.Serializable;

/**
 * A payable charge of a brokered dispatch, sent with the dispatch's bill. Passed between the
 * screens in an Intent.
 */
public class PayableCharge implements Serializable {
    private int id;
    private int typeId;
    private String description;
    private double units;
    private double unitRate;
    private double amount;
    private int tax1TypeId;
    private double tax1;
    private int tax2TypeId;
    private double tax2;

    /**
     * Arguments are positional and many neighbours share a type, so reordering them compiles
     * silently. amount is stored as passed; nothing here derives it from units times unitRate or
     * checks it against them.
     */
    public PayableCharge(int id, int typeId, int billId, int dispatchId, int shipmentId,
            int indexForBill, int descriptionEdited, String description, int classEdited,
            int classId, double units, int unitRateEdited, double unitRate, int unitsEdited,
            double discountPercent, double amount, int tax1TypeId, int tax1Edited, double tax1,
            int tax2TypeId, int tax2Edited, double tax2, int apRateScheduleRateId, int currencyId,
            int deleted) {
        this.id = id;
        this.typeId = typeId;
        this.description = description;
        this.units = units;
        this.unitRate = unitRate;
        this.amount = amount;
        this.tax1TypeId = tax1TypeId;
        this.tax1 = tax1;
        this.tax2TypeId = tax2TypeId;
        this.tax2 = tax2;
    }

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getDescription() {
        return description;
    }

    public double getUnits() {
        return units;
    }

    public double getUnitRate() {
        return unitRate;
    }

    public double getAmount() {
        return amount;
    }

    public int getTax1TypeId() {
        return tax1TypeId;
    }

    public double getTax1() {
        return tax1;
    }

    public int getTax2TypeId() {
        return tax2TypeId;
    }

    public double getTax2() {
        return tax2;
    }
}
