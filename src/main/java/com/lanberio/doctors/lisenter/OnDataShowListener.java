/*
 * Callback that gets one flag saying whether the data to show is null.
 */
package com.lanberio.doctors.lisenter;

public interface OnDataShowListener {
    void onShow(boolean isDatasNull);
}
