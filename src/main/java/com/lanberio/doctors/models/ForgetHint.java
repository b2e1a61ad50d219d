package com.lanberio.doctors.models;

/**
 * Dictionary entry whose description is the hint shown for a forgotten password.
 */
public class ForgetHint {
    /**
     * The hint is the entry's description, not a field of its own.
     */
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
