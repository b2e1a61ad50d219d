/*
 * Inflates a fixed layout into itself and exposes a left image, a right text button, a right image
 * button, a right image view, a title and a count badge. Setters show a control and store its
 * callback, and the view is the click listener of all four controls, so onClick sends each click
 * by view id to the stored callback. Some right-side setters hide the other right-side controls
 * and some do not, so the last call does not always leave one right control. Every setter uses
 * fields assigned in the constructor.
 */
package com.lanberio.doctors.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.doctors.R;
import com.lanberio.doctors.utils.StringUtils;

public class ActionBarView extends FrameLayout implements View.OnClickListener {

	private ImageView mLeftImg;
	private Button mRightBtn;
	private ImageButton mRightImgBtn;
	private ImageView mRightImg;
	private TextView mTitle;
	private FrameLayout mark_layout;
	private TextView mark_tv;

	private OnLeftButtonClickListener mOnLeftButtonClickListener;
	private OnRightButtonClickListener mOnRightButtonClickListener;
	private OnRightImageButtonClickListener mOnRightImageButtonClickListener;
	private OnRightImageViewClickListener rightImageViewClickListener;

	/**
	 * @param listener
	 */
	public void setLeftImg(OnLeftButtonClickListener listener) {
		// Keeps whatever drawable the image already has and only shows it and stores the callback.
		mLeftImg.setVisibility(View.VISIBLE);
		this.mOnLeftButtonClickListener = listener;
	}

	/**
	 * @param iconID
	 * @param listener
	 */
	public void setLeftImg(int iconID, OnLeftButtonClickListener listener) {
		mLeftImg.setImageResource(iconID);
		mLeftImg.setVisibility(View.VISIBLE);
		this.mOnLeftButtonClickListener = listener;
	}

	public void removeLeftImg() {
		// INVISIBLE keeps the image's space in the layout, and clearing the callback makes later
		// clicks do nothing in onClick.
		mLeftImg.setVisibility(View.INVISIBLE);
		mOnLeftButtonClickListener = null;
	}

	/**
	 * 空占位
	 */
	public void hiddenLeftImg() {
		// Unlike removeLeftImg, the callback is kept, so showLeftImg restores a working button.
		mLeftImg.setVisibility(View.INVISIBLE);
	}

	public void showLeftImg() {
		mLeftImg.setVisibility(View.VISIBLE);
	}

	public void setRightButton(String text, OnRightButtonClickListener listener) {
		mRightBtn.setText(text);
		mRightBtn.setVisibility(View.VISIBLE);
		this.mOnRightButtonClickListener = listener;
	}

	public void setRightButton(int stringID, OnRightButtonClickListener listener) {
		mRightBtn.setText(stringID);
		mRightBtn.setVisibility(View.VISIBLE);
		this.mOnRightButtonClickListener = listener;
	}

	public void setRightButton(int stringID, int iconId, OnRightButtonClickListener listener) {
		mRightBtn.setText(stringID);
		mRightBtn.setBackgroundResource(iconId);
		mRightBtn.setVisibility(View.VISIBLE);
		// Among the setRightButton overloads, only this one also hides the right image button.
		this.mRightImgBtn.setVisibility(View.GONE);
		this.mOnRightButtonClickListener = listener;
	}
	
	
	/**
	 * Returns the same instance as getRightImageButton.
	 */
	public ImageButton getmRightImgBtn() {
		return mRightImgBtn;
	}

	public void setRightImageButton(int iconID, int bgId, OnRightImageButtonClickListener listener) {
		mRightImgBtn.setImageResource(iconID);
		// A background id of 0 keeps the current background; the two-argument overload always
		// passes 0.
		if (bgId != 0) {
			mRightImgBtn.setBackgroundResource(bgId);
		}
		mRightImgBtn.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.GONE);
		this.mOnRightImageButtonClickListener = listener;
	}
	
	
	public void setRightImageViewClickListener(int iconID, OnRightImageViewClickListener rightImageViewClickListener){
		mRightImg.setImageResource(iconID);
		mRightImg.setVisibility(View.VISIBLE);
		// Both other right-side controls are hidden, but their callbacks stay stored.
		mRightImgBtn.setVisibility(View.GONE);
		mRightBtn.setVisibility(View.GONE);
		this.rightImageViewClickListener=rightImageViewClickListener;
	}

	public void setRightImageButton(int iconID, OnRightImageButtonClickListener listener) {
		setRightImageButton(iconID, 0, listener);
	}

	public void setRightButton(String text, int iconId, OnRightButtonClickListener listener) {
		mRightBtn.setText(text);
		// Unlike the int-id overload with an icon, this one leaves the right image button's
		// visibility as it is.
		mRightBtn.setBackgroundResource(iconId);
		mRightBtn.setVisibility(View.VISIBLE);
		this.mOnRightButtonClickListener = listener;
	}

	public void setRightButton(String text, int size, int iconId, OnRightButtonClickListener listener) {
		mRightBtn.setText(text);
		// The int is widened to a float, which TextView reads as scaled pixels.
		mRightBtn.setTextSize(size);
		mRightBtn.setBackgroundResource(iconId);
		mRightBtn.setVisibility(View.VISIBLE);
		this.mOnRightButtonClickListener = listener;
	}

	public ImageButton getRightImageButton() {
		return mRightImgBtn;
	}

	public void removeRightButton() {
		// Clears the text and callback as well as hiding, so a later showRightButton shows an
		// empty, inert button.
		mRightBtn.setText("");
		mRightBtn.setVisibility(View.INVISIBLE);
		mOnRightButtonClickListener = null;
	}

	/**
	 * 空占位
	 */
	public void hiddenRightImgBtn() {
		// Keeps the stored callback; nothing in this class shows the image button again except
		// setRightImageButton.
		mRightImgBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * 空占位
	 */
	public void hiddenRightButton() {
		mRightBtn.setVisibility(View.INVISIBLE);
	}

	public void showRightButton() {
		mRightBtn.setVisibility(View.VISIBLE);
	}

	public ActionBarView(Context context) {
		this(context, null);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors end here. Inflating with attachToRoot true makes the layout's views
	 * children of this frame, so findViewById on this view finds them. Left image, right button
	 * and title start INVISIBLE, the two right image controls start GONE, and the badge keeps its
	 * layout visibility.
	 */
	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_action_bar, this, true);

		this.mark_layout = (FrameLayout) findViewById(R.id.mark_fl);
		this.mark_tv = (TextView) findViewById(R.id.mark_fl_tv);

		this.mLeftImg = (ImageView) findViewById(R.id.left_img);
		mLeftImg.setVisibility(View.INVISIBLE);
		mLeftImg.setOnClickListener(this);

		this.mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setOnClickListener(this);

		this.mRightImgBtn = (ImageButton) findViewById(R.id.right_img_btn);
		mRightImgBtn.setOnClickListener(this);
		mRightImgBtn.setVisibility(View.GONE);
		
		this.mRightImg = (ImageView) findViewById(R.id.right_img);
		mRightImg.setOnClickListener(this);
		mRightImg.setVisibility(View.GONE);

		mTitle = (TextView) findViewById(R.id.title_text);
		mTitle.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示小红点
	 * 
	 * @param isShow 是否展示
	 */
	public void onShowMark(boolean isShow) {
		if (isShow) {
			this.mark_layout.setVisibility(View.VISIBLE);
		} else {
			// Hiding uses GONE, so the badge frees its space.
			this.mark_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置消息数量
	 * 
	 * @param number
	 */
	public void setMarkNumber(int number) {
		// Only changes the text, for example 7 becomes "7"; visibility is left to onShowMark or
		// initMark.
		this.mark_tv.setText(number + "");
	}

	/**
	 * 初始化小红点
	 * 
	 * @param number
	 */
	public void initMark(int number) {
		// For example 3 shows the badge with "3", while 0 or a negative count hides it and leaves
		// the old text in place.
		if (number > 0) {
			onShowMark(true);
			setMarkNumber(number);
		} else {
			onShowMark(false);
		}
	}

	public void toggleTitleText(boolean visible){
		if(mTitle!=null){
			if(visible){
				mTitle.setVisibility(View.VISIBLE);
			}else{
				// Hiding uses GONE, while the title starts as INVISIBLE.
				mTitle.setVisibility(View.GONE);
			}
		}
	}
	public void setTitle(String text) {
		mTitle.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty(text)) {
			mTitle.setText(text);
		} else {
			mTitle.setText(text);
		}
	}

	public void setTitle(int stringID) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(stringID);
	}

	/**
	 * The four listener types have the same shape; each setter accepts only its own type.
	 */
	public static interface OnLeftButtonClickListener {
		void onClick(View v);
	}

	public static interface OnRightButtonClickListener {
		void onClick(View v);
	}

	public static interface OnRightImageButtonClickListener {
		void onClick(View v);
	}
	
	public static interface OnRightImageViewClickListener {
		void onClick(View v);
	}

	@Override
	public void onClick(View v) {

		// A control whose callback is null, cleared or never set is ignored, as is any other view
		// id.
		switch (v.getId()) {
		case R.id.left_img:
			if (mOnLeftButtonClickListener != null) {
				mOnLeftButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_btn:
			if (mOnRightButtonClickListener != null) {
				mOnRightButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_img_btn:
			if (mOnRightImageButtonClickListener != null) {
				mOnRightImageButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_img:
			if(rightImageViewClickListener!=null){
				rightImageViewClickListener.onClick(v);
			}
			break;
		}
	}
}
