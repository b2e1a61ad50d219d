/*
 * Callback that receives the changed input text as a string.
 */
package com.lanberio.doctors.lisenter;

public interface onInputDataListener {
    void onDataChanged(String input);
}
