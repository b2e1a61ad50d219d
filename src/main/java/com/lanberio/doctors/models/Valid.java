package com.lanberio.doctors.models;

/**
 * Answer to checking a visit code. The caller reads nothing from it; success is the HTTP status.
 */
public class Valid {
}
