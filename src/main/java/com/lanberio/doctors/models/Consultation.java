/*
 * Data holder for a paged list of consultations, filled by setters and read through getters. The
 * outer object carries the page count and the list, and each ItemsEntity is one consultation.
 */
package com.lanberio.doctors.models;

import java.util.List;

/**
 * One page of online consultations, as sent with X-Page-Fields. The total is the number of pages,
 * not of consultations.
 */
public class Consultation {
    private int total;
    /**
     * Stays null, not empty, until setItems runs, so readers must check it before iterating.
     */
    private List<ItemsEntity> items;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * Returns 0 when the response had no total, which a caller reads as no pages.
     */
    public int getTotal() {
        return total;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One paid consultation. The times are "yyyy-MM-dd HH:mm:ss" Strings; an absent age reads as
     * 0, which the list leaves out.
     */
    public static class ItemsEntity {

        /**
         * The id is a String here, unlike the int id of Doctor and ForgetPw.
         */
        private String id;
        private String patientName;
        private String sex;
        private int age;
        private String description;
        /**
         * The three times are kept as text and nothing here parses them; in their fixed-width
         * form, plain string comparison puts them in time order.
         */
        private String createTime;
        private String paymentTime;
        private String modifyTime;

        public void setId(String id) {
            this.id = id;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getId() {
            return id;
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

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }
    }
}
