package com.lanberio.doctors.models;

/**
 * Dictionary entry whose description is the service phone number.
 */
public class Tell {
    /**
     * Holds the phone number as plain text; nothing here checks or formats it.
     */
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
