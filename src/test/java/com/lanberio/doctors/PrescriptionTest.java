/*
 * Tests the prescription screens: listing a logged-in doctor's prescriptions, composing one from
 * medicines picked in a search screen, editing, deleting, and the checks on names and doses. The
 * field list holds the controller of the current PrescriptionActivity; openList replaces it, and
 * rows, indexOf and find read its live adapter. Results move between screens as Intents: pick
 * hands the Intent the search screen starts to AddPrescriptionActivity through newIntent, and save
 * hands the Intent the add screen starts to the list, so the receiving screen stays the same
 * instance. Harness.confirm answers the dialog that is showing.
 */
package com.lanberio.doctors;

import static com.lanberio.doctors.Harness.confirm;
import static com.lanberio.doctors.Harness.home;
import static com.lanberio.doctors.Harness.next;
import static com.lanberio.doctors.Harness.open;
import static com.lanberio.doctors.Harness.popup;
import static com.lanberio.doctors.Harness.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberio.doctors.activity.we.AddPrescriptionActivity;
import com.lanberio.doctors.activity.we.PrescriptionActivity;
import com.lanberio.doctors.activity.we.SearchDrugsActivity;
import com.lanberio.doctors.models.MedicineList;
import com.lanberio.doctors.models.PrescriptionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    private ActivityController<PrescriptionActivity> list;

    /**
     * Looked up on each call because openList can replace list.
     */
    private ListView rows() {
        return list.get().findViewById(R.id.prescription_list);
    }

    /**
     * Scans the adapter for a prescription with this name; returns the first match or -1 when none
     * has it.
     */
    private int indexOf(String name) {
        for (int i = 0; i < rows().getAdapter().getCount(); i++) {
            if (name.equals(((PrescriptionManager) rows().getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private PrescriptionManager find(String name) {
        int i = indexOf(name);
        return i < 0 ? null : (PrescriptionManager) rows().getAdapter().getItem(i);
    }

    /**
     * Logs in, opens the list from home tab 3 and waits until it shows at least one entry, so it
     * has loaded before a test reads it.
     */
    private void openList() {
        Harness.logIn();
        list = open(home(3), R.id.we_prescription, PrescriptionActivity.class);
        assertTrue(Harness.await(() -> rows().getAdapter().getCount() > 0));
    }

    /** Picks a medicine row in the search screen with its weight, as the user does. */
    private static void pick(ActivityController<AddPrescriptionActivity> add, int row, String weight) {
        // Waits until the results hold more than row entries so row is a valid position; the item
        // view is built from the adapter because the row may not be laid out yet.
        SearchDrugsActivity search = open(add.get(), R.id.search, SearchDrugsActivity.class).get();
        ListView drugs = search.findViewById(R.id.search_list);
        assertTrue(Harness.await(() -> drugs.getAdapter().getCount() > row));
        drugs.performItemClick(drugs.getAdapter().getView(row, null, drugs), row, row);
        confirm(weight);
        // The Intent the search screen started carries the pick back and is delivered to the
        // existing add screen.
        add.newIntent(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Passes the Intent the add screen started to the list controller, so the same list screen
     * refreshes.
     */
    private void save(AddPrescriptionActivity add, String toast) {
        add.findViewById(R.id.prescription_add).performClick();
        assertTrue(Harness.await(() -> toasted(toast)));
        list.newIntent(shadowOf(add).getNextStartedActivity());
    }

    /**
     * Names the prescription in the title dialog, picks search rows 0 and 1 with weights 3 and 2,
     * saves, then waits until the name is listed.
     */
    private void create(String name) {
        openList();
        ActivityController<AddPrescriptionActivity> add = open(list.get(), R.id.prescription_add, AddPrescriptionActivity.class);
        add.get().findViewById(R.id.prep_title).performClick();
        confirm(name);
        pick(add, 0, "3");
        pick(add, 1, "2");
        save(add.get(), "添加成功");
        assertTrue(Harness.await(() -> find(name) != null));
    }

    @Test
    public void newPrescriptionWithTwoMedicinesStoredAndListed() {
        create("测试新方");
        PrescriptionManager p = find("测试新方");
        // With no type chosen the medicine type is granules, and items keep the order and weights
        // in which they were picked.
        assertEquals("granules", p.getMedicineType());
        List<MedicineList> items = p.getDoctorPrescriptionItems();
        assertEquals(2, items.size());
        assertEquals("黄芪颗粒", items.get(0).getMedicineName());
        assertEquals(3, items.get(0).getWeight());
        assertEquals("当归颗粒", items.get(1).getMedicineName());
        assertEquals(2, items.get(1).getWeight());
    }

    @Test
    public void editingChangesItOnServer() {
        create("待改方");
        int i = indexOf("待改方");
        // Clicking the row opens that prescription in AddPrescriptionActivity for editing.
        rows().performItemClick(rows().getAdapter().getView(i, null, rows()), i, i);
        AddPrescriptionActivity edit = next(list.get(), AddPrescriptionActivity.class).get();
        edit.findViewById(R.id.prep_title).performClick();
        confirm("已改方");
        ListView meds = edit.findViewById(R.id.prep_list);
        // Tapping the second medicine asks for a new weight; after idling, its row label shows 9
        // followed by the unit.
        meds.performItemClick(meds.getAdapter().getView(1, null, meds), 1, 1);
        confirm("9");
        Harness.idle();
        assertEquals("9袋", ((TextView) meds.getChildAt(1).findViewById(R.id.medicine_weight)).getText().toString());
        save(edit, "修改成功");
        assertTrue(Harness.await(() -> find("已改方") != null));
        // The old name is gone and the new one listed, so saving an edit replaces the prescription
        // rather than adding another; its second item now weighs 9.
        assertNull(find("待改方"));
        assertEquals(9, find("已改方").getDoctorPrescriptionItems().get(1).getWeight());
    }

    @Test
    public void deleteAsksThenRemovesIt() {
        create("待删方");
        int count = rows().getAdapter().getCount();
        View row = rows().getAdapter().getView(indexOf("待删方"), null, rows());
        row.findViewById(R.id.prescription_delete).performClick();
        // Cancelling the popup keeps the count; confirm(null) then accepts it with no text and the
        // count drops by exactly one. A fresh load of the list confirms it is gone.
        popup().getContentView().findViewById(R.id.cancle).performClick();
        assertEquals(count, rows().getAdapter().getCount());
        row.findViewById(R.id.prescription_delete).performClick();
        confirm(null);
        assertTrue(Harness.await(() -> rows().getAdapter().getCount() == count - 1));
        openList();
        assertNull(find("待删方"));
    }

    @Test
    public void emptyNameOrNoMedicineRefused() {
        openList();
        AddPrescriptionActivity add = open(list.get(), R.id.prescription_add, AddPrescriptionActivity.class).get();
        // Name is checked first: with nothing set only the empty-name toast is expected, and once
        // a name is given, the empty-medicine toast.
        add.findViewById(R.id.prescription_add).performClick();
        assertTrue(toasted("处方名不能为空"));
        add.findViewById(R.id.prep_title).performClick();
        confirm("空方");
        add.findViewById(R.id.prescription_add).performClick();
        assertTrue(toasted("药品不能为空"));
    }

    @Test
    public void aDoseThatIsNotAWholeNumberIsRefusedAndSpacesAroundOneAreDropped() {
        openList();
        ActivityController<AddPrescriptionActivity> add = open(list.get(), R.id.prescription_add, AddPrescriptionActivity.class);
        SearchDrugsActivity search = open(add.get(), R.id.search, SearchDrugsActivity.class).get();
        ListView drugs = search.findViewById(R.id.search_list);
        assertTrue(Harness.await(() -> drugs.getAdapter().getCount() > 0));
        drugs.performItemClick(drugs.getAdapter().getView(0, null, drugs), 0, 0);
        // 1.5 is refused and the search screen starts nothing, so no medicine is added.
        confirm("1.5");
        assertTrue(toasted("请输入正确的药品剂量"));
        assertNull(shadowOf(search).getNextStartedActivity());
        // The padded text " 4 " is accepted and stored as 4.
        pick(add, 0, " 4 ");
        ListView meds = add.get().findViewById(R.id.prep_list);
        assertEquals(4, ((MedicineList) meds.getAdapter().getItem(0)).getWeight());
        // Clears toasts so the next check cannot be satisfied by the refusal of 1.5 above.
        ShadowToast.reset();
        meds.performItemClick(meds.getAdapter().getView(0, null, meds), 0, 0);
        // Editing a dose follows the same rules: 4.5 is refused and the padded 6 is stored as 6.
        confirm("4.5");
        assertTrue(toasted("请输入正确的药品剂量"));
        meds.performItemClick(meds.getAdapter().getView(0, null, meds), 0, 0);
        confirm(" 6 ");
        assertEquals(6, ((MedicineList) meds.getAdapter().getItem(0)).getWeight());
    }

    @Test
    public void eachMedicineTypeKeepsItsOwnListAfterADelete() {
        openList();
        ActivityController<AddPrescriptionActivity> add = open(list.get(), R.id.prescription_add, AddPrescriptionActivity.class);
        pick(add, 0, "1");
        pick(add, 1, "1");
        ListView meds = add.get().findViewById(R.id.prep_list);
        // Deletes the first of the two granules, then switches type: that list starts empty and
        // row 0 of its search is another medicine. Switching back shows the one granule left, the
        // second picked, so each type keeps its own list and the delete touched only one.
        meds.getAdapter().getView(0, null, meds).findViewById(R.id.medicine_delete).performClick();
        add.get().findViewById(R.id.rb_yinpian).performClick();
        assertEquals(0, meds.getAdapter().getCount());
        pick(add, 0, "5");
        assertEquals("黄芪", ((MedicineList) meds.getAdapter().getItem(0)).getMedicineName());
        add.get().findViewById(R.id.rb_keli).performClick();
        assertEquals(1, meds.getAdapter().getCount());
        assertEquals("当归颗粒", ((MedicineList) meds.getAdapter().getItem(0)).getMedicineName());
    }
}
