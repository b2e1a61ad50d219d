/*
 * Holds doctorId, date, number and subscribeNum as strings, each with plain setters and getters,
 * and prints all four through toString.
 */
package com.lanberio.doctors.models;

public class SchedulFrag {
    private String doctorId;
    private String date;
    /**
     * number and subscribeNum are strings, so arithmetic or numeric comparison on them needs
     * parsing first.
     */
    private String number;
    private String subscribeNum;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    @Override
    public String toString() {
        // Produces text such as SchedulFrag{doctorId='d1', date='x', number='3',
        // subscribeNum='1'}. A null field prints as the word null inside the quotes, because
        // string concatenation converts null that way.
        return "SchedulFrag{" +
                "doctorId='" + doctorId + '\'' +
                ", date='" + date + '\'' +
                ", number='" + number + '\'' +
                ", subscribeNum='" + subscribeNum + '\'' +
                '}';
    }
}
