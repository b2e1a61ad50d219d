/*
 * Drives the message feature under Robolectric: a broadcast carrying title, content and key goes
 * to the application, and the tests then check the red dot on the home tab, the rows of
 * MessageActivity, the detail screen and the Message object that CacheManager stores. Each test
 * first sets up a session through Harness, logged in or not. The helpers are used in order:
 * receive delivers a message, openFromHome opens the list from the home tab's right image, and
 * list reads its ListView. Harness.idle runs pending work between steps so views show the new
 * state.
 */
package com.lanberio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.activity.message.MessageActivity;
import com.lanberio.doctors.activity.message.MessageDetaileActivity;
import com.lanberio.doctors.broadcast.RLBroadcastReceiver;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.CacheManager;
import com.lanberio.doctors.models.Doctor;
import com.lanberio.doctors.models.Message;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Incoming messages through RLBroadcastReceiver, the home dot, the list, read marks, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Sends RLBroadcastReceiver.MESSAGE_ACTION with title, content and key extras, then idles so
     * the delivery has been handled before any assertion.
     */
    private static void receive(String title, String content, String key) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RLBroadcastReceiver.MESSAGE_ACTION)
                .putExtra("title", title).putExtra("content", content).putExtra("key", key));
        Harness.idle();
    }

    private static ListView list(Activity messages) {
        return (ListView) messages.findViewById(R.id.message_list);
    }

    /**
     * Builds a fresh HomeActivity on tab 0, clicks the right image in the fragment tagged
     * homefragment and returns the MessageActivity that click started; each call makes a new home
     * screen.
     */
    private static MessageActivity openFromHome() {
        HomeActivity home = Harness.home(0);
        View homeTab = home.getSupportFragmentManager().findFragmentByTag("homefragment").getView();
        homeTab.findViewById(R.id.right_img).performClick();
        return Harness.next(home, MessageActivity.class).get();
    }

    @Test
    public void incomingMessageIsListedAndLightsTheHomeDot() {
        Harness.logIn();
        HomeActivity home = Harness.home(0);
        View dot = home.getSupportFragmentManager().findFragmentByTag("homefragment").getView()
                .findViewById(R.id.red_point);
        // The dot starts hidden and must turn visible from the broadcast alone, with no navigation
        // in between.
        assertEquals(View.GONE, dot.getVisibility());
        receive("挂号提醒", "李华预约了明天上午", "1");
        assertEquals(View.VISIBLE, dot.getVisibility());
        MessageActivity messages = openFromHome();
        Harness.idle();
        ListView list = list(messages);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("挂号提醒", ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getText().toString());
        // A visible isRead view marks the row as unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.isRead).getVisibility());
    }

    @Test
    public void openingAMessageMarksItReadAndShowsIt() {
        Harness.logIn();
        receive("咨询提醒", "王芳提了一个新问题", "2");
        MessageActivity messages = openFromHome();
        Harness.idle();
        ListView list = list(messages);
        // Clicks the first row, passing position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageDetaileActivity detail = Harness.next(messages, MessageDetaileActivity.class).get();
        assertEquals("咨询提醒", Harness.text(detail, R.id.title_text));
        assertEquals("王芳提了一个新问题", Harness.text(detail, R.id.content));
        // LocalDate.toString gives yyyy-MM-dd, so the shown time must begin with today's date in
        // that form.
        assertTrue(Harness.text(detail, R.id.time).startsWith(LocalDate.now().toString()));
        // Idles after the detail screen opens so the list row is redrawn before its unread marker
        // is checked.
        Harness.idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.isRead).getVisibility());
        // Both the unread counter and the entry's isRead flag must be updated in the stored copy,
        // and a new home screen must show no dot.
        Message cached = (Message) CacheManager.readObject("1");
        assertEquals(0, cached.getUnreadsize());
        assertEquals(1, cached.getMessage().get(0).getIsRead());
        HomeActivity home = Harness.home(0);
        assertEquals(View.GONE, home.getSupportFragmentManager().findFragmentByTag("homefragment").getView()
                .findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void swipeMenuDeletesALoggedOutMessage() {
        Harness.start();
        receive("系统通知", "今晚系统维护", "3");
        // The test expects the stored entry's key to be 7, not the 3 the broadcast carried.
        Message cached = (Message) CacheManager.readObject("");
        assertEquals("7", cached.getMessage().get(0).getKey());
        MessageActivity messages = openFromHome();
        Harness.idle();
        ListView list = list(messages);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Swipes the first row leftwards from 10 px inside the list's right edge: the pointer
        // moves 150 px, then to 300 px left of the start, over 150 ms, then lifts, so the row's
        // swipe menu opens.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 300, y, 0));
        ArrayList<View> delete = new ArrayList<>();
        // Exactly one view in the row must carry the delete text; clicking it removes the row from
        // the adapter, empties the cached list and leaves the unread count at 0.
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, delete.size());
        delete.get(0).performClick();
        assertEquals(0, list.getAdapter().getCount());
        cached = (Message) CacheManager.readObject("");
        assertEquals(0, cached.getMessage().size());
        assertEquals(0, cached.getUnreadsize());
    }

    @Test
    public void manyMessagesWithEqualTimesAreListed() {
        Harness.start();
        Message cached = new Message();
        cached.setMessage(new ArrayList<Message.MessageEntity>());
        // Builds 32 entries whose times alternate between 1000 and 1001 (i % 2), so 16 entries
        // share each value; a count of 32 shows none are dropped or merged because of equal times.
        for (int i = 0; i < 32; i++) {
            Message.MessageEntity entity = new Message.MessageEntity();
            entity.setTitle("系统通知");
            entity.setContent("通知" + i);
            entity.setKey("7");
            entity.setTime(1000 + i % 2);
            cached.getMessage().add(entity);
        }
        CacheManager.saveObject(cached, "");
        assertEquals(32, list(openFromHome()).getAdapter().getCount());
    }

    @Test
    public void aDoctorsMessagesStayWithThatDoctor() {
        Harness.logIn();
        receive("挂号提醒", "赵强预约了后天下午", "1");
        // After logout the list is empty, and a second doctor with id 2 sees none either, so a
        // message received under one login stays with that login.
        AppContext.getInstance().logutUser();
        assertEquals(0, list(openFromHome()).getAdapter().getCount());
        Doctor other = new Doctor();
        other.setId(2);
        other.setUsername("doctor2");
        AppContext.getInstance().initLoginInfo(other);
        assertEquals(0, list(openFromHome()).getAdapter().getCount());
    }
}
