/*
 * Robolectric tests drive the settings screen, which opens from the fourth home tab (index 3), and
 * the screens reached from it: the version check, the notification switch, password change and
 * logout, feedback, the join request, the about and statement articles, and the photo pager. Each
 * test first sets login state through Harness.logIn or Harness.start. It opens screens by clicking
 * a view and following the started intent with Harness.open or Harness.next. Replies from
 * HospitalServer arrive asynchronously, so the checks that depend on them poll with Harness.await.
 */
package com.lanberio.doctors;

import static com.lanberio.doctors.Harness.home;
import static com.lanberio.doctors.Harness.next;
import static com.lanberio.doctors.Harness.open;
import static com.lanberio.doctors.Harness.tab;
import static com.lanberio.doctors.Harness.text;
import static com.lanberio.doctors.Harness.toasted;
import static com.lanberio.doctors.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.login.UpdatePwActivity;
import com.lanberio.doctors.activity.photo.ViewPagerActivity;
import com.lanberio.doctors.activity.we.AboutUsActivity;
import com.lanberio.doctors.activity.we.FeedBackActivity;
import com.lanberio.doctors.activity.we.JoinActivity;
import com.lanberio.doctors.activity.we.ManifestActivity;
import com.lanberio.doctors.activity.we.SetActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.server.HospitalServer;
import com.lanberio.doctors.utils.Urls;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks R.id.we_set on home tab 3 and returns the SetActivity that the click started; callers
     * run Harness.logIn or Harness.start first.
     */
    private static SetActivity settings() {
        return open(home(3), R.id.we_set, SetActivity.class).get();
    }

    @Test
    public void versionShownAndUpToDateReported() {
        Harness.logIn();
        SetActivity set = settings();
        assertEquals("V1.0", text(set, R.id.version));
        // With the server's own version code in place, the click must report the app as current;
        // the next line asserts the exact version label shown beforehand.
        set.findViewById(R.id.version_layout).performClick();
        assertTrue(Harness.await(() -> toasted("当前已是最新版")));
        // The null check proves that no update dialog was opened alongside the toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationSwitchIsKept() {
        Harness.start();
        // The state written through this screen is read back from a second SetActivity built by
        // settings(), so it has to be kept outside the activity instance.
        SwitchButton on = (SwitchButton) settings().findViewById(R.id.set_switchbutton);
        assertTrue(on.isChecked());
        on.setChecked(false);
        assertFalse(((SwitchButton) settings().findViewById(R.id.set_switchbutton)).isChecked());
        // Puts the switch back to on, the state the first assertion expects.
        on.setChecked(true);
    }

    @Test
    public void newerServerVersionPrompts() {
        Harness.logIn();
        SetActivity set = settings();
        // versionCode returns the previous value; the finally block restores it even when the
        // await fails, so later clicks compare against the original code.
        int old = HospitalServer.versionCode(2);
        try {
            set.findViewById(R.id.version_layout).performClick();
            assertTrue(Harness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        } finally {
            HospitalServer.versionCode(old);
        }
        // The dialog is read after the restore; ShadowAlertDialog still holds the one shown during
        // the click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("发现新版本"));
        assertFalse(toasted("当前已是最新版"));
    }

    @Test
    public void changePasswordThenLogoutShowsLoggedOutMeTab() {
        Harness.logIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(home.get(), 3);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.login_layout).getVisibility());
        SetActivity set = open(home.get(), R.id.we_set, SetActivity.class).get();
        set.findViewById(R.id.set_uppassword).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the later
        // null check on the second screen sees only what that screen starts.
        assertEquals(UpdatePwActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // The same button that logs out must also finish the screen and clear both the login flag
        // and the doctor info.
        set.findViewById(R.id.set_cancellation).performClick();
        assertTrue(set.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        assertNull(AppContext.getInstance().getDoctorInfo());
        // Pausing and resuming the home screen makes it show the logged-out layout without being
        // rebuilt.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.unlogin_layout).getVisibility());

        SetActivity again = open(home.get(), R.id.we_set, SetActivity.class).get();
        // Once logged out, the button reads as a login button, and the password entry shows a
        // toast instead of starting UpdatePwActivity.
        assertEquals("登录", text(again, R.id.set_cancellation));
        again.findViewById(R.id.set_uppassword).performClick();
        assertTrue(toasted("您还没有登录，请登录"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void feedbackReachesServer() {
        Harness.logIn();
        FeedBackActivity back = open(settings(), R.id.set_feedback, FeedBackActivity.class).get();
        type(back, R.id.feed_back, "挂号页面加载慢");
        back.findViewById(R.id.feedback_ok).performClick();
        // The toast and the finish both follow the server's reply, so they are awaited together.
        assertTrue(Harness.await(() -> toasted("感谢您的反馈") && back.isFinishing()));
    }

    @Test
    public void emptyFeedbackRefused() {
        Harness.logIn();
        FeedBackActivity back = open(settings(), R.id.set_feedback, FeedBackActivity.class).get();
        back.findViewById(R.id.feedback_ok).performClick();
        // No await here: empty input is rejected before any request, with one message for empty
        // text and a different one for whitespace only.
        assertTrue(toasted("请输入您的建议"));
        type(back, R.id.feed_back, "   ");
        back.findViewById(R.id.feedback_ok).performClick();
        assertTrue(toasted("请输入反馈信息"));
        assertFalse(back.isFinishing());
    }

    /**
     * Uses Harness.start rather than logIn, because the join screen is reached without a login; it
     * fills three fields, submits, and returns without waiting for the reply.
     */
    private static JoinActivity join(String name, String hospital, String phone) {
        Harness.start();
        JoinActivity join = open(home(3), R.id.we_join, JoinActivity.class).get();
        type(join, R.id.join_name, name);
        type(join, R.id.join_hospital, hospital);
        type(join, R.id.join_phone, phone);
        join.findViewById(R.id.join_add).performClick();
        return join;
    }

    @Test
    public void joinReachesServer() {
        JoinActivity join = join("李医生", "城东社区医院", "13900001111");
        assertTrue(Harness.await(() -> toasted("申请加盟请求已经提交上去，请耐心等待") && join.isFinishing()));
    }

    @Test
    public void joinWithEmptyFieldsRefusedByServer() {
        // A blank hospital and an empty phone number get past the form without a toast and reach
        // the server; Harness.awaitRequest waits for that reply, after which the screen is still
        // open and no toast was shown at all.
        JoinActivity join = join("李医生", " ", "");
        Harness.awaitRequest();
        assertFalse(join.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutAndStatementShowServerArticles() {
        Harness.logIn();
        SetActivity set = settings();
        // Both articles are fetched after their screens open, so each text view is polled until
        // the expected sentence appears.
        TextView about = (TextView) open(set, R.id.set_aboutus, AboutUsActivity.class).get().findViewById(R.id.content);
        assertTrue(Harness.await(() -> about.getText().toString().contains("为医生提供排班、接诊、开方与在线咨询服务")));
        TextView statement = (TextView) open(set, R.id.set_statement, ManifestActivity.class).get().findViewById(R.id.manifest);
        assertTrue(Harness.await(() -> statement.getText().toString().contains("未经患者同意不得向第三方披露")));
    }

    /**
     * Starts ViewPagerActivity through its static onShow from a bare Activity, then follows the
     * started intent; position is the page it should open on.
     */
    private static ViewPager pager(int position, String... photos) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerActivity.onShow(from, new ArrayList<>(Arrays.asList(photos)), position);
        return (ViewPager) next(from, ViewPagerActivity.class).get().findViewById(R.id.view_pager);
    }

    @Test
    public void photoPagerOpensOnGivenPage() {
        Harness.start();
        String file = Urls.BASICURL + "/files/";
        ViewPager pager = pager(2, file + "head.png", file + "qrcode.png", file + "head.png");
        // Three URLs with position 2 open on the last page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // A list holding camera_default next to one URL gives a pager with one page, so that entry
        // gets no page.
        assertEquals(1, pager(0, file + "head.png", "camera_default").getAdapter().getCount());
    }
}
