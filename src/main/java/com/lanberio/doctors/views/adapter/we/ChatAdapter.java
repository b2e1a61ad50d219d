/*
 * Maps list positions onto one ConsultationChat: position 0 is the chat and position n is answer
 * n-1. Two view types keep doctor and patient layouts from being recycled into each other. getView
 * fills in the name, the content and a relative time from DateTools.
 */
package com.lanberio.doctors.views.adapter.we;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.models.ConsultationChat;
import com.lanberio.doctors.utils.DateTools;

import java.text.ParseException;

/**
 * 咨询对话：第一行是病人的问题，后面按时间先后是每条回复；医生的在右边，病人的在左边。
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * View type ids must run from 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_PATIENT = 0;
    private static final int TYPE_DOCTOR = 1;

    private Context context;
    private LayoutInflater inflater;
    private ConsultationChat mChat;

    public ChatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ConsultationChat chat) {
        // A null chat is ignored and the shown conversation stays.
        if (chat != null) {
            mChat = chat;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (mChat == null) {
            return 0;
        }
        // 问题本身占第一行
        return mChat.getConsultingAnswers() == null ? 1 : mChat.getConsultingAnswers().size() + 1;
    }

    /**
     * 第0行返回咨询本身，其余返回对应的回复。
     */
    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return mChat;
        }
        // With no answers list getCount is 1, so positions above 0 never reach here.
        return mChat.getConsultingAnswers().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the patient's; an answer counts as the doctor's only when its type is
        // "doctor".
        if (position > 0 && "doctor".equals(mChat.getConsultingAnswers().get(position - 1).getType())) {
            return TYPE_DOCTOR;
        }
        return TYPE_PATIENT;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        if (view == null) {
            // Volley-free Android recycling hands back only a view of this row's type, so its
            // layout and holder always match.
            view = inflater.inflate(type == TYPE_DOCTOR ? R.layout.view_chat_doctor : R.layout.view_chat_patient, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String content;
        String time;
        if (position == 0) {
            content = mChat.getDescription();
            time = mChat.getCreateTime();
        } else {
            ConsultationChat.ConsultingAnswersEntity answer = mChat.getConsultingAnswers().get(position - 1);
            content = answer.getContent();
            time = answer.getCreateTime();
        }
        // Doctor rows are labelled 我, all others with the patient's name.
        holder.name.setText(type == TYPE_DOCTOR ? "我" : mChat.getPatientName());
        holder.content.setText(content);
        // The raw time goes in first so it stays shown if the relative label cannot be parsed.
        holder.time.setText(time);
        try {
            // A time 90 seconds ago becomes 1分钟前, and one from yesterday becomes 昨天 with its
            // HH:mm.
            holder.time.setText(DateTools.setTimeSolt(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView time;
        TextView content;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.chat_name);
            time = (TextView) view.findViewById(R.id.chat_time);
            content = (TextView) view.findViewById(R.id.chat_content);
        }
    }
}
