/*
 * Callback pair: one delivers new data of type T, the other an error code and message.
 */
package com.lanberio.doctors.lisenter;

public interface UiDataListener<T> {
    void onDataChanged(T t);
    void onErrorHappened(String errorCode, String errorMessage);
}
