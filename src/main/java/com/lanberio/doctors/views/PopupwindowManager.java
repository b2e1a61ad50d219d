/*
 * Builds, shows and returns the app's popup windows: numeric or text input dialogs, hint dialogs,
 * a photo source chooser, wheel pickers for time, numbers and dates, and a drop-down menu. Each
 * method builds a window from the Context held here, wires the caller's listeners, shows it over
 * the given anchor view and returns it, so the caller can dismiss it or read from it later. The
 * full-screen windows close on a touch outside their inner panel or on the back key. The photo
 * chooser slides its panel in and out through the animShow and animHide fields, which initAnim
 * must fill before dismiss reads animHide.
 */
package com.lanberio.doctors.views;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.utils.PxDpTool;
import com.lanberio.doctors.utils.StringUtils;
import com.lanberio.doctors.views.widgets.InputPopupwindow;
import com.lanberio.doctors.views.widgets.InputPopupwindow.onMsgButtonClickListener;
import com.lanberio.doctors.views.widgets.wheelview.NumberPopupwindow;
import com.lanberio.doctors.views.widgets.wheelview.TimePopupwindow;

import java.util.ArrayList;

public class PopupwindowManager {

    private Animation animShow;
    private Animation animHide;
    private Context context;
    /**
     * Shared by every caller of getPopupwindowManager; the public constructor can still make
     * separate instances.
     */
    private static PopupwindowManager instance;

    public PopupwindowManager(Context context) {
        this.context = context;
    }

    /**
     * The first call's Context is kept for good; later calls ignore their argument and get that
     * same instance.
     */
    public static PopupwindowManager getPopupwindowManager(Context c) {
        if (instance == null) {
            instance = new PopupwindowManager(c);
        }
        return instance;
    }

    /**
     * Delegates with an empty danwei, so no hint text is set.
     */
    public InputPopupwindow creatInputPopupwindow(View view, String str, int weight, onMsgButtonClickListener buttonClickListener) {
        return creatInputPopupwindow(view, str, "", weight, buttonClickListener);
    }

    /**
     * The hint is only changed when danwei is non-empty; otherwise the InputPopupwindow keeps its
     * own hint. The window is shown centred on the anchor's window.
     */
    public InputPopupwindow creatInputPopupwindow(View view, String str, String danwei, int weight, onMsgButtonClickListener buttonClickListener) {
        InputPopupwindow inputPopupwindow = new InputPopupwindow(context);
        inputPopupwindow.setonMsgButtonClickListener(buttonClickListener);
        inputPopupwindow.setActivityRootView(view);
        inputPopupwindow.setTitle(str, 0, 0);
        if (!StringUtils.isEmpty(danwei))
            inputPopupwindow.setInputHintText("请输入药品剂量(单位： " + danwei + ")");
        inputPopupwindow.setInputType(true, 4);
        inputPopupwindow.setInputText(weight);
        inputPopupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        return inputPopupwindow;
    }

    /**
     * Delegates with inputType false and a length of 100.
     */
    public InputPopupwindow creatInputPopupwindow(View view, String str, String hinttext, String weight, onMsgButtonClickListener buttonClickListener) {
        return creatInputPopupwindow(view, str, hinttext, weight, false, 100, buttonClickListener);
    }

    public InputPopupwindow creatInputPopupwindow(View view, String str, String hinttext, String weight, boolean inputType, int length, onMsgButtonClickListener buttonClickListener) {
        InputPopupwindow inputPopupwindow = new InputPopupwindow(context);
        inputPopupwindow.setonMsgButtonClickListener(buttonClickListener);
        inputPopupwindow.setActivityRootView(view);
        inputPopupwindow.setTitle(str, 0, 0);
        inputPopupwindow.setInputHintText(hinttext);
        inputPopupwindow.setInputType(inputType, length);//默认长度100字
        inputPopupwindow.setInputText(weight);
        inputPopupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        return inputPopupwindow;
    }

    /**
     * 提示框
     */
    public PopupWindow UpHintWindow(View view, String titleStr,
                                    OnClickListener confirmClickListener) {
        // Both animation fields are rebuilt here, though this window opens and closes without
        // animating.
        initAnim();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_pop_hint, null);

        final LinearLayout medicineLayout = (LinearLayout) contentView
                .findViewById(R.id.pop_hint_layout);

        TextView tv_title = (TextView) contentView.findViewById(R.id.title);

        // Both buttons get the same listener and neither closes the window here, so the listener
        // tells them apart by view id and dismisses through the returned PopupWindow.
        contentView.findViewById(R.id.ok).setOnClickListener(confirmClickListener);
        contentView.findViewById(R.id.cancle).setOnClickListener(confirmClickListener);

        // The content view must be focusable, also in touch mode, or the OnKeyListener below never
        // receives the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        tv_title.setText(titleStr);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);

        // Compares the raw screen Y with the panel's top and bottom, which are relative to its
        // parent. For example, with the panel at top 800 and bottom 1200, a touch at Y 500 closes
        // the window. Returning false leaves the event unconsumed, so touches inside the panel
        // still reach its buttons.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < medicineLayout.getTop()
                        || event.getRawY() > medicineLayout.getBottom()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the window and returns true so the key is consumed, not passed on to
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return popupWindow;
    }

    /**
     * 提示框
     */
    public PopupWindow UpHintWindow(View view, String titleStr) {
        initAnim();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_pop_forget_hint, null);

        // Same id as the other hint layout, so the outside-touch test below works the same way.
        final LinearLayout medicineLayout = (LinearLayout) contentView
                .findViewById(R.id.pop_hint_layout);

        TextView tv_title = (TextView) contentView.findViewById(R.id.title);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        tv_title.setText(titleStr);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);
        // Unlike the other hint window, this one closes itself when ok is tapped and takes no
        // caller listener.
        contentView.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < medicineLayout.getTop()
                        || event.getRawY() > medicineLayout.getBottom()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return popupWindow;
    }


    /**
     * 照片选择框
     */
    public PopupWindow UpPhotoWindow(View view, OnClickListener clickListener) {
        // Must run before dismiss is called, because dismiss reads animHide.
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_pop_photo, null);

        final LinearLayout medicineLayout = (LinearLayout) contentView
                .findViewById(R.id.pop_photo_layout);

        // The caller's listener gets taps on both photo sources and must close the window itself;
        // cancel is handled below.
        contentView.findViewById(R.id.photo_photograph).setOnClickListener(clickListener);
        contentView.findViewById(R.id.photo_album).setOnClickListener(clickListener);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);


        contentView.findViewById(R.id.photo_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through dismiss so the panel is hidden with the slide-out animation before
                // the window closes.
                dismiss(popupWindow, medicineLayout);
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < medicineLayout.getTop()
                        || event.getRawY() > medicineLayout.getBottom()) {
                    dismiss(popupWindow, medicineLayout);
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss(popupWindow, medicineLayout);
                    return true;
                }

                return false;
            }
        });

        // The panel starts sliding up from one own height below its place only after the window is
        // shown.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        medicineLayout.setAnimation(animShow);

        return popupWindow;
    }


    /**
     * 更新时间段
     */
    public PopupWindow UpTimeWindow(View view, ArrayList<String> hour, ArrayList<String> miniteList, TimePopupwindow.onButtonClickListener callback) {

        // Passes the hour and minute lists and the callback straight to TimePopupwindow, which is
        // shown at the anchor's window origin.
        TimePopupwindow inputPopupwindow = new TimePopupwindow(context);
        inputPopupwindow.setData(hour, miniteList);
        inputPopupwindow.setOnButtonClickListener(callback);
        inputPopupwindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return inputPopupwindow;
    }

    /**
     * 更新号数
     */
    public PopupWindow UpNumberWindow(View view, ArrayList<String> numbers, NumberPopupwindow.onButtonClickListener callback) {

        NumberPopupwindow inputPopupwindow = new NumberPopupwindow(context);
        // The title hint is fixed here, while UpDateWindow takes it from the caller.
        inputPopupwindow.setTitleHint("个号");
        inputPopupwindow.setData(numbers);
        inputPopupwindow.setOnButtonClickListener(callback);
        inputPopupwindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return inputPopupwindow;
    }

    /**
     * 更新日期
     */
    public PopupWindow UpDateWindow(View view, ArrayList<String> dateList, NumberPopupwindow.onButtonClickListener callback, String titleHint) {

        NumberPopupwindow inputPopupwindow = new NumberPopupwindow(context);
        inputPopupwindow.setTitleHint(titleHint);
        inputPopupwindow.setData(dateList);
        inputPopupwindow.setOnButtonClickListener(callback);
        inputPopupwindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return inputPopupwindow;
    }

    /**
     * 下拉菜单
     */
    public PopupWindow UpDropWindow(View view, OnClickListener onClickListener, int statusBarHeight) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_pop_drop, null);

        final LinearLayout medicineLayout = (LinearLayout) contentView
                .findViewById(R.id.pop_drop_layout);

        TextView quick_treatment = (TextView) contentView.findViewById(R.id.quick_treatment);
        TextView fast_plus = (TextView) contentView.findViewById(R.id.fast_plus);

        quick_treatment.setOnClickListener(onClickListener);
        fast_plus.setOnClickListener(onClickListener);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // Pins the menu to the right edge, below the status bar. For example, with statusBarHeight
        // 60 and PxDpTool.dip2px returning 150 for 50 dp, topMargin becomes 210.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = PxDpTool.dip2px(context, 50) + statusBarHeight;
        layoutParams.rightMargin = PxDpTool.dip2px(context, 10);
        layoutParams.gravity = Gravity.RIGHT;
        medicineLayout.setLayoutParams(layoutParams);

        // The window fills the screen so touches around the small menu reach the content view's
        // touch listener.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The menu sits at the right edge, so along with the top and bottom only its left
                // edge is tested. A touch at raw X below getLeft() closes the menu.
                if (event.getRawY() < medicineLayout.getTop()
                        || event.getRawY() > medicineLayout.getBottom() || medicineLayout.getLeft() > event.getRawX()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        return popupWindow;
    }

    /**
     * Hides the panel and attaches animHide. The window itself only closes when animHide reports
     * its end through the listener below.
     */
    private void dismiss(final PopupWindow popupWindow, View view) {
        view.setVisibility(View.GONE);
        view.setAnimation(animHide);
        // Setting the listener on the shared animHide replaces any listener an earlier call left
        // on it.
        animHide.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Replaces both fields on each call, so a window already open uses whichever animHide is
     * current when it closes.
     */
    private void initAnim() {
        // animShow moves the view from one own height below its place (Y factor 1.0) to its place
        // (0.0) over 200 ms.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animShow.setDuration(200);

        // animHide moves the view the opposite way, from its place to one own height lower, also
        // over 200 ms.
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animHide.setDuration(200);
    }
}
