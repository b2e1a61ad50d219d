package com.lanberio.doctors.models;

/**
 * Dictionary entry whose description holds the newest version as JSON text with escaped quotes,
 * read into SysVersion.
 */
public class Version {
    /**
     * Gson reads this as a plain string; it is parsed again as SysVersion after the quotes are
     * unescaped.
     */
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
