package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.managers.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static LoginActivity tryLogin(Intent intent, String username, String password) {
        LoginActivity login = (intent == null ? Robolectric.buildActivity(LoginActivity.class)
                : Robolectric.buildActivity(LoginActivity.class, intent)).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        Harness.await(() -> AppContext.getInstance().getDoctorInfo() != null
                || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void loginFromHomeStoresDoctorAndProfileAndOpensTheScreenItCameFor() {
        Harness.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        ((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, 0, 0);
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(1, toLogin.getIntExtra("type", 0));

        LoginActivity login = tryLogin(toLogin, "doctor1", "123456");
        AppContext app = AppContext.getInstance();
        assertEquals("doctor1", app.getLoginUserInfo().getUsername());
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
        LoginActivity login = tryLogin(null, "doctor1", "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppContext.getInstance().getLoginUserInfo());
        assertNull(AppContext.getInstance().getDoctorInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordButtonShowsTheServersHint() {
        Harness.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_foundpw_btn).performClick();
        assertTrue(Harness.await(() -> popup() != null && popup().isShowing()));
        String hint = ((TextView) popup().getContentView().findViewById(R.id.title)).getText().toString();
        assertTrue(hint, hint.startsWith("忘记密码时，可在“忘记密码”页用账号和绑定的手机号找回"));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
