package com.lanberio.doctors.models;

/**
 * Answer to adding schedule slots (a JSON array of them). The caller reads nothing from it.
 */
public class NumberTime {
}
