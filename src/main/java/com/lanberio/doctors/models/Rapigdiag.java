package com.lanberio.doctors.models;

import java.io.Serializable;

/**
 * The registration made by a quick visit (快速就诊). Serializable because it is handed to the case
 * input screen in an Intent. The patient's name is sent as "name" but comes back as patientName.
 */
public class Rapigdiag implements Serializable {
    /**
     * Every field is a String or an int, so the object stays Serializable for the Intent.
     */
    private String id;
    private String patientId;
    /**
     * Filled from patientName even though the request sends "name"; renaming this field breaks the
     * mapping.
     */
    private String patientName;
    private String sex;
    /**
     * A missing age reads as 0.
     */
    private int age;
    private String phone;
    private String memberId;
    private String createTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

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

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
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

    public String getMemberId() {
        return memberId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
