/*
 * Robolectric tests of the launcher screen: which grid items open screens or switch tabs when
 * logged in, that a stored password the server rejects ends in logout at start, and that a
 * connectivity broadcast records a version-check time without showing a dialog.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.models.Doctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void gridOpensVisitScreensAndWorkTabWhenLoggedIn() {
        Harness.logIn();
        HomeActivity home = Harness.home(0);
        assertEquals(FastPlusActivity.class.getName(), Harness.tapGrid(home, 0).getComponent().getClassName());
        assertEquals(AddpatientActivity.class.getName(), Harness.tapGrid(home, 1).getComponent().getClassName());
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Item 3 starts no activity; instead it moves to tab 1 and the pager's page 1.
        assertNull(Harness.tapGrid(home, 3));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, pager.getCurrentItem());
        tabs.setCurrentTab(0);
        // Item 2 also lands on tab 1 but on page 0, so the two items differ only in the pager
        // page.
        assertNull(Harness.tapGrid(home, 2));
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void startWithStalePasswordLogsOut() {
        Harness.logIn();
        Doctor stored = AppContext.getInstance().getLoginUserInfo();
        stored.setPassword("654321");
        // Only the stored credentials change; the seed account still expects 123456, so the home
        // screen's start has to log out.
        AppContext.getInstance().initLoginInfo(stored);
        Harness.home(0);
        assertTrue(Harness.await(() -> !AppContext.getInstance().isLogin()));
    }

    @Test
    public void networkChangeChecksVersionOncePerDay() {
        Harness.start();
        HomeActivity home = Harness.home(0);
        // 0 is the stored time before any check has run.
        assertEquals(0, SharedPrefenceOperat.getUpdateHintTime(home));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Harness.await(() -> SharedPrefenceOperat.getUpdateHintTime(home) > 0));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
