package com.lanberio.doctors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.server.HospitalServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the jobs' tests share: the server stand-in, waiting on Volley's replies, the seed login. */
public final class Harness {
    private Harness() {
    }

    /** Starts the server stand-in once per JVM and leaves the app logged out. */
    public static void start() {
        HospitalServer.start();
        AppContext.getInstance().logutUser();
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Logs the seed doctor in through LoginActivity, as a user would. */
    public static void logIn() {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("doctor1");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        assertTrue(await(() -> AppContext.getInstance().getDoctorInfo() != null));
    }
}
