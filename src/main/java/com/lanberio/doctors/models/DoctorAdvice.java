/*
 * Models one advice record as a tree of mutable value objects. The outer class holds flat patient,
 * doctor, schedule and fee fields, plus one MedicalRecordsEntity and one PrescriptionEntity.
 * MedicalRecordsEntity nests a PatientEntity and a DoctorEntity, and PrescriptionEntity holds a
 * list of MedicinesEntity rows. Every level's setters store values exactly as given and its
 * getters return them unchanged. Nothing computes, validates or cross-checks fields, so patient or
 * doctor data repeated at two levels can disagree. Nested objects stay null until set, so callers
 * walking the tree must test each link.
 */
package com.lanberio.doctors.models;

import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, unlike BaseMode and
 * PrescriptionManager. Java serialization of an instance therefore throws
 * NotSerializableException.
 */
public class DoctorAdvice{
    /**
     * Identifiers are kept as strings throughout this class, so compare them with equals, since ==
     * tests reference identity.
     */
    private String id;
    private String status;
    private String type;
    private String patientId;
    private String patientName;
    /**
     * Spelled idCard here but idcard in PatientEntity, so copying between the two uses getIdCard
     * on one side and setIdcard on the other.
     */
    private String idCard;
    private String sex;
    /**
     * A primitive int, so an age that was never set reads as 0 and can't be told apart from a
     * stated age of 0.
     */
    private int age;
    private String phone;
    private String doctorId;
    private String doctorName;
    private String doctorTimeId;
    private String periodTime;
    private String time;
    /**
     * Also a primitive int, defaulting to 0 when unset. It is stored independently of
     * doctorTimeId, periodTime and time, and nothing here ties them together.
     */
    private int number;
    /**
     * Named clinicId here but clinicsId in DoctorEntity and DoctorsInfor, so mapping code must use
     * the right spelling on each side.
     */
    private String clinicId;
    private String clinicAddress;
    private String resultCode;
    /**
     * A fee never set reads 0.0. DoctorEntity carries its own regFee, and the two are separate
     * fields with no link, so they can differ.
     */
    private double regFee;
    /**
     * Both flags are primitive booleans that read false whether unset or set false. Their getters
     * use the is prefix, so JavaBeans-style tools see the properties as presciptionFlag and
     * medicineOrderFlag, spelling included.
     */
    private boolean presciptionFlag;
    private boolean medicineOrderFlag;
    /**
     * A String here but an int in PatientEntity and PrescriptionEntity. Matching them needs a
     * conversion such as String.valueOf, or Integer.parseInt, which throws NumberFormatException
     * on non-numeric text.
     */
    private String memberId;
    /**
     * Timestamps throughout are plain strings that are never parsed here. Sorting by createTime is
     * therefore lexical, and matches chronological order only if the text format happens to sort
     * that way.
     */
    private String createTime;
    /**
     * Null until setMedicalRecords is called, so getMedicalRecords().getPatient() throws
     * NullPointerException on an instance built without it.
     */
    private MedicalRecordsEntity medicalRecords;
    /**
     * Null until setPrescription is called, so chained calls such as
     * getPrescription().getMedicines() need a null check first.
     */
    private PrescriptionEntity prescription;


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    public void setDoctorTimeId(String doctorTimeId) {
        this.doctorTimeId = doctorTimeId;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    /**
     * Stores the reference, not a copy. Several DoctorAdvice objects can share one
     * MedicalRecordsEntity, and a change made through one is seen by all.
     */
    public void setMedicalRecords(MedicalRecordsEntity medicalRecords) {
        this.medicalRecords = medicalRecords;
    }

    public void setPresciptionFlag(boolean presciptionFlag) {
        this.presciptionFlag = presciptionFlag;
    }

    public void setRegFee(double regFee) {
        this.regFee = regFee;
    }

    public void setMedicineOrderFlag(boolean medicineOrderFlag) {
        this.medicineOrderFlag = medicineOrderFlag;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Stores the reference as given, so later edits to that PrescriptionEntity, including its
     * medicines list, show through getPrescription.
     */
    public void setPrescription(PrescriptionEntity prescription) {
        this.prescription = prescription;
    }

    public String getCreateTime() {
        return createTime;
    }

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

    public String getIdCard() {
        return idCard;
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

    public String getDoctorTimeId() {
        return doctorTimeId;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getClinicId() {
        return clinicId;
    }

    public MedicalRecordsEntity getMedicalRecords() {
        return medicalRecords;
    }

    public boolean isPresciptionFlag() {
        return presciptionFlag;
    }

    public double getRegFee() {
        return regFee;
    }

    public boolean isMedicineOrderFlag() {
        return medicineOrderFlag;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public PrescriptionEntity getPrescription() {
        return prescription;
    }

    /**
     * A static nested class, so it can be created on its own as new
     * DoctorAdvice.MedicalRecordsEntity() and holds no reference back to an outer DoctorAdvice.
     */
    public static class MedicalRecordsEntity {

        private String createTime;
        private String id;
        private String diseaseIntroduce;
        private String clinicalType;
        private String diagnose;
        /**
         * Null until set. Its name, sex, phone and age are stored apart from the outer
         * patientName, sex, phone and age, and nothing keeps them equal.
         */
        private PatientEntity patient;
        /**
         * Null until set. It has its own regFee and consultingFee, separate from the outer regFee.
         */
        private DoctorEntity doctor;
        /**
         * PrescriptionEntity also has a patientRegistrationId. The two are independent strings,
         * and nothing here checks that they match.
         */
        private String patientRegistrationId;
        private String memberId;
        private String memberPatientId;
        /**
         * Kept as raw text. This class attaches no meaning to its values and filters nothing on
         * it.
         */
        private String delFlag;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDiseaseIntroduce(String diseaseIntroduce) {
            this.diseaseIntroduce = diseaseIntroduce;
        }

        public void setClinicalType(String clinicalType) {
            this.clinicalType = clinicalType;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public void setPatient(PatientEntity patient) {
            this.patient = patient;
        }

        public void setDoctor(DoctorEntity doctor) {
            this.doctor = doctor;
        }

        public void setPatientRegistrationId(String patientRegistrationId) {
            this.patientRegistrationId = patientRegistrationId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberPatientId(String memberPatientId) {
            this.memberPatientId = memberPatientId;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getDiseaseIntroduce() {
            return diseaseIntroduce;
        }

        public String getClinicalType() {
            return clinicalType;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public PatientEntity getPatient() {
            return patient;
        }

        public DoctorEntity getDoctor() {
            return doctor;
        }

        public String getPatientRegistrationId() {
            return patientRegistrationId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberPatientId() {
            return memberPatientId;
        }

        public String getDelFlag() {
            return delFlag;
        }

        /**
         * Static nested inside MedicalRecordsEntity, so its full name is
         * DoctorAdvice.MedicalRecordsEntity.PatientEntity, and it can be instantiated with no
         * outer objects.
         */
        public static class PatientEntity {

            private String id;
            private String idcard;
            /**
             * A primitive int that defaults to 0 when unset, the same as the outer age field.
             */
            private int age;
            private String name;
            /**
             * creator and modifier are stored as plain strings, and modifyTime is never compared
             * with createTime here.
             */
            private String creator;
            private String createTime;
            private String modifier;
            private String modifyTime;
            private String sex;
            private String phone;
            /**
             * An int here, unlike the String memberId on the outer class and on
             * MedicalRecordsEntity. An unset value reads 0.
             */
            private int memberId;
            private String memberPatientId;

            public void setId(String id) {
                this.id = id;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public void setMemberPatientId(String memberPatientId) {
                this.memberPatientId = memberPatientId;
            }

            public String getId() {
                return id;
            }

            public String getIdcard() {
                return idcard;
            }

            public int getAge() {
                return age;
            }

            public String getName() {
                return name;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModifier() {
                return modifier;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public String getSex() {
                return sex;
            }

            public String getPhone() {
                return phone;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getMemberPatientId() {
                return memberPatientId;
            }
        }

        /**
         * Shares its field names with DoctorsInfor, except that this class adds createTime and
         * DoctorsInfor adds restRegNum and head. Neither extends the other, so moving data between
         * them is a field-by-field copy.
         */
        public static class DoctorEntity {
            private String createTime;
            private String id;
            private String name;
            private String position;
            private String positionDesc;
            private String honorary;
            private String honoraryDesc;
            private String firstWorkPoint;
            private String department;
            private String departmentDesc;
            private String sex;
            private String introduction;
            private String expertField;
            private String detailedIntroduction;
            /**
             * Whole years only. An unset value reads 0.
             */
            private int workingYear;
            private String scope;
            /**
             * Both fees are doubles that default to 0.0, so a zero fee and an unset fee look the
             * same.
             */
            private double regFee;
            private double consultingFee;
            /**
             * Defaults to false, so a doctor object built without setEnabled(true) reports
             * isEnabled() as false.
             */
            private boolean enabled;
            private String address;
            private String phone;
            private String clinicsId;
            private String clinicName;
            private String areaCodeDesc;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPositionDesc(String positionDesc) {
                this.positionDesc = positionDesc;
            }

            public void setHonorary(String honorary) {
                this.honorary = honorary;
            }

            public void setHonoraryDesc(String honoraryDesc) {
                this.honoraryDesc = honoraryDesc;
            }

            public void setFirstWorkPoint(String firstWorkPoint) {
                this.firstWorkPoint = firstWorkPoint;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDepartmentDesc(String departmentDesc) {
                this.departmentDesc = departmentDesc;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setExpertField(String expertField) {
                this.expertField = expertField;
            }

            public void setDetailedIntroduction(String detailedIntroduction) {
                this.detailedIntroduction = detailedIntroduction;
            }

            public void setWorkingYear(int workingYear) {
                this.workingYear = workingYear;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public void setRegFee(double regFee) {
                this.regFee = regFee;
            }

            public void setConsultingFee(double consultingFee) {
                this.consultingFee = consultingFee;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setClinicsId(String clinicsId) {
                this.clinicsId = clinicsId;
            }

            public void setClinicName(String clinicName) {
                this.clinicName = clinicName;
            }

            public void setAreaCodeDesc(String areaCodeDesc) {
                this.areaCodeDesc = areaCodeDesc;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public String getPositionDesc() {
                return positionDesc;
            }

            public String getHonorary() {
                return honorary;
            }

            public String getHonoraryDesc() {
                return honoraryDesc;
            }

            public String getFirstWorkPoint() {
                return firstWorkPoint;
            }

            public String getDepartment() {
                return department;
            }

            public String getDepartmentDesc() {
                return departmentDesc;
            }

            public String getSex() {
                return sex;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getExpertField() {
                return expertField;
            }

            public String getDetailedIntroduction() {
                return detailedIntroduction;
            }

            public int getWorkingYear() {
                return workingYear;
            }

            public String getScope() {
                return scope;
            }

            public double getRegFee() {
                return regFee;
            }

            public double getConsultingFee() {
                return consultingFee;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getClinicsId() {
                return clinicsId;
            }

            public String getClinicName() {
                return clinicName;
            }

            public String getAreaCodeDesc() {
                return areaCodeDesc;
            }
        }
    }

    /**
     * A static nested class, built independently of any DoctorAdvice and linked only by being
     * passed to setPrescription.
     */
    public static class PrescriptionEntity {

        private String id;
        /**
         * Free text held as a String, unrelated in code to the enclosing DoctorAdvice type despite
         * the shared name.
         */
        private String doctorAdvice;
        /**
         * Set on its own. Nothing here keeps num equal to the size of medicines or derives one
         * from the other.
         */
        private int num;
        private int memberId;
        private String memberPatientId;
        private String resultCode;
        private String status;
        private String patientRegistrationId;
        private String delFlag;
        private String createTime;
        /**
         * Null until setMedicines is called. An empty list and a null list are both possible, and
         * callers must handle each.
         */
        private List<MedicinesEntity> medicines;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDoctorAdvice(String doctorAdvice) {
            this.doctorAdvice = doctorAdvice;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setMemberPatientId(String memberPatientId) {
            this.memberPatientId = memberPatientId;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPatientRegistrationId(String patientRegistrationId) {
            this.patientRegistrationId = patientRegistrationId;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * Keeps the caller's list reference, so later adds or removes on that list change this
         * prescription too.
         */
        public void setMedicines(List<MedicinesEntity> medicines) {
            this.medicines = medicines;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getDoctorAdvice() {
            return doctorAdvice;
        }

        public int getNum() {
            return num;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getMemberPatientId() {
            return memberPatientId;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getStatus() {
            return status;
        }

        public String getPatientRegistrationId() {
            return patientRegistrationId;
        }

        public String getDelFlag() {
            return delFlag;
        }

        /**
         * Returns the stored list itself, so modifying it through this getter alters the
         * prescription's contents.
         */
        public List<MedicinesEntity> getMedicines() {
            return medicines;
        }

        /**
         * One medicine row, holding the id, name and weight exactly as set.
         */
        public static class MedicinesEntity {

            private String medicineId;
            private String medicineName;
            /**
             * An int, so only whole amounts fit, and no unit is recorded alongside it. An unset
             * weight reads 0.
             */
            private int weight;

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public void setWeight(int weight) {
                this.weight = weight;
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
        }
    }
}
