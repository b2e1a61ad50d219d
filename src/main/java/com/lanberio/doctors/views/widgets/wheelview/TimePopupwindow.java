/*
 * Full-width, full-height popup for picking an hour and a minute from two WheelViews, shown in the
 * title as hour:minute. setData fills both wheels and sets both fields from their current
 * selections. endSelect updates whichever field belongs to the wheel that settled and rebuilds the
 * title. On OK the listener receives the title's text rather than the fields, so whatever the
 * title shows is the reported value. Every button click and any key press closes the popup.
 */
package com.lanberio.doctors.views.widgets.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberio.doctors.R;

import java.util.ArrayList;

public class TimePopupwindow extends PopupWindow implements View.OnClickListener, WheelView.OnSelectListener{

	private Context context;
	
	private View view;
	private Button btn_ok, btn_cancel;
	private TextView tv_Title;
	private WheelView minute_view,hour_view;
	
	/**
	 * Latest minute and hour texts; they only feed the title, and OK reports the title.
	 */
	private String minute;
	private String hour;
	
	public interface onButtonClickListener{
		void onClick(View v, String value);
	}
	private onButtonClickListener buttonClickListener;
	
	/**
	 * Any wheel other than the minute wheel counts as the hour wheel, so settling the hour on 09
	 * and the minute on 30 gives the title 09:30.
	 */
	@Override
	public void endSelect(View v, int id, String text) {
		if(v.getId() == R.id.wheelView_minute){
			minute = text;
		}
		else{
			hour = text;
		}
		tv_Title.setText(hour+":"+minute);
	}

	@Override
	public void selecting(int id, String text) {
	}
	
	
	/**
	 * Reads both selections right after loading, so the title and the OK value hold a time before
	 * any scrolling.
	 */
	public void setData(ArrayList<String> hours, ArrayList<String> minutes) {		
		minute_view.setData(minutes);
		hour_view.setData(hours);
		
		hour = hour_view.getSelectedText();
		minute = minute_view.getSelectedText();
		
		tv_Title.setText(hour+":"+minute);
	}

	 @SuppressLint("NewApi")
	    public TimePopupwindow(Context context, AttributeSet attrs, int defStyleAttr,
	            int defStyleRes) {
	        super(context, attrs, defStyleAttr, defStyleRes);
	        initView(context);
	    }

	    public TimePopupwindow(Context context, AttributeSet attrs, int defStyleAttr) {
	        super(context, attrs, defStyleAttr);
	        initView(context);
	    }

	    public TimePopupwindow(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initView(context);
	    }

	    /**
	     * Goes through PopupWindow's no-argument constructor, so no attributes or styles apply;
	     * this is the only constructor that stores context.
	     */
	    public TimePopupwindow(Context context) {
	    	initView(context);
	    	this.context = context;
	    }
	    
	    
	    /**
	     * Both wheels report to this object, and endSelect tells them apart only by comparing
	     * against R.id.wheelView_minute, so that id must match the inflated minute wheel.
	     */
	    private void initView(Context context)
	    {
	        this.view = LayoutInflater.from(context).inflate(R.layout.view_times, null);
	        tv_Title = (TextView) view.findViewById(R.id.title);
	        minute_view = (WheelView) view.findViewById(R.id.wheelView_minute);
	        hour_view = (WheelView) view.findViewById(R.id.wheelView_hour);
	        btn_ok = (Button) view.findViewById(R.id.ok);
	        btn_cancel = (Button) view.findViewById(R.id.cancle);
	        btn_ok.setOnClickListener(this);
	        btn_cancel.setOnClickListener(this);
	        
	        minute_view.setOnSelectListener(this);
	        hour_view.setOnSelectListener(this);
	        
	        this.setFocusable(true);
	        this.setWidth(LayoutParams.MATCH_PARENT);
	        this.setHeight(LayoutParams.MATCH_PARENT);
	        setOnKeyListener(view, this);
	        this.setContentView(view);
	    }
	    
	    
	    public void setOnButtonClickListener(onButtonClickListener buttonClickListener){
	    	this.buttonClickListener = buttonClickListener;
	    }
	    
	    /**
	     * Replaces the title text, which is also what OK sends, so calling this after setData
	     * changes the reported value until the next wheel settles.
	     */
	    public void setTitle(String str){
	    	tv_Title.setText(str);
	    }
	    
	    // Dismisses the popup on any key event
	    private void setOnKeyListener(View view, final PopupWindow dialog){
	    	// The content view must be focusable to receive key events, which the listener set
	    	// below relies on.
	    	view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if (this != null)
					{
						dialog.dismiss();
					}
					// Returning false leaves the key event unconsumed after the popup is
					// dismissed.
					return false;
				}
			});
	    }
		
		@Override
		public void onClick(View v) {
			// Only OK notifies the listener, passing the current title string such as 09:30;
			// cancel goes straight to the dismiss below.
			switch (v.getId()) {
			case R.id.ok:
				if(buttonClickListener != null )
					buttonClickListener.onClick(v,tv_Title.getText().toString());
				break;
			}
			// Runs for every click, so the popup closes whether or not a listener is set.
			this.dismiss();
		}
	
}
