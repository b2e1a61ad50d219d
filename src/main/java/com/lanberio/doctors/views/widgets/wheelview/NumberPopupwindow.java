/*
 * Full-width, full-height popup that lets the user pick one value from a WheelView and reports it
 * through a button callback. Every constructor builds the layout through initView. setData then
 * fills the wheel and sets the current value, and endSelect keeps that value and the title in step
 * as the wheel settles. The OK button passes the value to the registered listener before the popup
 * closes, while cancel or any key press only closes it.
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

public class NumberPopupwindow extends PopupWindow implements View.OnClickListener, WheelView.OnSelectListener{

	private Context context;
	
	private View view;
	private Button btn_ok, btn_cancel;
	private TextView tv_Title;
	private WheelView number_view;
	
	/**
	 * Last value the wheel settled on, and the value sent to the listener on OK; it is null until
	 * setData or endSelect runs.
	 */
	private String number;
	/**
	 * Text appended after the number in the title. Call this before setData, because setData
	 * builds the title at once and a null hint is appended as the text null.
	 */
	public void setTitleHint(String hint){titleHint=hint;}
	private String titleHint;
	
	public interface onButtonClickListener{
		void onClick(View v, String value);
	}
	private onButtonClickListener buttonClickListener;
	/**
	 * Runs when the wheel settles: it stores the chosen text and rebuilds the title, so text 3
	 * with hint " days" gives "3 days".
	 */
	@Override
	public void endSelect(View v, int id, String text) {
		number = text;
		tv_Title.setText(number + titleHint);
	}

	@Override
	public void selecting(int id, String text) {
	}
	
	
	/**
	 * Reads the wheel's selection right after loading the data, so OK delivers a value even if the
	 * user never scrolls.
	 */
	public void setData(ArrayList<String> data) {
		
		number_view.setData(data);
		
		number = number_view.getSelectedText();
		tv_Title.setText(number + titleHint);
	}

	 @SuppressLint("NewApi")
	    public NumberPopupwindow(Context context, AttributeSet attrs, int defStyleAttr,
	            int defStyleRes) {
	        super(context, attrs, defStyleAttr, defStyleRes);
	        initView(context);
	    }

	    public NumberPopupwindow(Context context, AttributeSet attrs, int defStyleAttr) {
	        super(context, attrs, defStyleAttr);
	        initView(context);
	    }

	    public NumberPopupwindow(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initView(context);
	    }

	    /**
	     * Goes through PopupWindow's no-argument constructor, so no attributes or styles apply;
	     * this is the only constructor that stores context.
	     */
	    public NumberPopupwindow(Context context) {
	    	initView(context);
	    	this.context = context;
	    }
	    
	    
	    /**
	     * Wires both buttons and the wheel to this object and sizes the popup to match its parent
	     * in both directions; setFocusable lets the content view receive the key events handled
	     * below.
	     */
	    private void initView(Context context)
	    {
	        this.view = LayoutInflater.from(context).inflate(R.layout.view_number, null);
	        tv_Title = (TextView) view.findViewById(R.id.title);
	        number_view = (WheelView) view.findViewById(R.id.wheelView_number);
	        btn_ok = (Button) view.findViewById(R.id.ok);
	        btn_cancel = (Button) view.findViewById(R.id.cancle);
	        btn_ok.setOnClickListener(this);
	        btn_cancel.setOnClickListener(this);
	        
	        number_view.setOnSelectListener(this);
	        
	        this.setFocusable(true);
	        this.setWidth(LayoutParams.MATCH_PARENT);
	        this.setHeight(LayoutParams.MATCH_PARENT);
	        setOnKeyListener(view, this);
	        this.setContentView(view);
	    }
	    
	    
	    public void setOnButtonClickListener(onButtonClickListener buttonClickListener){
	    	this.buttonClickListener = buttonClickListener;
	    }
	    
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
			// Only the OK button notifies the listener; the cancel button goes straight to the
			// dismiss below.
			switch (v.getId()) {
			case R.id.ok:
				if(buttonClickListener != null )
					buttonClickListener.onClick(v,number);
				break;
			}
			// Runs for every click, so the popup closes whether or not a listener is set.
			this.dismiss();
		}
	
}
