/*
 * Tests tab 3 of the home screen and the screens it opens: profile and introductions, account
 * figures with year and month wheel popups, visit and consultation histories with paging and
 * pull-to-refresh, consultation threads and replies, the consulting switch, and the logged-out
 * entries. Most tests log the seed doctor in and poll with Harness.await until HospitalServer's
 * replies have reached the views. HospitalServer.failNext is called before a request to a path so
 * that request fails, which lets the tests check recovery. The private helpers at the end find a
 * row by its id, collect a thread's replies, and scroll or pull a list.
 */
package com.lanberio.doctors;

import static com.lanberio.doctors.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.we.AskActivity;
import com.lanberio.doctors.activity.we.ConsultationActivity;
import com.lanberio.doctors.activity.we.ConsultationChatActivity;
import com.lanberio.doctors.activity.we.IntroductionActivity;
import com.lanberio.doctors.activity.we.MyAccountActivity;
import com.lanberio.doctors.activity.we.RecordDetailActivity;
import com.lanberio.doctors.activity.we.UserInforActivity;
import com.lanberio.doctors.activity.we.ZuozhenActivity;
import com.lanberio.doctors.models.Consultation;
import com.lanberio.doctors.models.ConsultationChat;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.models.DoctorH;
import com.lanberio.doctors.server.HospitalServer;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void profileShowsStoredDoctorPhotoServicePhoneAndIntroductions() {
        Harness.logIn();
        // On tab 3, login_layout is the entry that opens the profile.
        UserInforActivity info = Harness.open(Harness.home(3), R.id.login_layout, UserInforActivity.class).get();
        assertEquals("张明", text(info, R.id.user_name));
        assertEquals("男", text(info, R.id.user_sex));
        assertEquals("中医内科", text(info, R.id.user_department));
        assertEquals("￥30.00", text(info, R.id.user_cft_fee));
        assertEquals("￥20.00", text(info, R.id.user_rgd_fee));
        // Fields from the stored doctor are already shown, but the service phone comes from a
        // separate request, so it is awaited.
        assertTrue(Harness.await(() -> text(info, R.id.tell_hint).endsWith("0571-88886666")));
        ImageView pic = (ImageView) info.findViewById(R.id.user_pic);
        // The photo is decoded after its own download; width 64 checks the bitmap is the one the
        // server sends.
        assertTrue(Harness.await(() -> pic.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 64));

        // Both entries open IntroductionActivity, told apart by the title and text each passes.
        IntroductionActivity good = Harness.open(info, R.id.user_be_good, IntroductionActivity.class).get();
        assertEquals("擅长", text(good, R.id.title_text));
        assertEquals("失眠、高血压、脾胃病的中医调理", text(good, R.id.intor_tvs));
        IntroductionActivity intro = Harness.open(info, R.id.user_introduction, IntroductionActivity.class).get();
        assertEquals("简介", text(intro, R.id.title_text));
        assertEquals("从事中医内科临床工作二十余年。", text(intro, R.id.intor_tvs));
    }

    @Test
    public void servicePhoneOnceFetchedIsShownFromTheStoreAtOnce() {
        Harness.logIn();
        HomeActivity home = Harness.home(3);
        UserInforActivity first = Harness.open(home, R.id.login_layout, UserInforActivity.class).get();
        assertTrue(Harness.await(() -> text(first, R.id.tell_hint).endsWith("0571-88886666")));
        home.findViewById(R.id.login_layout).performClick();
        // The first visit has fetched and stored the phone, so the second screen needs no reply to
        // show it.
        Intent again = shadowOf(home).getNextStartedActivity();
        // Only created, not started or resumed, and read without waiting, so the phone can only
        // have come from the store.
        UserInforActivity second = Robolectric.buildActivity(UserInforActivity.class, again).create().get();
        assertTrue(text(second, R.id.tell_hint).endsWith("0571-88886666"));
    }

    @Test
    public void accountShowsTheServersMonthFiguresAndSwitchingMonthChangesThem() {
        Harness.logIn();
        MyAccountActivity account = Harness.open(Harness.home(3), R.id.we_account, MyAccountActivity.class).get();
        // Lower bounds, not exact counts, because the figures depend on what the server holds this
        // month.
        assertTrue(Harness.await(() -> Integer.parseInt(text(account, R.id.register_number)) >= 3));
        assertTrue(Integer.parseInt(text(account, R.id.consult_number)) >= 1);
        double sum = Double.parseDouble(text(account, R.id.register_all_money))
                + Double.parseDouble(text(account, R.id.consult_all_money));
        // Income is read only after three seconds of looper time, and must equal the sum of the
        // two totals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(sum, Double.parseDouble(text(account, R.id.income)), 0.001);

        String lastYear = String.valueOf(LocalDate.now().getYear() - 1);
        account.findViewById(R.id.view_year).performClick();
        PopupWindow years = Harness.popup();
        View wheel = years.getContentView().findViewById(R.id.wheelView_number);
        // One row, 40 dp, below the wheel's middle: down and up at one point with no move is a
        // tap, so WheelView selects the next row, which the assertion expects to be last year.
        float y = wheel.getHeight() / 2f + 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // ok takes the wheel's current selection into the year field.
        years.getContentView().findViewById(R.id.ok).performClick();
        assertEquals(lastYear + "（年）", text(account, R.id.view_year));

        account.findViewById(R.id.view_month).performClick();
        PopupWindow months = Harness.popup();
        // Confirming without turning the wheel keeps its first entry, month 1.
        months.getContentView().findViewById(R.id.ok).performClick();
        assertEquals("1（月）", text(account, R.id.view_month));
        // The chosen month has no records, so every count and sum drops to zero once its reply
        // arrives.
        assertTrue(Harness.await(() -> text(account, R.id.register_number).equals("0")));
        assertEquals("0", text(account, R.id.consult_number));
        assertEquals("0.00", text(account, R.id.register_all_money));
        assertEquals("0.00", text(account, R.id.consult_all_money));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0.00", text(account, R.id.income));
    }

    @Test
    public void visitHistoryListsCompletedVisitsAndARowOpensItsRecord() {
        Harness.logIn();
        ZuozhenActivity history = Harness.open(Harness.home(3), R.id.we_zuozhen, ZuozhenActivity.class).get();
        ListView rows = Harness.list(history, R.id.zuozhen_list);
        assertTrue(Harness.await(() -> row(rows, "r05") >= 0));
        // Every row the list holds must be a completed visit.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertEquals("completed", ((DoctorH.ItemsEntity) rows.getAdapter().getItem(i)).getStatus());
        }

        // No row view is needed; the position found by row() is enough to open the record.
        rows.performItemClick(null, row(rows, "r05"), 0);
        RecordDetailActivity record = Harness.next(history, RecordDetailActivity.class).get();
        assertEquals("李华", text(record, R.id.names));
        assertEquals("45岁", text(record, R.id.age));
        // Name and age are shown at once, while the diagnosis and the rest arrive by a request and
        // are awaited.
        assertTrue(Harness.await(() -> text(record, R.id.diagnose).equals("感冒")));
        assertEquals("风寒证", text(record, R.id.clinicalType));
        assertEquals("恶寒发热，鼻塞流清涕两天。", text(record, R.id.case_pases));
        assertEquals("多饮温水，避风寒。", text(record, R.id.case_doctord));
        assertTrue(text(record, R.id.drugs).contains("黄芪 15克"));
        assertTrue(text(record, R.id.drugs).contains("甘草 6克"));
        assertEquals("3贴", text(record, R.id.num));
    }

    @Test
    public void aRecordWithoutPrescriptionShowsTheDiagnosisAndNoMedicines() {
        Harness.logIn();
        HomeActivity home = Harness.home(3);
        // onShow opens a record directly from its id plus name, gender and age.
        RecordDetailActivity.onShow(home, "r08", "陈静", "female", "28");
        RecordDetailActivity record = Harness.next(home, RecordDetailActivity.class).get();
        assertTrue(Harness.await(() -> text(record, R.id.diagnose).equals("胃痛")));
        assertEquals("脾胃虚寒证", text(record, R.id.clinicalType));
        assertEquals("胃脘隐痛，喜温喜按。", text(record, R.id.case_pases));
        // A record with no advice or prescription shows the same placeholder in each of those
        // fields.
        assertEquals("无", text(record, R.id.case_doctord));
        assertEquals("无", text(record, R.id.drugs));
        assertEquals("无", text(record, R.id.num));
    }

    @Test
    public void consultationHistoryListsPaidOnesAndARowOpensTheThread() {
        Harness.logIn();
        ConsultationActivity history = Harness.open(Harness.home(3), R.id.we_consultation, ConsultationActivity.class).get();
        ListView rows = Harness.list(history, R.id.consultation_list);
        assertTrue(Harness.await(() -> row(rows, "c03") >= 0));
        assertTrue(row(rows, "c02") >= 0);
        // c04 must stay out of the list, while c02 and c03 are in it.
        assertEquals(-1, row(rows, "c04"));

        rows.performItemClick(null, row(rows, "c03"), 0);
        ConsultationChatActivity chat = Harness.next(history, ConsultationChatActivity.class).get();
        assertEquals("陈静", text(chat, R.id.title_text));
        ListView thread = (ListView) chat.findViewById(R.id.chat_list);
        assertTrue(Harness.await(() -> thread.getAdapter().getCount() > 0));
        // Item 0 is the question, read by getDescription; replies start at index 1.
        assertEquals("经期腹痛明显，有什么办法缓解？", ((ConsultationChat) thread.getAdapter().getItem(0)).getDescription());
        assertTrue(thread(thread).contains("痛时可热敷小腹，注意保暖，忌生冷。"));
    }

    @Test
    public void aReplyIsPostedAndShownAndABlankOneRefused() {
        Harness.logIn();
        ConsultationActivity history = Harness.open(Harness.home(3), R.id.we_consultation, ConsultationActivity.class).get();
        ListView rows = Harness.list(history, R.id.consultation_list);
        assertTrue(Harness.await(() -> row(rows, "c02") >= 0));
        rows.performItemClick(null, row(rows, "c02"), 0);
        ConsultationChatActivity chat = Harness.next(history, ConsultationChatActivity.class).get();
        ListView thread = (ListView) chat.findViewById(R.id.chat_list);
        assertTrue(Harness.await(() -> thread.getAdapter().getCount() > 0));
        int before = thread.getAdapter().getCount();
        EditText edit = (EditText) chat.findViewById(R.id.chat_edit_ask);

        // Spaces only: the reply is refused with a toast, and no request's loading dialog is left
        // showing.
        edit.setText("   ");
        chat.findViewById(R.id.chat_ask).performClick();
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The nanoTime suffix keeps the text unique, since the server keeps earlier tests' replies
        // in the same JVM.
        String reply = "饮食清淡，每日测量血压。" + System.nanoTime();
        // Padding spaces: the thread must hold the trimmed text, the field is cleared, and exactly
        // one entry is added.
        edit.setText(" " + reply + " ");
        chat.findViewById(R.id.chat_ask).performClick();
        assertTrue(Harness.await(() -> thread(thread).contains(reply)));
        assertEquals("", edit.getText().toString());
        assertEquals(before + 1, thread.getAdapter().getCount());
    }

    @Test
    public void askPostsToTheGivenConsultation() {
        Harness.logIn();
        HomeActivity home = Harness.home(3);
        AskActivity.onShow(home, "c01");
        AskActivity ask = Harness.next(home, AskActivity.class).get();
        String reply = "请清淡饮食，睡前热水泡脚。" + System.nanoTime();
        Harness.type(ask, R.id.ask_content, reply);
        ask.findViewById(R.id.ask_ok).performClick();
        // After the server accepts, the ask screen finishes and starts ConsultationChatActivity
        // with FLAG_ACTIVITY_SINGLE_TOP.
        assertTrue(Harness.await(ask::isFinishing));
        Intent back = shadowOf(ask).getNextStartedActivity();
        assertEquals(ConsultationChatActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // A fresh chat screen for c01 reloads the thread, which must then contain the posted
        // reply.
        ConsultationChatActivity.onShow(home, "c01", "王芳");
        ConsultationChatActivity chat = Harness.next(home, ConsultationChatActivity.class).get();
        ListView thread = (ListView) chat.findViewById(R.id.chat_list);
        assertTrue(Harness.await(() -> thread(thread).contains(reply)));
    }

    @Test
    public void anEmptyAskIsRefusedByTheServerAndTheScreenStays() {
        Harness.logIn();
        HomeActivity home = Harness.home(3);
        AskActivity.onShow(home, "c01");
        AskActivity ask = Harness.next(home, AskActivity.class).get();
        // An empty ask is sent and the server refuses it; the screen neither finishes nor starts
        // another one.
        ask.findViewById(R.id.ask_ok).performClick();
        Harness.awaitRequest();
        assertFalse(ask.isFinishing());
        assertNull(shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheEntriesAskForLogin() {
        Harness.start();
        HomeActivity home = Harness.home(3);
        // Logged out, each of the three entries starts LoginActivity instead of its own screen.
        for (int entry : new int[] {R.id.we_zuozhen, R.id.we_consultation, R.id.we_account}) {
            home.findViewById(entry).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void visitHistoryLoadsTheNextPageAtTheEndAndAPullStartsOver() {
        Harness.logIn();
        ZuozhenActivity history = Harness.open(Harness.home(3), R.id.we_zuozhen, ZuozhenActivity.class).get();
        ListView rows = Harness.list(history, R.id.zuozhen_list);
        // The first page holds 10 rows, and r15 only comes with a later page.
        assertTrue(Harness.await(() -> rows.getAdapter().getCount() == 10));
        assertEquals(-1, row(rows, "r15"));
        scrollToEnd(rows);
        assertTrue(Harness.await(() -> row(rows, "r15") >= 0));
        // The pull goes to the pull-to-refresh view itself, not its inner ListView, and the list
        // starts over at one page of 10.
        pullDown(history.findViewById(R.id.zuozhen_list));
        assertTrue(Harness.await(() -> rows.getAdapter().getCount() == 10));
    }

    @Test
    public void consultationHistoryLoadsTheNextPageAtTheEnd() {
        Harness.logIn();
        ConsultationActivity history = Harness.open(Harness.home(3), R.id.we_consultation, ConsultationActivity.class).get();
        ListView rows = Harness.list(history, R.id.consultation_list);
        // The first load shows 7 rows, and c10 only comes with a later page.
        assertTrue(Harness.await(() -> rows.getAdapter().getCount() == 7));
        assertEquals(-1, row(rows, "c10"));
        scrollToEnd(rows);
        assertTrue(Harness.await(() -> row(rows, "c10") >= 0));
    }

    @Test
    public void aFailedNextPageOfEitherHistoryComesAtTheNextScrollToTheEnd() {
        Harness.logIn();
        HomeActivity home = Harness.home(3);
        ZuozhenActivity visits = Harness.open(home, R.id.we_zuozhen, ZuozhenActivity.class).get();
        ListView visitRows = Harness.list(visits, R.id.zuozhen_list);
        assertTrue(Harness.await(() -> visitRows.getAdapter().getCount() == 10));
        // Both histories are opened from the same home screen and each is checked in turn.
        failedPageComesAtTheNextScroll(visitRows, "/doctors/101/registrations", "r15");
        ConsultationActivity consultations = Harness.open(home, R.id.we_consultation, ConsultationActivity.class).get();
        ListView consultationRows = Harness.list(consultations, R.id.consultation_list);
        assertTrue(Harness.await(() -> consultationRows.getAdapter().getCount() == 7));
        failedPageComesAtTheNextScroll(consultationRows, "/doctors/101/consultings", "c10");
    }

    @Test
    public void theSwitchShowsTheFetchedScopeWithoutSendingItAndOnlyAToggleSends() {
        Harness.logIn();
        AppContext.getInstance().clearDoctorInfor();
        HospitalServer.failNext("/doctors/users/"); // the home screen's own detail request: the me tab asks again
        ShadowToast.reset();
        // The switch's state comes from the detail request that the me tab sends, so it is
        // awaited.
        SwitchButton consulting = Harness.home(3).findViewById(R.id.set_switchbutton);
        assertTrue(Harness.await(consulting::isChecked));
        // Showing the fetched scope must send no PUT and show no toast.
        assertFalse(Harness.pending(request -> request.getMethod() == Request.Method.PUT));
        assertNull(ShadowToast.getLatestToast());

        // Each toggle sends the change, and the reply's toast names the new state.
        consulting.performClick();
        assertTrue(Harness.await(() -> Harness.toasted("关闭")));
        consulting.performClick();
        assertTrue(Harness.await(() -> Harness.toasted("打开")));

        AppContext.getInstance().clearDoctorInfor(); // as when the detail request failed
        consulting.performClick();
        // With no doctor details, a tap neither changes the switch nor sends a PUT.
        assertTrue(consulting.isChecked());
        assertFalse(Harness.pending(request -> request.getMethod() == Request.Method.PUT));
    }

    @Test
    public void aDetailReplyAfterTheMeTabsViewIsGoneIsOnlyStored() {
        Harness.logIn();
        AppContext.getInstance().clearDoctorInfor();
        HospitalServer.failNext("/doctors/users/");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().setCurrentTab(3);
        // The activity is destroyed before the detail reply arrives; the reply must still be
        // stored.
        home.pause().stop().destroy();
        assertTrue(Harness.await(() -> AppContext.getInstance().getDoctorInfo() != null));
    }

    /** The next page's request fails at a scroll to the end; the next scroll to the end brings its rows. */
    private static void failedPageComesAtTheNextScroll(ListView rows, String path, String id) {
        // Fails the next-page request the coming scroll sends.
        HospitalServer.failNext(path);
        scrollToEnd(rows);
        // Waits until no request at all is pending, so the failure has been handled before the
        // check.
        assertTrue(Harness.await(() -> !Harness.pending(request -> true)));
        assertEquals(-1, row(rows, id));
        // Harness.scrollToEnd first jumps to the top, so this is a fresh scroll to the end of a
        // list that already rests there.
        Harness.scrollToEnd(rows);
        assertTrue(Harness.await(() -> row(rows, id) >= 0));
    }

    private static void scrollToEnd(ListView rows) {
        // Unlike Harness.scrollToEnd, no jump to the top first; two seconds of looper time let the
        // smooth scroll finish.
        rows.smoothScrollToPosition(rows.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void pullDown(View refreshable) {
        // Six steps of 40 dp from y 10, e.g. at density 2 steps of 80 reaching y 490, then a
        // release and a second of looper time for the refresh.
        float step = 40 * refreshable.getResources().getDisplayMetrics().density;
        refreshable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 6; i++) {
            refreshable.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 50, 10 + i * step, 0));
        }
        refreshable.dispatchTouchEvent(MotionEvent.obtain(0, 7, MotionEvent.ACTION_UP, 50, 10 + 6 * step, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Adapter position of the row whose id matches, or -1; items are read as visit or consultation
     * entries, the two kinds the tests list.
     */
    private static int row(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemId = item instanceof DoctorH.ItemsEntity ? ((DoctorH.ItemsEntity) item).getId()
                    : ((Consultation.ItemsEntity) item).getId();
            if (id.equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> thread(ListView chat) {
        List<String> lines = new ArrayList<>();
        // Starts at 1 to skip the question at index 0, which is not an answer entry.
        for (int i = 1; i < chat.getAdapter().getCount(); i++) {
            lines.add(((ConsultationChat.ConsultingAnswersEntity) chat.getAdapter().getItem(i)).getContent());
        }
        return lines;
    }
}
