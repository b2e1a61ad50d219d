package com.lanberio.doctors.models;

/**
 * The login account, not the profile (that is DoctorsInfor). The id is an int, and the password
 * is kept as typed, because the stored account is used to log in again on start.
 */
public class Doctor {
    /**
     * An int, unlike the String ids of most models; String.valueOf turns 12 into "12".
     */
    private int id;
    private String username;
    private String password;

    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
