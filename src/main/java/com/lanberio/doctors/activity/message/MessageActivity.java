/*
 * Shows cached notification messages in a list whose items can be swiped to reveal a menu. On
 * create it binds views, builds the adapter with a listener that toggles the empty-state image,
 * and registers a receiver whose broadcasts reload the list. The list is also reloaded from cache
 * on each resume. Each reload combines one cached entry read without a user id and, when someone
 * is logged in, a second entry stored under that user's id. Finishing opens the home screen.
 */
package com.lanberio.doctors.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.activity.home.HomeActivity;
import com.lanberio.doctors.broadcast.MsgReceiver;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.CacheManager;
import com.lanberio.doctors.models.Message;
import com.lanberio.doctors.models.Messages;
import com.lanberio.doctors.views.adapter.message.MessageAdapter;

public class MessageActivity extends BaseActivityManager {

    @Bind(R.id.message_list)
    SwipeMenuListView messageList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    MessageAdapter messageAdapter;

    private MsgReceiver msgReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before initView, which uses messageList and nodataImg.
        ButterKnife.bind(this);
        initView();
        // The receiver is created before registration because onRegisterReceiver passes
        // msgReceiver to registerReceiver.
        initMsgReceiver();
        onRegisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate so the receiver does not stay attached after
        // the activity is gone.
        mContext.unregisterReceiver(msgReceiver);
    }

    /**
     * 注册广播
     */
    private void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lanberio.doctor.broadcast.RLBroadcastReceiver.action");
        mContext.registerReceiver(msgReceiver, intentFilter);
    }

    private void initMsgReceiver() {
        msgReceiver = new MsgReceiver() {
            @Override
            public void onReceive(Intent intent, int type) {
                setData();
            }
        };
    }


    @Override
    public void initView() {
        initActionBarView("消息");
        messageAdapter = new MessageAdapter(mContext, messageList, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });

        messageList.setAdapter(messageAdapter);
        // The swipe menu items come from the adapter's creator, and only left swipes open them.
        messageList.setMenuCreator(messageAdapter.getMenuCreator());// 设置创建器
        messageList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    private void setData() {
        Messages messages = getMessageCaCheData();
        messageAdapter.setData(messages);

    }

    /**
     * 读取缓存中未登录与已登录用户的消息
     *
     * @return
     */
    private Messages getMessageCaCheData() {
        Messages messages = new Messages();

        Message messageUnLogin = (Message) CacheManager.readObject("");
        Message messageLogin = null;
        // The per-user entry is read only when a login user exists, using that user's id converted
        // to a string as the cache key.
        if (AppContext.getInstance().getLoginUserInfo() != null) {
            messageLogin = (Message) CacheManager.readObject(String.valueOf(AppContext.getInstance().getLoginUserInfo().getId()));
        }
        // When both entries are missing, the freshly constructed Messages is returned with nothing
        // set.
        if (messageLogin != null || messageUnLogin != null) {

            if (messageLogin == null && messageUnLogin != null) {
                messages.setMessageUnLogin(messageUnLogin);
            } else if (messageLogin != null && messageUnLogin == null) {
                messages.setMessageLogin(messageLogin);
            } else {
                // The unread count is set only in this branch, where both entries exist, as their
                // sum; for example, 2 unread in the logged-in entry and 3 in the other gives 5.
                messages.setUnreadsize(messageLogin.getUnreadsize() + messageUnLogin.getUnreadsize());
                messages.setMessageUnLogin(messageUnLogin);
                messages.setMessageLogin(messageLogin);
            }
        }

        return messages;

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After the base finish logic runs, the home screen is opened with true and no extra data.
        HomeActivity.onShow(this, true, null);

    }
}
