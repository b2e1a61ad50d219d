/*
 * Base for screens that react to the new-message broadcast: it cuts the system callback down to
 * the Intent plus its int "type" extra, and subclasses implement that two-argument handler.
 */
package com.lanberio.doctors.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新消息广播（action：com.lanberio.doctor.broadcast.RLBroadcastReceiver.action），
 * 把广播连同消息类型（extra "type"，没有时为0）交给onReceive(Intent, int)
 */
public abstract class MsgReceiver extends BroadcastReceiver {

    public MsgReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceive(intent, intent.getIntExtra("type", 0));
    }

    /**
     * 收到新消息
     * @param intent 广播
     * @param type 消息类型
     */
    public abstract void onReceive(Intent intent, int type);
}
