package com.lanberio.doctors.models;

import java.io.Serializable;

/**
 * One medicine line of a prescription. Serializable because lines travel in Intents and
 * Bundles. The id is the saved line's own id, null or empty for a medicine just picked in search.
 */
public class MedicineList implements Serializable {
    /**
     * Null and empty both mean a new line, so check both before treating a line as saved.
     */
    private String id;
    /**
     * medicineId names the dictionary medicine; id names this line.
     */
    private String medicineId;
    private String medicineName;
    /**
     * A whole number in the unit below, so fractional amounts cannot be stored.
     */
    private int weight;
    private String unit;

    public void setId(String id) {
        this.id = id;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public int getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }
}
