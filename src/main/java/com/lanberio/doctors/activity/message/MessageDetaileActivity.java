/*
 * Displays one message that arrives as a serializable extra. onShow stores it under KEY and
 * onCreate unpacks it. Its title becomes the action bar title, and its contents fill the time,
 * content and icon views.
 */
package com.lanberio.doctors.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.models.Message;
import com.lanberio.doctors.utils.DateTools;

/**
 * 消息详情Activity
 */
public class MessageDetaileActivity extends BaseActivityManager {

    private static final String KEY = "key";
    private Message.MessageEntity messageEntity;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.content)
    TextView content;

    private String title = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detial);
        ButterKnife.bind(this);
        // This must run before initView, because the action bar title comes from the extra read
        // here.
        getIntentData();
        initView();
        updateView();
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView(title);
    }


    public static void onShow(Activity activity, Message.MessageEntity messageEntity) {
        Intent intent = new Intent(activity, MessageDetaileActivity.class);
        intent.putExtra(KEY, messageEntity);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        // This expects the extras to be present and to hold a MessageEntity under KEY, as onShow
        // puts them.
        messageEntity = (Message.MessageEntity) getIntent().getExtras().getSerializable(KEY);
        title = messageEntity.getTitle();
    }

    private void updateView() {

        time.setText(DateTools.getDateTime(messageEntity.getTime()));
        content.setText(messageEntity.getContent());

        // The entry's key selects the icon: "1" and "3" share one drawable, "2" has its own, and
        // any other value falls back to the system icon.
        String key = messageEntity.getKey();

        if (key.equals("1") || key.equals("3")) {
            pic.setImageResource(R.drawable.resiger_news);

        } else if (key.equals("2")) {
            pic.setImageResource(R.drawable.consultation_news);

        } else {//系统
            pic.setImageResource(R.drawable.system_news);
        }
    }
}
