/*
 * Describes one doctor's profile as a mutable record with flat text, fee and count fields plus an
 * optional HeadEntity that describes a stored file. Setters store values as given and getters
 * return them unchanged, with no validation or derived values. The head field is declared after
 * the accessors but behaves like the others, starting as null until setHead is called.
 */
package com.lanberio.doctors.models;

/**
 * Neither this class nor HeadEntity implements Serializable, so Java serialization of an instance
 * fails.
 */
public class DoctorsInfor {

    /**
     * Identifiers, codes and descriptions are all strings, so compare them with equals.
     */
    private String id;
    private String name;
    private String position;
    private String positionDesc;
    private String honorary;
    private String honoraryDesc;
    private String department;
    private String departmentDesc;
    private String sex;
    private String introduction;
    private String expertField;
    private String detailedIntroduction;
    /**
     * Whole years only, defaulting to 0 when unset.
     */
    private int workingYear;
    private String scope;
    /**
     * regFee and consultingFee are doubles that read 0.0 when unset, so a free service and a
     * missing value look the same.
     */
    private double regFee;
    private double consultingFee;
    /**
     * Defaults to false, so a profile filled without setEnabled(true) reports isEnabled() as
     * false.
     */
    private boolean enabled;
    private String areaCodeDesc;
    private String address;
    private String phone;
    /**
     * A primitive int stored as given. Nothing here decrements it or keeps it in range, so a
     * caller can set a negative value and getRestRegNum returns it unchanged.
     */
    private int restRegNum;
    /**
     * Spelled clinicsId here, while DoctorAdvice uses clinicId, so mapping code must pick the
     * right name on each side.
     */
    private String clinicsId;
    private String clinicName;
    private String firstWorkPoint;

    public String getFirstWorkPoint() {
        return firstWorkPoint;
    }

    public void setFirstWorkPoint(String firstWorkPoint) {
        this.firstWorkPoint = firstWorkPoint;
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

    public void setAreaCodeDesc(String areaCodeDesc) {
        this.areaCodeDesc = areaCodeDesc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRestRegNum(int restRegNum) {
        this.restRegNum = restRegNum;
    }

    public void setClinicsId(String clinicsId) {
        this.clinicsId = clinicsId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    /**
     * Stores the reference, so the same HeadEntity can be shared between profiles, and edits
     * through one are visible in all.
     */
    public void setHead(HeadEntity head) {
        this.head = head;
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

    public String getAreaCodeDesc() {
        return areaCodeDesc;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public int getRestRegNum() {
        return restRegNum;
    }

    public String getClinicsId() {
        return clinicsId;
    }

    public String getClinicName() {
        return clinicName;
    }

    /**
     * Returns null for a profile that never had setHead called, so read file fields only after a
     * null check.
     */
    public HeadEntity getHead() {
        return head;
    }

    /**
     * Declared after the accessors, which Java allows. Like the other object fields, it starts as
     * null.
     */
    private HeadEntity head;

    /**
     * A static nested class that can be created on its own as new DoctorsInfor.HeadEntity() and
     * holds no reference to a DoctorsInfor.
     */
    public static class HeadEntity {

        private String absolutePath;
        private String fileManagerId;
        private String fileName;
        private String ext;
        private String contentType;
        private String description;
        /**
         * An int, so sizes above Integer.MAX_VALUE cannot be held here. An unset size reads 0.
         */
        private int size;
        /**
         * Stored as given. Nothing here computes it from file contents or checks it against them.
         */
        private String md5;
        private String fileDetailKey;

        public void setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
        }

        public void setFileManagerId(String fileManagerId) {
            this.fileManagerId = fileManagerId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setFileDetailKey(String fileDetailKey) {
            this.fileDetailKey = fileDetailKey;
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        public String getFileManagerId() {
            return fileManagerId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getExt() {
            return ext;
        }

        public String getContentType() {
            return contentType;
        }

        public String getDescription() {
            return description;
        }

        public int getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }

        public String getFileDetailKey() {
            return fileDetailKey;
        }
    }
}
