/*
 * Holds one page of registrations as parsed from the server: a page count and a list of
 * ItemsEntity, each the flat record of one booking with its patient, slot and status. Only the
 * item type is Serializable, so single registrations can travel in Intents while the page wrapper
 * cannot.
 */
package com.lanberio.doctors.models;

import java.io.Serializable;
import java.util.List;

/**
 * One page of registrations (挂号), as sent with X-Page-Fields. The total is the number of pages.
 */
public class DoctorH {
    private int total;
    private List<ItemsEntity> items;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One registration, with the flat keys of DoctorAdvice. Serializable because it is handed to
     * the case input screen in an Intent. The status is untreated, processing, cancelled or completed;
     * the type "quick" marks a quick registration.
     */
    public static class ItemsEntity implements Serializable {

        /**
         * Registration id as text, kept separate from patientId and memberId.
         */
        private String id;
        /**
         * Held as a plain String; the class accepts any value and does not check it against the
         * four known states.
         */
        private String status;
        private String type;
        private String patientId;
        private String patientName;
        private String sex;
        /**
         * An int, so an absent age reads as 0 and serializes with the rest of the entity.
         */
        private int age;
        private String phone;
        private String periodTime;
        private String time;
        private String memberId;

        /**
         * Each setter only stores its argument, with no check or conversion.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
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

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        /**
         * Getters return the stored values as they are; a String field is null when the response
         * lacked it.
         */
        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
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

        public String getPeriodTime() {
            return periodTime;
        }

        public String getTime() {
            return time;
        }

        public String getMemberId() {
            return memberId;
        }
    }
}
