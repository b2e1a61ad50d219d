/*
 * Shows messages from two sets, one kept while logged out and one for the logged-in user, as a
 * single list sorted by time with swipe-to-delete. setData rebuilds the flat list from both
 * Message objects and tells the OnDataShowListener whether the list is empty. The swipe delete
 * handler and the row click handler then change both the flat list and the Message that owns the
 * entry, adjust that set's unread count, and save that set through CacheManager. Entries whose key
 * is "7" are handled as members of the logged-out set, and all other keys as members of the
 * logged-in set. The constructor installs both handlers on the list view, and getMenuCreator
 * supplies the delete menu the list view needs.
 */
package com.lanberio.doctors.views.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.message.MessageDetaileActivity;
import com.lanberio.doctors.lisenter.OnDataShowListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.CacheManager;
import com.lanberio.doctors.models.Message;
import com.lanberio.doctors.models.Messages;
import com.lanberio.doctors.utils.DateTools;
import com.lanberio.doctors.utils.PxDpTool;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Logged-in set, saved under the user's id by updateLoginCaChe.
     */
    private Message messageLogin;
    /**
     * Logged-out set, saved by updateUnLoginCaChe under the empty file name.
     */
    private Message messageUnLogin;

    /**
     * Flat list the rows show, built in setData from both sets. List view positions index straight
     * into it.
     */
    private List<Message.MessageEntity> messageEntitys;
    private Context context;


    /**
     * The two listeners are field initializers, so they already exist when this body hands them to
     * the list view.
     */
    public MessageAdapter(Context context, SwipeMenuListView listview, OnDataShowListener onDataShowListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onDataShowListener = onDataShowListener;
        this.messageEntitys = new ArrayList<>();
        listview.setOnMenuItemClickListener(onMenuItemClickListener);
        listview.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Writes messageLogin under the current user's id. When no one is logged in it writes under
     * the same empty name that updateUnLoginCaChe uses for the other set.
     */
    private void updateLoginCaChe() {
        String file = "";
        if (AppContext.getInstance().isLogin()) {
            file = String.valueOf(AppContext.getInstance().getLoginUserInfo().getId());
        }
        CacheManager.saveObject(messageLogin, file);
    }

    private void updateUnLoginCaChe() {
        CacheManager.saveObject(messageUnLogin, "");
    }

    /**
     * A null argument leaves everything unchanged. When both sets are null the list ends empty and
     * the listener is told to show the empty state. When both are present, logged-out entries go
     * in first, so they come before logged-in entries of equal time.
     */
    public void setData(Messages message) {
        if (message != null) {
            messageEntitys.clear();
            messageUnLogin = message.getMessageUnLogin();
            messageLogin = message.getMessageLogin();
            if (messageLogin == null && messageUnLogin != null) {
                messageEntitys.addAll(messageUnLogin.getMessage());
            } else if (messageLogin != null && messageUnLogin == null) {
                messageEntitys.addAll(messageLogin.getMessage());
            } else if (messageLogin != null && messageUnLogin != null) {
                messageEntitys.addAll(messageUnLogin.getMessage());
                messageEntitys.addAll(messageLogin.getMessage());
            }
            // It orders by time descending, so the newest is first; entries with equal times keep
            // their order.
            if (messageEntitys.size() > 1) {
                // The arguments are swapped, o2 before o1. For times 100 and 200 this gives
                // Long.compare(200, 100) = 1, which places 200 first.
                Collections.sort(messageEntitys, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return Long.compare(((Message.MessageEntity) o2).getTime(), ((Message.MessageEntity) o1).getTime());
                    }
                });
            }
            // onShow(false) reports rows to display, and onShow(true) reports an empty list.
            if (messageEntitys.size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
            notifyDataSetChanged();
        }
    }

    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            addRegisterMenu(menu);
        }
    };

    public SwipeMenuCreator getMenuCreator() {
        return creator;
    }

    /**
     * Builds the single swipe item, a red delete button whose width is 85dp converted to pixels
     * for the screen density.
     */
    private void addRegisterMenu(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(context.getApplicationContext());
        openItem.setBackground(R.drawable.button_red);
        openItem.setWidth(PxDpTool.dip2px(context, 85));
        openItem.setTitle("删除");
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    private OnDataShowListener onDataShowListener;

    public interface OnMarkerChangeLisenter {
        void onChange();
    }

    /**
     * Deletes the swiped row. The entry is taken from messageEntitys by position, so the list
     * view's rows must match this adapter's order.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            Message.MessageEntity messageEntity = messageEntitys.get(position);
            // Key "7" marks a logged-out entry. Any other key is removed from messageLogin, which
            // must then be non-null.
            if (messageEntity.getKey().equals("7")) {
                // remove matches by equals. When it removes nothing, the loop falls back to
                // dropping the first entry with the same time.
                boolean isdelete = messageUnLogin.getMessage().remove(messageEntity);
                if (!isdelete) {
                    for (int i = 0; i < messageUnLogin.getMessage().size(); i++) {
                        if (messageEntity.getTime() == messageUnLogin.getMessage().get(i).getTime()) {
                            messageUnLogin.getMessage().remove(i);
                            break;
                        }
                    }
                }
                // Only an unread entry lowers the stored unread count, so the count tracks the
                // unread entries that remain.
                if (messageEntity.getIsRead() == 0) {
                    messageUnLogin.setUnreadsize(messageUnLogin.getUnreadsize() - 1);//减去未读消息数
                }
                updateUnLoginCaChe();
            } else {
                boolean isdelete = messageLogin.getMessage().remove(messageEntity);
                if (!isdelete) {
                    for (int i = 0; i < messageLogin.getMessage().size(); i++) {
                        if (messageEntity.getTime() == messageLogin.getMessage().get(i).getTime()) {
                            messageLogin.getMessage().remove(i);
                            break;
                        }
                    }
                }
                if (messageEntity.getIsRead() == 0) {
                    messageLogin.setUnreadsize(messageLogin.getUnreadsize() - 1);//减去未读消息数
                }
                updateLoginCaChe();
            }
            // The flat list loses the row only after the owning set is updated and saved. The
            // empty state is raised only when the last row goes.
            messageEntitys.remove(position);
            if (messageEntitys.size() == 0) {
                onDataShowListener.onShow(true);
            }
            notifyDataSetChanged();
            return false;
        }
    };

    @Override
    public int getCount() {
        return messageEntitys == null ? 0 : messageEntitys.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Marks an unread row as read, writes that into its owning set, saves the set, then opens the
     * detail screen for the entry. The context must be an Activity for the cast at the end.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Message.MessageEntity messageEntity = messageEntitys.get(position);
            if (messageEntity.getIsRead() == 0) {
                if (messageEntity.getKey().equals("7")) {
                    messageEntity.setIsRead(1);
                    // The stored entry with the same time is replaced by this one and the unread
                    // count drops by one. If no time matches, the set and its count stay
                    // unchanged, but the cache is still saved.
                    for (int i = 0; i < messageUnLogin.getMessage().size(); i++) {
                        if (messageEntity.getTime() == messageUnLogin.getMessage().get(i).getTime()) {
                            messageUnLogin.getMessage().remove(i);
                            messageUnLogin.getMessage().add(i, messageEntity);
                            messageUnLogin.setUnreadsize(messageUnLogin.getUnreadsize() - 1);
                            break;
                        }
                    }
                    updateUnLoginCaChe();
                } else {
                    messageEntity.setIsRead(1);
                    // Same replacement for the logged-in set; messageLogin must be non-null for
                    // any key other than "7".
                    for (int i = 0; i < messageLogin.getMessage().size(); i++) {
                        if (messageEntity.getTime() == messageLogin.getMessage().get(i).getTime()) {
                            messageLogin.getMessage().remove(i);
                            messageLogin.getMessage().add(i, messageEntity);
                            messageLogin.setUnreadsize(messageLogin.getUnreadsize() - 1);
                            break;
                        }
                    }
                    updateLoginCaChe();
                }
            }
            // The entry goes back at its own position. notifyDataSetChanged redraws the rows so
            // the unread marker is hidden.
            messageEntitys.remove(position);
            messageEntitys.add(position, messageEntity);
            notifyDataSetChanged();
            MessageDetaileActivity.onShow((Activity) context, messageEntity);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder kept in the tag
        // saves the view lookups on reuse. Because rows are reused, each field below is set on
        // every pass.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_message_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message.MessageEntity messageEntity = messageEntitys.get(position);
        // isRead 0 means unread and shows the marker; any other value hides it.
        if (messageEntity.getIsRead() == 0) {
            holder.isRead.setVisibility(View.VISIBLE);
        } else {
            holder.isRead.setVisibility(View.GONE);
        }
        holder.messageTitle.setText(messageEntity.getTitle());
        holder.messageContent.setText(messageEntity.getContent());
        // getDateTime formats the stored time, and setTimeSolt reworks that text for display and
        // may throw ParseException.
        try {
            holder.messageTime.setText(DateTools.setTimeSolt(DateTools.getDateTime(messageEntity.getTime())));
        } catch (ParseException e) {
            // A time that fails to parse shows as written, so a recycled row does not keep the
            // previous row's time.
            holder.messageTime.setText(DateTools.getDateTime(messageEntity.getTime()));
            e.printStackTrace();
        }
        // Keys "1" and "3" share one icon and "2" has its own. Every other key, "7" included, gets
        // the system icon.
        String key = messageEntity.getKey();
        if (key.equals("1") || key.equals("3")) {
            holder.messagePic.setImageResource(R.drawable.resiger_news);
        } else if (key.equals("2")) {
            holder.messagePic.setImageResource(R.drawable.consultation_news);
        } else {
            holder.messagePic.setImageResource(R.drawable.system_news);

        }
        return convertView;
    }

    /**
     * Row views, filled by the generated binder when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.message_pic)
        ImageView messagePic;
        @Bind(R.id.message_title)
        TextView messageTitle;
        @Bind(R.id.message_time)
        TextView messageTime;
        @Bind(R.id.message_content)
        TextView messageContent;
        @Bind(R.id.isRead)
        ImageView isRead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
