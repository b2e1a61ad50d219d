/*
 * A serializable record with a medicineType, an id and a name, create and modify times kept as
 * strings, and a list of MedicineList items. Accessors read and write each field directly, with no
 * checks.
 */
package com.lanberio.doctors.models;

import java.io.Serializable;
import java.util.List;

// 处方信息
public class PrescriptionManager implements Serializable {
    private String medicineType;
    private String createTime;
    private String modifyTime;
    private String id;
    private String name;
    /**
     * For default Java serialization to succeed, every element in this list must itself be
     * Serializable, or NotSerializableException is thrown.
     */
    private List<MedicineList> doctorPrescriptionItems;

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list appear through
     * getDoctorPrescriptionItems. Null is stored as given.
     */
    public void setDoctorPrescriptionItems(List<MedicineList> doctorPrescriptionItems) {
        this.doctorPrescriptionItems = doctorPrescriptionItems;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MedicineList> getDoctorPrescriptionItems() {
        return doctorPrescriptionItems;
    }
}
