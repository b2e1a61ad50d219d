/*
 * Drives LoginActivity against HospitalServer through Harness. A good login stores the credentials
 * and profile, shows a toast and forwards to the screen the user came for. A wrong password stores
 * nothing and opens nothing. The forgot-password button shows the server's hint in a popup.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.managers.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFromHomeStoresDoctorAndProfileAndOpensTheScreenItCameFor() {
        Harness.start();
        Intent toLogin = Harness.tapGrid(Harness.home(0), 0);
        // Tapping grid item 0 while logged out leads to login with type 1, which the success path
        // turns into FastPlusActivity.
        assertEquals(1, toLogin.getIntExtra("type", 0));

        // The login intent is passed on so LoginActivity sees that type.
        LoginActivity login = Harness.tryLogin(toLogin, "doctor1", "123456");
        AppContext app = AppContext.getInstance();
        assertEquals("doctor1", app.getLoginUserInfo().getUsername());
        assertEquals("123456", app.getLoginUserInfo().getPassword());
        assertEquals("101", app.getDoctorInfo().getId());
        assertEquals("张明", app.getDoctorInfo().getName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FastPlusActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordToastsAndStoresNothing() {
        Harness.start();
        LoginActivity login = Harness.tryLogin(null, "doctor1", "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Harness.start logged out first, so any stored value here would have come from this
        // failed attempt.
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertNull(AppContext.getInstance().getDoctorInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordButtonShowsTheServersHint() {
        Harness.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_foundpw_btn).performClick();
        // The hint arrives by a request, so the popup is awaited rather than read at once.
        assertTrue(Harness.await(() -> Harness.popup() != null && Harness.popup().isShowing()));
        String hint = ((TextView) Harness.popup().getContentView().findViewById(R.id.title)).getText().toString();
        // The hint itself is the failure message, and only its opening is fixed.
        assertTrue(hint, hint.startsWith("忘记密码时，可在“忘记密码”页用账号和绑定的手机号找回"));
    }
}
