/*
 * Click callback that passes the view, the object bound to it and its list position.
 */
package com.lanberio.doctors.lisenter;

import android.view.View;

public interface OnClickListener {
    void onClick(View view, Object object, int position);
}
