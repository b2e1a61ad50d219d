package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TabHost;

import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.login.LoginActivity;
import com.lanberio.doctors.activity.work.AddpatientActivity;
import com.lanberio.doctors.activity.work.FastPlusActivity;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.models.Doctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The launcher screen on its first tab (a real TabHost selects it in addTab; Robolectric's does not). */
    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Intent tapGrid(HomeActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.home_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridOpensVisitScreensAndWorkTabWhenLoggedIn() {
        Harness.logIn();
        HomeActivity home = home();
        assertEquals(FastPlusActivity.class.getName(), tapGrid(home, 0).getComponent().getClassName());
        assertEquals(AddpatientActivity.class.getName(), tapGrid(home, 1).getComponent().getClassName());
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        assertNull(tapGrid(home, 3));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, pager.getCurrentItem());
        tabs.setCurrentTab(0);
        assertNull(tapGrid(home, 2));
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void gridSendsToLoginWhenLoggedOut() {
        Harness.start();
        HomeActivity home = home();
        for (int position = 0; position < 2; position++) {
            Intent login = tapGrid(home, position);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(position + 1, login.getIntExtra("type", 0));
        }
    }

    @Test
    public void startWithStalePasswordLogsOut() {
        Harness.logIn();
        Doctor stored = AppContext.getInstance().getLoginUserInfo();
        stored.setPassword("654321");
        AppContext.getInstance().initLoginInfo(stored);
        home();
        assertTrue(Harness.await(() -> !AppContext.getInstance().isLogin()));
    }

    @Test
    public void networkChangeChecksVersionOncePerDay() {
        Harness.start();
        HomeActivity home = home();
        assertEquals(0, SharedPrefenceOperat.getUpdateHintTime(home));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Harness.await(() -> SharedPrefenceOperat.getUpdateHintTime(home) > 0));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
