/*
 * Holds one consultation from a detail response. The patient fields and the opening question are
 * at the top level, and the later messages come as a list of ConsultingAnswersEntity in server
 * order, where each entry's type tells who wrote it.
 */
package com.lanberio.doctors.models;

import java.util.List;

/**
 * One consultation with its thread: the patient's question (description) and the answers that
 * followed it, oldest first (X-Expend-Fields: consultingAnswers,createTime).
 */
public class ConsultationChat {
    private String id;
    private String patientName;
    private String sex;
    private int age;
    /**
     * The patient's first message is stored here, outside consultingAnswers, so the full thread is
     * this text followed by the list.
     */
    private String description;
    private String createTime;
    /**
     * Null until setConsultingAnswers runs; the class does not turn a missing list into an empty
     * one.
     */
    private List<ConsultingAnswersEntity> consultingAnswers;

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

    public void setConsultingAnswers(List<ConsultingAnswersEntity> consultingAnswers) {
        this.consultingAnswers = consultingAnswers;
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

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public List<ConsultingAnswersEntity> getConsultingAnswers() {
        return consultingAnswers;
    }

    /**
     * One message of the thread. The type tells who wrote it: "doctor" for the doctor's replies,
     * "patient" for the patient's further questions.
     */
    public static class ConsultingAnswersEntity {

        private String id;
        /**
         * Held as a plain String; values other than "doctor" and "patient" are kept without any
         * check here.
         */
        private String type;
        private String content;
        private String createTime;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
