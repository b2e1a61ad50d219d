/*
 * Runs whole patient visits for the logged-in seeded doctor, starting from the home grid. A visit
 * goes through quick registration, case input, disease and syndrome search, drug entry,
 * prescription review and doctor advice with a visit code, and the stored record is then read back
 * through RecordDetailActivity. Each screen is opened by a click and followed with Harness.open or
 * next. A result goes back to the earlier screen when the later screen's started intent is fed to
 * the earlier controller's newIntent. Visit codes are read with HospitalServer.lastSms, and a
 * wrong code is whichever of 000000 and 111111 differs from the real one.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.we.RecordDetailActivity;
import com.lanberio.doctors.activity.we.SearchDrugsActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.CaseInputActivity;
import com.lanberio.doctors.activity.work.DoctorAdviceActivity;
import com.lanberio.doctors.activity.work.DrugRecognitionActivity;
import com.lanberio.doctors.activity.work.DrugsInputActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.activity.work.PastCaseActivity;
import com.lanberio.doctors.activity.work.SearchDiseaseActivity;
import com.lanberio.doctors.activity.work.SelectPrescriptionActivity;
import com.lanberio.doctors.models.ClinicalType;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.models.Rapigdiag;
import com.lanberio.doctors.server.HospitalServer;
import com.lanberio.doctors.utils.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * Set by home(), which every test calls first.
     */
    private HomeActivity home;

    private void home() {
        Harness.logIn();
        home = Harness.home(0);
    }

    private static void back(ActivityController<?> to, Activity from) {
        // Waits until the later screen has started its reply intent, then delivers that intent to
        // the earlier screen's controller as a new intent.
        assertTrue(Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        to.newIntent(shadowOf(from).getNextStartedActivity());
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void click(AdapterView<?> list, int position) {
        // Builds the row view with the adapter's getView and passes the position as both position
        // and id; the view is never attached to the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Opens grid item 1 and fills the registration form with female sex and age 36. Submitting
     * must finish the form and open case input showing the name, 女 and a non-empty time.
     */
    private ActivityController<CaseInputActivity> register(String name, String phone, String idcard) {
        ((AdapterView<?>) home.findViewById(R.id.home_grid)).performItemClick(null, 1, 1);
        AddpatientActivity add = Harness.next(home, AddpatientActivity.class).get();
        Harness.type(add, R.id.add_name, name);
        tap(add, R.id.sex_woman);
        Harness.type(add, R.id.add_age, "36");
        Harness.type(add, R.id.add_number, phone);
        Harness.type(add, R.id.add_certificates, idcard);
        ActivityController<CaseInputActivity> cc = Harness.open(add, R.id.patient_ok, CaseInputActivity.class);
        assertTrue(add.isFinishing());
        assertEquals(name, Harness.text(cc.get(), R.id.name));
        assertEquals("女", Harness.text(cc.get(), R.id.sex));
        assertFalse(Harness.text(cc.get(), R.id.time).isEmpty());
        return cc;
    }

    /** Enters free text in the disease search of one field of case input and takes it back. */
    private static void pick(ActivityController<CaseInputActivity> cc, int layout, String words) {
        SearchDiseaseActivity search = Harness.open(cc.get(), layout, SearchDiseaseActivity.class).get();
        Harness.type(search, R.id.title_edite, words);
        tap(search, R.id.btn_ok);
        back(cc, search);
    }

    private static void addDrug(ActivityController<DrugsInputActivity> dc, String name, String weight) {
        SearchDrugsActivity search = Harness.open(dc.get(), R.id.search, SearchDrugsActivity.class).get();
        ListView list = search.findViewById(R.id.search_list);
        // The search list shows 5 rows before anything is typed, and typing the drug's name must
        // narrow it to a single match.
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 5));
        Harness.type(search, R.id.title_edite, name);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() == 1));
        click(list, 0);
        // Clicking the match opens a weight dialog, which is confirmed with the given weight
        // before the result goes back.
        Harness.confirm(weight);
        back(dc, search);
    }

    private static String regId(CaseInputActivity ci) {
        // The registration's id from the "rapigdiag" extra of the case input intent; it is the id
        // under which the finished record is read back.
        return ((Rapigdiag) ci.getIntent().getSerializableExtra("rapigdiag")).getId();
    }

    private RecordDetailActivity record(String regId) {
        // Opens the record with the same sex and age that register() enters, and waits for a
        // non-empty diagnosis, which shows that the record has loaded.
        RecordDetailActivity.onShow(home, regId, "", "female", "36");
        RecordDetailActivity detail = Harness.next(home, RecordDetailActivity.class).get();
        assertTrue(Harness.await(() -> !Harness.text(detail, R.id.diagnose).isEmpty()));
        return detail;
    }

    @Test
    public void qrCodeScreenLoadsTheServersImagePath() {
        home();
        ((AdapterView<?>) home.findViewById(R.id.home_grid)).performItemClick(null, 0, 0);
        FastPlusActivity qr = Harness.next(home, FastPlusActivity.class).get();
        assertEquals("张明", Harness.text(qr, R.id.fast_plus_name));
        String uri = Urls.BASICURL + "/files/qrcode.png";
        ImageView img = qr.findViewById(R.id.fast_plus_img);
        // The bitmap is cached on the loader's thread before its display reaches the main looper.
        assertTrue(Harness.await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
                ImageLoader.getInstance().getMemoryCache()).isEmpty()
                && ImageLoader.getInstance().getLoadingUriForView(img) == null));
    }

    @Test
    public void quickRegistrationRefusesBadFieldsWithTheCodesMessages() {
        home();
        ((AdapterView<?>) home.findViewById(R.id.home_grid)).performItemClick(null, 1, 1);
        AddpatientActivity add = Harness.next(home, AddpatientActivity.class).get();
        // Each row is name, age, phone, ID card and the expected toast; only one field per row is
        // wrong.
        String[][] cases = {
                {"", "36", "13712340009", "", "请输入就诊人姓名"},
                {"吴测试", "", "13712340009", "", "请输入就诊人年龄"},
                {"吴测试", "36", "", "", "请输入就诊人手机号码"},
                {"吴测试", "36", "1371234", "", "请输入正确的手机号码"},
                {"吴测试", "36", "13712340009", "110105194912310021", "身份证号码错误"}};
        for (String[] c : cases) {
            Harness.type(add, R.id.add_name, c[0]);
            Harness.type(add, R.id.add_age, c[1]);
            Harness.type(add, R.id.add_number, c[2]);
            Harness.type(add, R.id.add_certificates, c[3]);
            tap(add, R.id.patient_ok);
            // Checked without await, so each refusal is shown synchronously on submit.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
        EditorInfo keyboard = new EditorInfo();
        add.findViewById(R.id.add_certificates).onCreateInputConnection(keyboard);
        // The ID card field's input class must be text and not number, so the letter X can be
        // typed.
        assertEquals("an ID card's X is typed", InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void quickVisitIsStoredAsTheRegistrationsRecordAndClosesToHome() {
        home();
        ActivityController<CaseInputActivity> cc = register("钱测试", "13712340001", "");
        CaseInputActivity ci = cc.get();
        Harness.type(ci, R.id.edit, "咳嗽三天，恶寒。");
        SearchDiseaseActivity search = Harness.open(ci, R.id.disease_layout, SearchDiseaseActivity.class).get();
        ListView found = search.findViewById(R.id.search_list);
        // The disease search shows 5 rows before typing; "感" narrows it to one row, and that row
        // brings back 感冒.
        assertTrue(Harness.await(() -> found.getAdapter().getCount() == 5));
        Harness.type(search, R.id.title_edite, "感");
        assertTrue(Harness.await(() -> found.getAdapter().getCount() == 1));
        click(found, 0);
        back(cc, search);
        assertEquals("感冒", Harness.text(ci, R.id.disease_view));
        pick(cc, R.id.disease_type_layout, "风寒证");
        assertEquals("风寒证", Harness.text(ci, R.id.disease_type_view));

        ActivityController<DrugsInputActivity> dc = Harness.open(ci, R.id.case_start, DrugsInputActivity.class);
        DrugsInputActivity drugs = dc.get();
        addDrug(dc, "黄芪", "15");
        addDrug(dc, "白术", "10");
        ListView prep = drugs.findViewById(R.id.prep_list);
        assertEquals(2, prep.getAdapter().getCount());
        click(prep, 0);
        Harness.confirm("2.5");
        // A weight of 2.5 is refused with a toast, so a second edit with 20 is needed; the review
        // screen and the record both show 20.
        assertTrue(Harness.toasted("请输入正确的药品剂量"));
        click(prep, 0);
        Harness.confirm("20");
        // The title opens the dose count dialog; 3 shows up as 3贴 on the review screen and in the
        // record.
        tap(drugs, R.id.prep_title);
        Harness.confirm("3");

        DrugRecognitionActivity rec = Harness.open(drugs, R.id.prescription_add, DrugRecognitionActivity.class).get();
        assertEquals("3贴", Harness.text(rec, R.id.dr_title));
        ListView recList = rec.findViewById(R.id.dr_list);
        assertEquals(2, recList.getAdapter().getCount());
        TextView weight = recList.getAdapter().getView(0, null, recList).findViewById(R.id.drug_weight);
        assertEquals("20g", weight.getText().toString());

        DoctorAdviceActivity advice = Harness.open(rec, R.id.dr_ok, DoctorAdviceActivity.class).get();
        // The code input is visible on the advice screen for this quick visit.
        assertEquals(View.VISIBLE, advice.findViewById(R.id.code_layout).getVisibility());
        Harness.type(advice, R.id.edit, "忌生冷，多饮温水。");
        tap(advice, R.id.doctor_adv_end);
        // Confirms the dialog without typing; with the code field empty the visit is refused with
        // a toast.
        Harness.confirm(null);
        assertTrue(Harness.toasted("请输入就诊码"));
        String code = HospitalServer.lastSms("13712340001");
        Harness.type(advice, R.id.input_code, code.equals("000000") ? "111111" : "000000");
        tap(advice, R.id.doctor_adv_end);
        Harness.confirm(null);
        // A wrong code reaches the server, and the reply leaves the screen open.
        Harness.awaitRequest();
        assertFalse(advice.isFinishing());
        Harness.type(advice, R.id.input_code, code);
        tap(advice, R.id.doctor_adv_end);
        Harness.confirm(null);
        assertTrue(Harness.await(() -> Harness.toasted("就诊完成")));
        // A successful visit finishes all four screens of the chain but not home.
        for (Activity a : new Activity[]{ci, drugs, rec, advice}) {
            assertTrue(a.isFinishing());
        }
        assertFalse(home.isFinishing());

        RecordDetailActivity detail = record(regId(ci));
        assertEquals("感冒", Harness.text(detail, R.id.diagnose));
        assertEquals("风寒证", Harness.text(detail, R.id.clinicalType));
        assertEquals("咳嗽三天，恶寒。", Harness.text(detail, R.id.case_pases));
        assertEquals("忌生冷，多饮温水。", Harness.text(detail, R.id.case_doctord));
        assertEquals("3贴", Harness.text(detail, R.id.num));
        assertTrue(Harness.text(detail, R.id.drugs).contains("黄芪 20克"));
        assertTrue(Harness.text(detail, R.id.drugs).contains("白术 10克"));
    }

    @Test
    public void caseInputEndsAQuickVisitOnlyWithItsVisitCode() {
        home();
        ActivityController<CaseInputActivity> cc = register("孙测试", "13712340002", "11010519491231002X");
        CaseInputActivity ci = cc.get();
        tap(ci, R.id.case_start);
        // Case input checks in this order: the case text, then the diagnosis, then the syndrome,
        // with one toast at a time.
        assertTrue(Harness.toasted("请填写病历信息"));
        Harness.type(ci, R.id.edit, "胃脘隐痛。");
        tap(ci, R.id.case_start);
        assertTrue(Harness.toasted("请录入诊断信息"));
        SearchDiseaseActivity search = Harness.open(ci, R.id.disease_layout, SearchDiseaseActivity.class).get();
        tap(search, R.id.btn_ok);
        // An empty disease search is refused before anything is sent back.
        assertTrue(Harness.toasted("不能为空"));
        Harness.type(search, R.id.title_edite, "胃痛");
        tap(search, R.id.btn_ok);
        back(cc, search);
        tap(ci, R.id.case_start);
        assertTrue(Harness.toasted("请录入证型信息"));
        PastCaseActivity past = Harness.open(ci, R.id.right_btn, PastCaseActivity.class).get();
        // A newly registered patient has no past records, so the no-data image is shown.
        assertTrue(Harness.await(() -> past.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE));
        // case_end ends the visit straight from case input, taking the visit code through a
        // dialog.
        tap(ci, R.id.case_end);
        Harness.confirm("");
        assertTrue(Harness.toasted("请输入就诊码"));
        String code = HospitalServer.lastSms("13712340002");
        tap(ci, R.id.case_end);
        Harness.confirm(code.equals("000000") ? "111111" : "000000");
        Harness.awaitRequest();
        assertFalse(ci.isFinishing());
        // A server failure on the diagnoses path shows a toast and keeps the screen open; the same
        // code then succeeds on the next try.
        HospitalServer.failNext("/doctors/101/diagnoses");
        tap(ci, R.id.case_end);
        Harness.confirm(code);
        Harness.awaitRequest();
        assertTrue(Harness.toasted("数据请求失败"));
        assertFalse(ci.isFinishing());
        tap(ci, R.id.case_end);
        Harness.confirm(code);
        assertTrue(Harness.await(() -> Harness.toasted("就诊完成")));
        assertTrue(ci.isFinishing());
        assertEquals("胃痛", Harness.text(record(regId(ci)), R.id.diagnose));
    }

    @Test
    public void savedGranulesPrescriptionFillsTheDrugListAndTheCodeCanBeResent() {
        home();
        ActivityController<CaseInputActivity> cc = register("周测试", "13712340003", "");
        CaseInputActivity ci = cc.get();
        Harness.type(ci, R.id.edit, "面色萎黄，心悸。");
        pick(cc, R.id.disease_layout, "血虚");
        pick(cc, R.id.disease_type_layout, "心脾两虚证");
        ActivityController<DrugsInputActivity> dc = Harness.open(ci, R.id.case_start, DrugsInputActivity.class);
        DrugsInputActivity drugs = dc.get();
        tap(drugs, R.id.prescription_add);
        // Reviewing with no drugs is refused with a toast.
        assertTrue(Harness.toasted("请录入药品"));
        tap(drugs, R.id.rb_keli);
        SelectPrescriptionActivity saved = Harness.open(drugs, R.id.right_btn, SelectPrescriptionActivity.class).get();
        ListView list = saved.findViewById(R.id.select_prescription_list);
        assertTrue(Harness.await(() -> list.getAdapter().getCount() > 0));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.prescription_name)));
        }
        // The list opened with the granule type selected leaves out the saved prescription 补气方.
        assertFalse(names.contains("补气方"));
        click(list, names.indexOf("补血颗粒方"));
        back(dc, saved);
        ListView prep = drugs.findViewById(R.id.prep_list);
        assertEquals(2, prep.getAdapter().getCount());
        // Switching to the other type shows an empty list, and switching back restores the two
        // loaded drugs, so each type keeps its own list.
        tap(drugs, R.id.rb_yinpian);
        assertEquals(0, prep.getAdapter().getCount());
        tap(drugs, R.id.rb_keli);
        assertEquals(2, prep.getAdapter().getCount());
        tap(drugs, R.id.prescription_add);
        assertTrue(Harness.toasted("请录入药品贴数"));
        tap(drugs, R.id.prep_title);
        Harness.confirm("7");
        DrugRecognitionActivity rec = Harness.open(drugs, R.id.prescription_add, DrugRecognitionActivity.class).get();

        DoctorAdviceActivity advice = Harness.open(rec, R.id.dr_ok, DoctorAdviceActivity.class).get();
        // get_code resends the code to a typed number; a 7-digit number is refused with a toast.
        tap(advice, R.id.get_code);
        Harness.confirm("1371234");
        assertTrue(Harness.toasted("请输入正确的手机号码"));
        tap(advice, R.id.get_code);
        Harness.confirm("13712340004");
        Harness.awaitRequest();
        assertFalse(advice.isFinishing());
        String code = HospitalServer.lastSms("13712340004");
        // The code sent to the new number is the same one that was sent to the registration phone.
        assertEquals(HospitalServer.lastSms("13712340003"), code);
        Harness.type(advice, R.id.input_code, code);
        tap(advice, R.id.doctor_adv_end);
        Harness.confirm(null);
        assertTrue(Harness.await(() -> Harness.toasted("就诊完成")));
        assertTrue(advice.isFinishing());
        RecordDetailActivity detail = record(regId(ci));
        assertEquals("7贴", Harness.text(detail, R.id.num));
        assertTrue(Harness.text(detail, R.id.drugs).contains("当归颗粒 1克"));
    }

    @Test
    public void visitRowOpensCaseInputWhosePastRecordsListThePatientsRecords() {
        home();
        Harness.tab(home, 1);
        ListView visits = Harness.list(home, R.id.visit_list);
        assertTrue(Harness.await(() -> visits.getAdapter() != null && visits.getAdapter().getCount() > 0));
        int row = -1;
        for (int i = 0; i < visits.getAdapter().getCount(); i++) {
            // Finds the seeded registration r01; if it were missing, row would stay -1 and the
            // click would fail.
            if ("r01".equals(((DoctorH.ItemsEntity) visits.getAdapter().getItem(i)).getId())) row = i;
        }
        click(visits, row);
        CaseInputActivity ci = Harness.next(home, CaseInputActivity.class).get();
        assertEquals("李华", Harness.text(ci, R.id.name));
        assertEquals("45岁", Harness.text(ci, R.id.age));
        PastCaseActivity past = Harness.open(ci, R.id.right_btn, PastCaseActivity.class).get();
        ListView records = Harness.list(past, R.id.pase_list);
        // The past records listed for this patient include a diagnosis of 感冒, and the no-data
        // image stays hidden.
        assertTrue(Harness.await(() -> records.getAdapter().getCount() > 0));
        List<String> diagnoses = new ArrayList<>();
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            diagnoses.add(text(records.getAdapter().getView(i, null, records).findViewById(R.id.diagnose)));
        }
        assertTrue(diagnoses.contains("感冒"));
        assertEquals(View.GONE, past.findViewById(R.id.nodata_img).getVisibility());
    }

    @Test
    public void diseaseSearchShowsTheLastTextsReply() {
        home();
        SearchDiseaseActivity.onShow(home, SearchDiseaseActivity.diagnose);
        SearchDiseaseActivity search = Harness.next(home, SearchDiseaseActivity.class).get();
        ListView found = search.findViewById(R.id.search_list);
        assertTrue(Harness.await(() -> found.getAdapter().getCount() == 5));
        // Volley sends the second 感 only once the first one's reply is in: its reply comes after 头痛's.
        for (String words : new String[]{"感", "感冒", "感", "头痛"}) {
            Harness.type(search, R.id.title_edite, words);
        }
        Harness.awaitReplies("SearchDiseaseActivity");
        // After all replies are in, only the reply for the last text, 头痛, is shown, even though it
        // was not the last to arrive.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("头痛", ((ClinicalType.ItemsEntity) found.getAdapter().getItem(0)).getWords());
    }

    @Test
    public void pastRecordsPageThatFailedLoadsAtTheNextScrollToTheEnd() throws Exception {
        home();
        JsonObject reg = null;
        // The same name and phone are posted 11 times, each with a diagnosis, and the test expects
        // all 11 records under the last reply's patientId.
        for (int i = 0; i < 11; i++) {
            reg = post(Urls.GET_RAPIDDIAGNOSIS_URL, "{\"name\":\"吴往\",\"phone\":\"13712340021\",\"sex\":\"male\",\"age\":\"50\"}");
            post(Urls.GET_DIAGNOSIS_URL, "{\"medicalRecords\":{\"diseaseIntroduce\":\"头晕。\",\"diagnose\":\"头痛\","
                    + "\"clinicalType\":\"风寒证\",\"patientRegistrationId\":\"" + reg.get("id").getAsString() + "\"}}");
        }
        String patient = reg.get("patientId").getAsString();
        PastCaseActivity.onShow(home, reg.get("memberId").getAsString(), patient);
        PastCaseActivity past = Harness.next(home, PastCaseActivity.class).get();
        ListView records = Harness.list(past, R.id.pase_list);
        // The first page shows 10 of the 11 records; the failed request for the second page adds
        // nothing, and the next scroll to the end loads the eleventh.
        assertTrue(Harness.await(() -> records.getAdapter().getCount() == 10));
        HospitalServer.failNext("/patients/" + patient + "/records");
        Harness.scrollToEnd(records);
        Harness.awaitReplies("PastCaseActivity");
        assertEquals(10, records.getAdapter().getCount());
        Harness.scrollToEnd(records);
        assertTrue(Harness.await(() -> records.getAdapter().getCount() == 11));
    }

    /** Posts the JSON to the seed doctor's path of the server stand-in; the reply. */
    private static JsonObject post(String url, String json) throws Exception {
        // Replacing "test" with "101" aims the URL at the seeded doctor; the reply body is parsed
        // as a single JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("test", "101")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Assumes the view is a TextView; used on row views built by the adapters.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
