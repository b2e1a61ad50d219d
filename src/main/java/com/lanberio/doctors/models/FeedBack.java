package com.lanberio.doctors.models;

/**
 * Answer to sending feedback. The caller reads nothing from it.
 */
public class FeedBack {
}
