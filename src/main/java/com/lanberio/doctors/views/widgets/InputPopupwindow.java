/*
 * Shows a full-size popup holding a title, a text field and OK and cancel buttons, built once by
 * initView from every constructor. A click on either button dismisses the popup, and OK first
 * hands the field's text to the registered listener. A release outside the inner panel and any key
 * event on the content also dismiss it. When an activity root view is supplied, a layout listener
 * moves focus between the field and the content depending on whether the keyboard looks open.
 */
package com.lanberio.doctors.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.utils.PxDpTool;

public class InputPopupwindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Root of the inflated content, used by the touch, key and layout listeners.
	 */
	private View view;
	private Context context;
	private Button btn_ok, btn_cancel;
	private EditText et_input;
	private TextView tv_Title;
	private onMsgButtonClickListener buttonClickListener;

	/**
	 * Null until setActivityRootView; the keyboard check runs only once it is set.
	 */
	private View activityRootView;

	@SuppressLint("NewApi")
	public InputPopupwindow(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public InputPopupwindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public InputPopupwindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InputPopupwindow(Context context) {
		initView(context);
		this.context=context;
	}
	
	public void setStyle(){
		tv_Title.setText("添加技能");
		btn_ok.setText("确定");
		et_input.setHeight(PxDpTool.dip2px(context, 50));
		// setFilters replaces the whole filter list, so this ten-character limit and
		// setInputType's limit override each other, the later call winning.
		et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.view_pop_inputhint, null);
		this.tv_Title=(TextView)view.findViewById(R.id.title);
		this.et_input=(EditText)view.findViewById(R.id.input);
		this.btn_ok = (Button) view.findViewById(R.id.ok);
		this.btn_cancel = (Button) view.findViewById(R.id.cancle);
		
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		et_input.requestFocus();
		// A focusable popup receives key events and lets the field take keyboard input.
		setFocusable(true);
		// Filling the parent makes the content catch touches around the panel, which the touch
		// listener turns into a dismiss.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop and getLeft are relative to the panel's parent, so the bounds match the
				// event's coordinates only while the panel sits directly in the root view.
				LinearLayout hintLayout = (LinearLayout) view.findViewById(R.id.pop_hint_layout);
				int width = hintLayout.getWidth();
				int height = hintLayout.getHeight();
				int layouttop = hintLayout.getTop();
				int layoutbottom = layouttop + height;
				int layoutleft = hintLayout.getLeft();
				int layoutright = layoutleft + width;
				int y = (int) event.getY();
				int x = (int) event.getX();

				// For example, a panel with left 40 and width 200 spans 40 to 240; a release at x
				// 250 dismisses, while one at 240 does not because the edges count as inside.
				// Returning false leaves the event to other handlers.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < layouttop || y > layoutbottom || x > layoutright
							|| x < layoutleft) {
						dismiss();
					}
				}
				return false;
			}
		});
		setOnKeyListener(view, this);
		setContentView(view);
		InputMethodManager inputMgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The show flags are 0, so the keyboard is shown if hidden and hidden if shown.
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setonMsgButtonClickListener(onMsgButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	public static interface onMsgButtonClickListener {
		void onClick(View v, String s);
	}
	
	
	public void setTitle(String title,int titleColor,int titleSize){
		tv_Title.setText(title);
		// A color of 0 keeps the layout's color; any other ARGB value, opaque ones being negative,
		// is applied.
		if(titleColor!=0)
			tv_Title.setTextColor(titleColor);
		// Sizes of 0 or below keep the layout's size; others are read as scaled pixels.
		if(titleSize>0)
			tv_Title.setTextSize(titleSize);
	}
	
	public void setInputText(int weight){
		// For example 65 sets "65" with the cursor at 2; 0 or below leaves the current text but
		// still moves the cursor to its end.
		if(weight>0)
			this.et_input.setText(String.valueOf(weight));
		int index=this.et_input.getText().length();
		this.et_input.setSelection(index);
	}
	
	public void setInputText(String text){
		// Null becomes an empty field; the cursor is then placed at the end of the text.
		if(text==null)
			text="";
		this.et_input.setText(text);
		int index=this.et_input.getText().toString().length();
		this.et_input.setSelection(index);
	}
	
	public void setInputType(boolean isNumber,int length){
		// False changes nothing, so a field already switched to numbers stays numeric.
		if(isNumber){
			this.et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)}); 
		}
	}
	
	public void setLeftButtonText(String text){
		if(text==null)
			text="";
		// Sets the OK button's text, whose click is the one that reports the input.
		this.btn_ok.setText(text);
	}
	
	public void setInputHintText(String text){
		if(text==null)
			text="";
		this.et_input.setHint(text);
		this.et_input.setSelection(this.et_input.getText().toString().length());
	}
	
	private void setOnKeyListener(View view, final PopupWindow window) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Fires on any key action, down or up, and returns false so the key is still handled
		// elsewhere.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (this != null) {
					window.dismiss();
				}
				return false;
			}
		});
	}
	/**
	 * 设置根view
	 * 
	 * @param activityRootView
	 */
	public void setActivityRootView(View activityRootView) {
		this.activityRootView = activityRootView;
		// Each call adds another layout listener; each removes itself at the first layout after the
		// popup is dismissed.
		hasSoftKryBoard();
	}

	/**
	 * 判断软键盘是否弹起
	 */
	private void hasSoftKryBoard() {
		if (activityRootView != null) {
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (!isShowing()) {
								activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								return;
							}
							// A height gap over 100 pixels counts as the keyboard being open. For
							// example, 1920 minus 1200 gives 720 and focuses the field, while 1920
							// minus 1860 gives 60 and moves focus back to the content.
							int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
							if (heightDiff > 100) {// 说明显示键盘了
								view.clearFocus();

								et_input.requestFocus();
							} else {
								et_input.clearFocus();
								view.requestFocus();

							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		// Only OK reports the text, with the listener optional; the dismiss below runs for every
		// click.
		switch (v.getId()) {
		case R.id.ok:

			if (buttonClickListener != null) {
				buttonClickListener.onClick(v, this.et_input.getText().toString());
			}
			break;
		}
		dismiss();

	}

}
