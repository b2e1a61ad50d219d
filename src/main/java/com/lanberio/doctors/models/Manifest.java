package com.lanberio.doctors.models;

/**
 * The statement (声明) article. The summary is HTML for Html.fromHtml. Not android.Manifest.
 */
public class Manifest {
    /**
     * Holds HTML, so showing it as plain text would show the tags.
     */
    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
