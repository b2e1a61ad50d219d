/*
 * Binds the views of CaseInputActivity's layout to its twelve annotated fields, then clears them
 * again. bind finds each view by resource id in source through the Finder, casts it to the field's
 * declared type and assigns it to the target. Because findRequiredView is used, each lookup is
 * mandatory, and the quoted field name appears in the error when a view is missing or of the wrong
 * type. unbind sets the same twelve fields back to null.
 */
package com.lanberio.doctors.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.doctors.R;

/**
 * T is bounded by CaseInputActivity so bind can write straight into its package-private fields;
 * this class can reach them only because it sits in the same package.
 */
public class CaseInputActivity$$ViewBinder<T extends com.lanberio.doctors.activity.work.CaseInputActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.case_end, "field 'caseEnd'");
        // castView converts the found View to the field's declared type, here Button, and names
        // the field in its message if that cast cannot succeed.
        target.caseEnd = finder.castView(view, R.id.case_end, "field 'caseEnd'");
        view = finder.findRequiredView(source, R.id.case_start, "field 'caseStart'");
        target.caseStart = finder.castView(view, R.id.case_start, "field 'caseStart'");
        view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
        target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = finder.castView(view, R.id.sex, "field 'sex'");
        view = finder.findRequiredView(source, R.id.age, "field 'age'");
        target.age = finder.castView(view, R.id.age, "field 'age'");
        view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        view = finder.findRequiredView(source, R.id.disease_view, "field 'diseaseView'");
        target.diseaseView = finder.castView(view, R.id.disease_view, "field 'diseaseView'");
        view = finder.findRequiredView(source, R.id.disease_layout, "field 'diseaseLayout'");
        target.diseaseLayout = finder.castView(view, R.id.disease_layout, "field 'diseaseLayout'");
        view = finder.findRequiredView(source, R.id.disease_type_view, "field 'diseaseTypeView'");
        target.diseaseTypeView = finder.castView(view, R.id.disease_type_view, "field 'diseaseTypeView'");
        view = finder.findRequiredView(source, R.id.disease_type_layout, "field 'diseaseTypeLayout'");
        target.diseaseTypeLayout = finder.castView(view, R.id.disease_type_layout, "field 'diseaseTypeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops this activity's references to the view hierarchy; the order
        // mirrors bind but nothing depends on it.
        target.caseEnd = null;
        target.caseStart = null;
        target.buttonLayout = null;
        target.time = null;
        target.name = null;
        target.sex = null;
        target.age = null;
        target.edit = null;
        target.diseaseView = null;
        target.diseaseLayout = null;
        target.diseaseTypeView = null;
        target.diseaseTypeLayout = null;
    }
}
