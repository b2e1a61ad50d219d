/*
 * Callback with no arguments, invoked to run a version check.
 */
package com.lanberio.doctors.lisenter;

public interface OnVersionCheckListener {
    void onCheck();
}
