package com.lanberio.doctors.models;

/**
 * Answer to saving a visit's medical record and prescription. The caller reads nothing from it.
 */
public class SickInput {
}
