/*
 * Base screen that other activities extend: onCreate locks portrait, hides the soft keyboard,
 * takes the application and vibrator, and builds a connectivity receiver when isRegisterReceiver
 * is set. That receiver is registered in onResume and unregistered in onPause, so network
 * callbacks arrive only while the screen is in front. When the network is up, it fires the
 * optional version-check and login-check listeners that subclasses set. Touches outside a focused
 * EditText hide the keyboard, and one shared progress dialog is shown or dismissed through
 * disPlayProgress and dismissDialog.
 */
package com.lanberio.doctors.activity;

import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lanberio.doctors.R;
import com.lanberio.doctors.broadcast.NetworkBroadcastReceiver;
import com.lanberio.doctors.broadcast.NetworkBroadcastReceiver.NetworkLisenter;
import com.lanberio.doctors.lisenter.OnLoginCheckListener;
import com.lanberio.doctors.lisenter.OnVersionCheckListener;
import com.lanberio.doctors.managers.AppContext;
import com.lanberio.doctors.managers.SharedPrefenceOperat;
import com.lanberio.doctors.utils.DateTools;
import com.lanberio.doctors.views.widgets.ActionBarView;
import com.lanberio.doctors.views.widgets.ActionBarView.OnLeftButtonClickListener;
import com.lanberio.doctors.views.widgets.ColaProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 可以建一個公用的actionBar，然后把這個actionBar做成方法的形式，讓所有的类都可以調用到
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Points at this activity, so toasts and preference reads use the activity as their context.
	 */
	protected Context mContext = this;
	public AppContext appContext;

	protected ActionBarView mActionBarView;
	protected ColaProgress progressDialog;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public Vibrator vibrator;

	// 广播接收者
	private NetworkBroadcastReceiver networkBroadcast;
	/**
	 * Read in onCreate to create the receiver and again on every resume and pause to register or
	 * unregister it, so it should keep one value from onCreate through the activity's life.
	 */
	public boolean isRegisterReceiver = true;
	/**
	 * True between onResume and onPause; disPlayProgress checks it so no dialog is opened while
	 * the screen is paused.
	 */
	public boolean ActiviisRuning = true;
	protected String mPageName = "";

	protected boolean isContainFm = false;
	//图片路径
	public String mImagePath = null;
	protected DisplayImageOptions rightOptions;

	/** 版本號更新监听器 */
	private OnVersionCheckListener onVersionCheckListener;

	private OnLoginCheckListener onLoginCheckListener;

	public void setOnVersionCheckListener(OnVersionCheckListener onVersionCheckListener) {
		this.onVersionCheckListener = onVersionCheckListener;
	}

	public void setOnLoginCheckListener(OnLoginCheckListener onLoginCheckListener) {
		this.onLoginCheckListener = onLoginCheckListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appContext = (AppContext) getApplication();
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		this.setSoftInputMode();
		setNetwork();
	}

	public void setSoftInputMode() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/** 初始化Lisenter */
	public void initLisenter() {
	}

	/** 初始化View */
	public void initView() {
	}

	/** 登陆检查 */
	public boolean isLogin() {
		if (!AppContext.getInstance().isLogin()) {
			Toast.makeText(mContext, "您还没有登录，请登录", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/** 初始化ACtionBar */
	protected void initActionBarView(String title) {
		initActionBarView(title, true);
	}


	/**
	 * Only builds the receiver; registering it is left to onResume. The version check runs only
	 * when a listener is set and DateTools.isThanOneDay accepts the stored update-hint time. The
	 * login check runs on every callback that reports a network.
	 */
	private void setNetwork() {
		if (this.isRegisterReceiver) {
			networkBroadcast = new NetworkBroadcastReceiver();
			networkBroadcast.setNetworkLisenter(new NetworkLisenter() {

				@Override
				public void onNetwork(boolean isNetwork) {
					if (isNetwork) {
						if (onVersionCheckListener != null) {
							if (DateTools.isThanOneDay(SharedPrefenceOperat.getUpdateHintTime(mContext))) {
								onVersionCheckListener.onCheck();
							}
						}
						if (onLoginCheckListener != null) {
							onLoginCheckListener.onCheck();
						}
					}
				}
			});
		}
	}

	protected void initActionBarView(int id) {
		initActionBarView(getResources().getString(id), true);
	}

	/** 初始化ACtionBar */
	protected void initActionBarView(String title, boolean isBackBt) {

		// The layout must already be set and contain an ActionBarView with id title, or
		// findViewById gives null and setTitle throws.
		mActionBarView = (ActionBarView) findViewById(R.id.title);
		mActionBarView.setTitle(title);
		if (isBackBt) {
			// Goes through onFinish rather than finish so a subclass can change what the back
			// button does.
			mActionBarView.setLeftImg(new OnLeftButtonClickListener() {

				@Override
				public void onClick(View button) {
					onFinish();
				}
			});
		}

	}

	/** it can instead dialog */
	public void disPlayProgress(String content) {
		// Closes any earlier dialog first, so only one progress dialog is visible at a time.
		dismissDialog();
		if (ActiviisRuning)
			progressDialog = ColaProgress.show(this, content, true, false, null);
	}

	public void dismissDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only the first touch of a gesture, and the event is still passed on so views
		// receive it as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	protected boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			return isMotionEventView(v, event);
		}
		return false;
	}

	/**
	 * Returns true when the touch lies outside v. For a view at left 10, top 100, size 200 by 50,
	 * the bounds are 10 to 210 and 100 to 150. A touch at 50,120 gives false, so the keyboard
	 * stays. A touch at 50,200 gives true. The comparisons are strict, so a touch exactly on an
	 * edge counts as outside.
	 */
	protected boolean isMotionEventView(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	protected void hideSoftInput(IBinder token) {
		// A detached view has no window token; without one there is nothing to hide the keyboard
		// from.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void onPause() {
		super.onPause();
		// Cleared before the receiver is removed, so no new dialog opens while paused.
		ActiviisRuning = false;
		unRegisterNetworkReceiver();
		if (!isContainFm) {
		}
	}
	
	protected void onResume() {
		super.onResume();
		ActiviisRuning = true;
		registerNetworkReceiver();
		if (!isContainFm) {
		}
		
	}

	public void onFinish() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Closed before the window is torn down, so the dialog does not outlive the activity.
		dismissDialog();
		super.onDestroy();
	}

	public void setRegisterReceiver(boolean isRegisterReceiver) {
		this.isRegisterReceiver = isRegisterReceiver;
	}

	// 注册广播
	private void registerNetworkReceiver() {
		if (this.isRegisterReceiver) {
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(this.networkBroadcast, intentFilter);
		}
	}

	// 注销广播
	private void unRegisterNetworkReceiver() {
		// Must match registerNetworkReceiver; unregistering a receiver that was never registered
		// throws.
		if (this.isRegisterReceiver)
			this.unregisterReceiver(this.networkBroadcast);
	}

}
