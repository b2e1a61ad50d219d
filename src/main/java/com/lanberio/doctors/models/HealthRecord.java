/*
 * Holds one page of a patient's earlier records: a page count and a list of ItemsEntity. Each
 * entry gives the record's time, illness text, diagnosis and syndrome type, and a nested
 * PatientEntity with the patient's name and age.
 */
package com.lanberio.doctors.models;

import java.util.List;

/**
 * One page of a patient's past medical records, as sent with X-Page-Fields. The total is the
 * number of pages.
 */
public class HealthRecord {
    private int total;
    /**
     * Null until setItems runs.
     */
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
     * One medical record, the same keys as DoctorAdvice.MedicalRecordsEntity.
     */
    public static class ItemsEntity {

        /**
         * Time kept as text, with no parsing in this class.
         */
        private String createTime;
        private String diseaseIntroduce;
        private String diagnose;
        private String clinicalType;
        /**
         * A nested object rather than flat fields, so readers go through getPatient(), which is
         * null when the record came without a patient.
         */
        private PatientEntity patient;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDiseaseIntroduce(String diseaseIntroduce) {
            this.diseaseIntroduce = diseaseIntroduce;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public void setClinicalType(String clinicalType) {
            this.clinicalType = clinicalType;
        }

        public void setPatient(PatientEntity patient) {
            this.patient = patient;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDiseaseIntroduce() {
            return diseaseIntroduce;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public String getClinicalType() {
            return clinicalType;
        }

        public PatientEntity getPatient() {
            return patient;
        }

        /**
         * The patient as embedded in the record.
         */
        public static class PatientEntity {

            private String name;
            /**
             * An int, so a missing age reads as 0.
             */
            private int age;

            public void setName(String name) {
                this.name = name;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getName() {
                return name;
            }

            public int getAge() {
                return age;
            }
        }
    }
}
