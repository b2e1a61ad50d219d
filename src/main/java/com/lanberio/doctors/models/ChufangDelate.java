package com.lanberio.doctors.models;

/**
 * Answer to deleting a saved prescription (处方). The caller reads nothing from it; success is the
 * HTTP status alone.
 */
public class ChufangDelate {
}
