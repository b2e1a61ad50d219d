/*
 * Walks through the registration screen: after a click the code button disables itself and counts
 * down, then returns to its first label once the count ends, and submit opens the password screen
 * only when the agreement box is checked.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanberio.doctors.activity.login.RegisterActivity;
import com.lanberio.doctors.activity.login.RegisterSubmitActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void codeButtonCountsDownAndSubmitNeedsTheAgreement() {
        Harness.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.onShow(from);
        RegisterActivity reg = Harness.next(from, RegisterActivity.class).get();

        TextView getCode = (TextView) reg.findViewById(R.id.register_getcode);
        getCode.performClick();
        // Two seconds after the click the label must show a two-digit count starting with 5, that
        // is 50 to 59 seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("5\\d秒后重新获取"));
        // Sixty more seconds run past the end of the count, so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // With the agreement unchecked, submit starts nothing.
        reg.findViewById(R.id.register_submit).performClick();
        assertNull(shadowOf(reg).getNextStartedActivity());
        ((CheckBox) reg.findViewById(R.id.register_check)).setChecked(true);
        RegisterSubmitActivity submit = Harness.open(reg, R.id.register_submit, RegisterSubmitActivity.class).get();
        assertEquals("设置密码", Harness.text(submit, R.id.title_text));
    }
}
