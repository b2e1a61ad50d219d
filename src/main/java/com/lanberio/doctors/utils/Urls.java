/*
 * Builds every address as a constant from BASICURL plus a path. BASICURL is read from the system
 * property once, when the class loads, so the property must be set before Urls is first used.
 * Paths ending in a slash expect the caller to append a segment.
 */
package com.lanberio.doctors.utils;

/**
 * The hospital server's addresses. "test" stands for the doctor's id (the username in
 * POST_DOCTOR_LOGIN), "id" for a registration id and "patientId" for a patient's id: callers
 * replace them before MakeUrl adds the query.
 */
public class Urls {
    /** The server, from the system property doctors.server. */
    public static final String BASICURL = System.getProperty("doctors.server", "http://127.0.0.1:18080");

    public static final String POST_DOCTOR_LOGIN = BASICURL + "/security/users/test/login";
    public static final String GET_USERS_URL = BASICURL + "/security/users";
    /**
     * Ends in a slash: the caller appends the doctor segment.
     */
    public static final String GET_DOCTOR_DETAIL_URL = BASICURL + "/doctors/users/";
    public static final String GET_FORGOTPASSWORD_DOCTOR = BASICURL + "/system/dds/forgetHint";
    public static final String GET_VERSION = BASICURL + "/system/dds/doctorVersion";
    public static final String GET_TELL_PHONE = BASICURL + "/system/dds/servicePhone";
    public static final String SMS_URL = BASICURL + "/sms/captchas";
    public static final String CHECK_SMS_URL = BASICURL + "/sms/captchas/check";

    /**
     * Doctor-scoped addresses from here on carry the "test" placeholder, which must be replaced
     * before use.
     */
    public static final String GET_REGGRCODE_URL = BASICURL + "/doctors/test/qrcode";
    /**
     * This and the next constant are the same string.
     */
    public static final String GET_TODAY_JIUZHEN_URL = BASICURL + "/doctors/test/registrations";
    public static final String GET_DETAIL_SCHEDUL_URL = BASICURL + "/doctors/test/registrations";
    /**
     * Unlike its neighbours it carries no "test"; the caller appends the rest of the path.
     */
    public static final String GET_DOCTOR_HISTORY_URL = BASICURL + "/doctors/";
    /**
     * The literal "id" is the registration placeholder.
     */
    public static final String GET_PATIENT_CASE_URL = BASICURL + "/registrations/id";
    /**
     * The literal "patientId" must be replaced before the query is added.
     */
    public static final String GET_HEALTH_RECORD_URL = BASICURL + "/patients/patientId/records";
    public static final String GET_RAPIDDIAGNOSIS_URL = BASICURL + "/doctors/test/quicks";
    public static final String GET_RAPIDDIAGNOSISVALID_URL = BASICURL + "/doctors/test/quicks/check";
    public static final String GET_RAPIDDIAGNOSISRESENTRESULTCODE_URL = BASICURL + "/doctors/test/quicks/code";
    public static final String GET_DIAGNOSIS_URL = BASICURL + "/doctors/test/diagnoses";
    public static final String GET_SEARCH_DISEASE_URL = BASICURL + "/dictionaries/diseases";
    public static final String GET_SEARCH_DRUGS_URL = BASICURL + "/medicines";

    /**
     * Three of these four prescription addresses are the same string; only modify has its own
     * path.
     */
    public static final String GET_PRESCRIPTION_MANAGER_URL = BASICURL + "/doctors/test/prescriptions";
    public static final String ADD_PRE_MANAGER_URL = BASICURL + "/doctors/test/prescriptions";
    public static final String UPDATE_PRE_MANAGER_URL = BASICURL + "/doctors/test/prescriptions/modify";
    public static final String DELETE_PRESCRIPION_MANAGER_URL = BASICURL + "/doctors/test/prescriptions";

    public static final String GET_DOCTOR_ONMONTH_URL = BASICURL + "/doctors/test/calendar";
    /**
     * Trailing slash: a schedule segment follows.
     */
    public static final String GET_DOCTOR_SCHEDUL_URL = BASICURL + "/doctors/test/schedules/";
    public static final String POST_DOCTOR_ADDSCHEDU_URL = BASICURL + "/doctors/test/schedules";
    /**
     * Removing a schedule uses its own /remove path rather than the add path.
     */
    public static final String DELETE_DOCTOR_SCHEDUL_URL = BASICURL + "/doctors/test/schedules/remove";

    public static final String GET_DOCTOR_CONSULTATION_URL = BASICURL + "/doctors/test/consultings";
    /**
     * Trailing slash for a consultation segment.
     */
    public static final String GET_CONSULTATION_CHAT_URL = BASICURL + "/doctors/test/consultings/";
    public static final String POST_PATIENT_QUESTION_URL = BASICURL + "/doctors/test/consultings";
    /**
     * Singular "consulting", unlike the plural paths around it.
     */
    public static final String GET_SWITCHCONSULTING_URL = BASICURL + "/doctors/test/consulting";
    /**
     * No "test" placeholder, so nothing needs replacing.
     */
    public static final String GET_ACCOUNT_URL = BASICURL + "/accounts";

    /**
     * These four paths sit outside the doctor path and need no placeholder.
     */
    public static final String GET_MANIFEST_URL = BASICURL + "/cms/articles/statement";
    public static final String GET_ABOUT_US_URL = BASICURL + "/cms/articles/about";
    public static final String JOIN_HOSPITAL_URL = BASICURL + "/joins";
    public static final String POST_FEED_BACK = BASICURL + "/feedbacks";
}
