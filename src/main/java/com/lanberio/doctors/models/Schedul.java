package com.lanberio.doctors.models;

/**
 * Answer to deleting a schedule slot (a JSON array). The caller reads nothing from it.
 */
public class Schedul {
}
