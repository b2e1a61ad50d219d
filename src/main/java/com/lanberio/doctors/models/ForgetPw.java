package com.lanberio.doctors.models;

/**
 * A users record found by user name and mobile. The id is an int, so it prints as a plain number
 * for Integer.parseInt on the next screen.
 */
public class ForgetPw {
    /**
     * An int, so a missing id reads as 0.
     */
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
