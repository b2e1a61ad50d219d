package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanberio.doctors.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheFourTabs() {
        Harness.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.lanberio.doctors");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        TextView title = (TextView) home.findViewById(R.id.title_text);
        String[] titles = {"首页", "工作", "挂号排班", "我"};
        for (int i = 0; i < titles.length; i++) {
            tabs.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
