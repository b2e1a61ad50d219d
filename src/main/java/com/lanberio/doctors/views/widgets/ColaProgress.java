/*
 * Loading dialog showing a centred animation with an optional message, built and shown in one call
 * by show. The animation starts in onWindowFocusChanged, which runs once the shown window gets
 * focus. The imageView background in the layout must be an AnimationDrawable, or the cast there
 * fails.
 */
package com.lanberio.doctors.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.doctors.R;

/**
 * 加载中的提示框：居中的小动画加文字
 */
public class ColaProgress extends Dialog {

    public ColaProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 窗口拿到焦点后开始播放动画
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on focus loss as well as focus gain; start has no effect on an animation that is
        // already running.
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    /**
     * 弹出提示框
     * @param context 上下文
     * @param message 提示文字
     * @param cancelable 能否按返回键取消
     * @param cancelableOutside 点击外面能否取消
     * @param cancelListener 取消时的回调
     */
    public static ColaProgress show(Context context, CharSequence message, boolean cancelable,
                                    boolean cancelableOutside, OnCancelListener cancelListener) {
        // setContentView must come before findViewById, or the message view is not found.
        ColaProgress dialog = new ColaProgress(context, R.style.ColaProgress);
        dialog.setContentView(R.layout.layout_colaprogress);
        TextView txt = (TextView) dialog.findViewById(R.id.message);
        // A null or empty message hides the text view, so only the animation shows.
        if (message == null || message.length() == 0) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.setOnCancelListener(cancelListener);
        // Centres the dialog window on screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        return dialog;
    }
}
