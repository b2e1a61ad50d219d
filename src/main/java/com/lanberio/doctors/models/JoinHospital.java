package com.lanberio.doctors.models;

/**
 * Answer to the application to join. The caller reads nothing from it.
 */
public class JoinHospital {
}
