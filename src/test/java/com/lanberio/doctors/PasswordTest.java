/*
 * Covers resetting a forgotten password with an SMS code and changing it from settings, checking
 * each outcome by a toast and by whether a real login then succeeds. Every test leaves the
 * password as abc123, and the @After method logs in with it and changes it back to 123456, so a
 * test that ends with another password makes the teardown fail. The helpers fill screens with
 * Harness.type and press buttons; logsIn calls Harness.start before each login attempt and judges
 * success by AppContext holding doctor info.
 */
package com.lanberio.doctors;

import static com.lanberio.doctors.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanberio.doctors.activity.login.FoundActivity;
import com.lanberio.doctors.activity.login.ForgetPdActivity;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.login.UpdatePwActivity;
import com.lanberio.doctors.activity.we.SetActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.server.HospitalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String PHONE = "13800138000";

    /**
     * Clears recorded toasts first so a toast with the same text from an earlier step cannot
     * satisfy the wait; returns whether the toast appeared.
     */
    private static boolean clickAndToast(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return Harness.await(() -> Harness.toasted(toast));
    }

    /**
     * A refused login leaves getDoctorInfo null, so this returns false.
     */
    private static boolean logsIn(String password) {
        Harness.start();
        Harness.tryLogin(null, "doctor1", password);
        return AppContext.getInstance().getDoctorInfo() != null;
    }

    /**
     * Both fields get the same password, and the success toast is asserted here, so callers
     * receive a screen that has already accepted it.
     */
    private static FoundActivity setPassword(Intent toFound, String password) {
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, toFound).setup().get();
        type(found, R.id.found_nane, password);
        type(found, R.id.found_password, password);
        assertTrue(clickAndToast(found, R.id.found_check, "修改成功"));
        return found;
    }

    /**
     * Types the same new password into both fields but does not press check, leaving the click and
     * the expected toast to the caller.
     */
    private static UpdatePwActivity changePassword(String old, String password) {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        UpdatePwActivity update = Harness.open(set, R.id.set_uppassword, UpdatePwActivity.class).get();
        type(update, R.id.old_password, old);
        type(update, R.id.new_pw_one, password);
        type(update, R.id.new_pw_two, password);
        return update;
    }

    @After
    public void putTheSeedPasswordBack() {
        assertTrue(logsIn("abc123"));
        assertTrue(clickAndToast(changePassword("abc123", "123456"), R.id.check, "修改成功"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() {
        Harness.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ForgetPdActivity.onShow(from);
        ForgetPdActivity forget = Harness.next(from, ForgetPdActivity.class).get();
        TextView getCode = (TextView) forget.findViewById(R.id.forget_getcode);
        type(forget, R.id.forget_user, "doctor1");
        type(forget, R.id.forget_name, PHONE);
        // The get-code button turns on only once user and phone match; another phone must raise
        // the mismatch toast and turn it off, and a typed code cannot enable submit while the
        // phone is wrong.
        assertTrue(Harness.await(getCode::isEnabled));
        type(forget, R.id.forget_name, "13900139000");
        assertTrue(Harness.await(() -> Harness.toasted("账号或绑定手机号不正确")));
        assertFalse(getCode.isEnabled());
        type(forget, R.id.forget_code, "123456");
        assertFalse(forget.findViewById(R.id.forget_submit).isEnabled());
        type(forget, R.id.forget_name, PHONE);
        assertTrue(Harness.await(getCode::isEnabled));

        // Clears the system property named after this phone before asking for a code, then waits
        // until HospitalServer records an SMS for it.
        System.clearProperty("doctors.sms." + PHONE);
        getCode.performClick();
        assertTrue(Harness.await(() -> HospitalServer.lastSms(PHONE) != null));
        String code = HospitalServer.lastSms(PHONE);
        // Chooses a code sure to differ from the real one: if the code sent is 000000 it types
        // 111111, otherwise 000000. That wrong code must give the error toast and start nothing.
        type(forget, R.id.forget_code, code.equals("000000") ? "111111" : "000000");
        assertTrue(clickAndToast(forget, R.id.forget_submit, "验证码错误"));
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.forget_code, code);
        forget.findViewById(R.id.forget_submit).performClick();
        assertTrue(Harness.await(() -> shadowOf(forget).peekNextStartedActivity() != null));

        // The reset screen is built from the Intent that submit started; it then returns to
        // LoginActivity, the new password logs in and the old one is refused with the
        // wrong-credentials toast.
        FoundActivity found = setPassword(shadowOf(forget).getNextStartedActivity(), "abc123");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logsIn("abc123"));
        assertFalse(logsIn("123456"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndChangesWithTheRightOne() {
        Harness.logIn();
        UpdatePwActivity update = changePassword("000000", "abc123");
        // A wrong old password is refused, the same user stays logged in and the seed password
        // still works.
        assertTrue(clickAndToast(update, R.id.check, "密码错误"));
        assertEquals("doctor1", AppContext.getInstance().getLoginUserInfo().getUsername());
        assertTrue(logsIn("123456"));

        // Retries on the still-open screen with the right old password; success clears both login
        // records, logging the user out.
        type(update, R.id.old_password, "123456");
        assertTrue(clickAndToast(update, R.id.check, "修改成功"));
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertNull(AppContext.getInstance().getDoctorInfo());
        assertTrue(logsIn("abc123"));
    }
}
