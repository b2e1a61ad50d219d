package com.lanberio.doctors.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.CacheManager;
import com.lanberio.doctors.models.Message;

import java.util.ArrayList;

/**
 * 消息接收: takes an incoming message (extras "title", "content", "key"), keeps it unread in the
 * cached Message of the logged-in doctor, or under "" when nobody is logged in, and tells the open
 * screens (HomeActivity, MessageActivity) with the ACTION broadcast.
 */
public class RLBroadcastReceiver extends BroadcastReceiver {

    public static final String MESSAGE_ACTION = "com.lanberio.doctor.broadcast.RLBroadcastReceiver.message";
    public static final String ACTION = "com.lanberio.doctor.broadcast.RLBroadcastReceiver.action";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        String file = "";
        // Key "7" always goes to the "" file, even when someone is logged in; any other key goes
        // to the file named by the logged-in user's id.
        if (AppContext.getInstance().isLogin() && !"7".equals(key)) {
            file = String.valueOf(AppContext.getInstance().getLoginUserInfo().getId());
        } else {
            // MessageAdapter finds the entries of the "" set by the key "7".
            key = "7";
        }
        Message.MessageEntity messageEntity = new Message.MessageEntity();
        messageEntity.setTitle(intent.getStringExtra("title"));
        messageEntity.setContent(intent.getStringExtra("content"));
        messageEntity.setKey(key);
        messageEntity.setTime(System.currentTimeMillis());
        messageEntity.setIsRead(0);

        // Nothing cached yet starts an empty Message; each broadcast appends one unread entry and
        // raises the count by one.
        Message message = (Message) CacheManager.readObject(file);
        if (message == null) {
            message = new Message();
            message.setMessage(new ArrayList<Message.MessageEntity>());
        }
        message.getMessage().add(messageEntity);
        message.setUnreadsize(message.getUnreadsize() + 1);
        CacheManager.saveObject(message, file);

        // Sent after saving, so receivers that read the cache again see the new message.
        context.sendBroadcast(new Intent(ACTION));
    }
}
