/*
 * Finds the launcher activity through the package manager, so the class comes from the manifest
 * and is not named here. It builds that activity with the launch intent and then selects each of
 * the four tabs in turn. After each switch it checks the shared title bar text, and checks that
 * the bar is hidden only on tab 0.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the manifest's launcher activity comes up with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheFourTabs() throws Exception {
        Harness.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanberio.doctors");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        View bar = home.findViewById(R.id.title);
        TextView title = (TextView) bar.findViewById(R.id.title_text);
        String[] titles = {"首页", "工作", "挂号排班", "我"};
        for (int i = 0; i < titles.length; i++) {
            tabs.setCurrentTab(i);
            // Runs the main-looper work posted by the tab change before the title is read.
            Harness.idle();
            assertEquals(titles[i], title.getText().toString());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, bar.getVisibility());
        }
    }
}
