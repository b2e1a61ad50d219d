/*
 * Holds one booked patient's row data, filled through the setters and read by SourceDetailAdapter
 * when it binds the slot's list.
 */
package com.lanberio.doctors.models;

/**
 * One registration booked on a schedule slot, as listed on the slot's detail screen.
 */
public class SouceDetail {
    private String patientName;
    /**
     * SourceDetailAdapter shows 男 only for "male"; any other value, null included, shows 女.
     */
    private String sex;
    private int age;
    private String phone;
    /**
     * The adapter labels untreated, processing, completed and cancelled.
     */
    private String status;

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }
}
