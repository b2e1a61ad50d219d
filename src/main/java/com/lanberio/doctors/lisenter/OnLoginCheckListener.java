/*
 * Callback with no arguments, invoked to run a login check.
 */
package com.lanberio.doctors.lisenter;

public interface OnLoginCheckListener {
    void onCheck();
}
