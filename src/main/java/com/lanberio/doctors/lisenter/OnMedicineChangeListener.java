/*
 * Callback that receives the whole changed list of items of type T.
 */
package com.lanberio.doctors.lisenter;

import java.util.List;

public interface OnMedicineChangeListener<T> {
    void onChange(List<T> medicineList);
}
