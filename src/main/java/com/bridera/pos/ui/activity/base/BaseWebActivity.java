/*
 * In-app browser screen. The launching bundle carries a title, a URL, an optional POST body and a
 * flag for the bottom controls. getBundleExtras stores these, and initViewsAndEvents uses them to
 * load the page into a BrowserLayout. Analytics page tracking follows resume and pause. As a
 * printer listener, it shows a warning dialog on the UI thread when a print result reports code
 * 503. The event bus, network-state and loading-view hooks have no effect here.
 */
package com.bridera.pos.ui.activity.base;

import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bridera.pos.R;
import com.bridera.pos.listeners.PrinterListenter;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.base.BaseSwipeBackCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.widgets.BrowserLayout;
import com.umeng.analytics.MobclickAgent;

public class BaseWebActivity extends BaseSwipeBackCompatActivity implements PrinterListenter{
	public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
	public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
	public static final String BUNDLE_POST_DATA="BUNDLE_POST_DATA";
	public static final String BUNDLE_KEY_SHOW_BOTTOM_BAR="BUNDLE_KEY_SHOW_BOTTOM_BAR";
	private String mWebUrl = null;
	private String mWebTitle = null;
	private String mWebPostData=null;
	/**
	 * Starts as true, but getBundleExtras overwrites it with getBoolean, which gives false when
	 * the key is absent, so a caller must pass true to keep the controls.
	 */
	private boolean isShowBottomBar=true;
	private BrowserLayout mBrowserLayout = null;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_common_web;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return BaseAppCompatActivity.TransitionMode.RIGHT;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		mWebTitle = extras.getString(BUNDLE_KEY_TITLE);
		mWebUrl = extras.getString(BUNDLE_KEY_URL);
		// Copied only when present, so with no POST data the field stays null and the page is
		// loaded by plain URL.
		if (extras.getString(BUNDLE_POST_DATA)!=null) {
			mWebPostData = extras.getString(BUNDLE_POST_DATA);
		}
		isShowBottomBar = extras.getBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initViewsAndEvents() {
		this.setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
		mBrowserLayout = (BrowserLayout) findViewById(R.id.common_web_browser_layout);
		// An empty or missing title falls back to the fixed label "网页".
		if (!CommonUtils.isEmpty(mWebTitle)) {
			this.setTitle(mWebTitle);
		}else{
			this.setTitle("网页");
		}
		// A non-empty POST body takes priority, and the URL is posted with the body's bytes in the
		// platform default charset. Otherwise the URL is loaded directly, and with neither only a
		// toast is shown.
		if (!CommonUtils.isEmpty(mWebPostData)) {
			mBrowserLayout.postUrl(mWebUrl, mWebPostData.getBytes());
		}else if (!CommonUtils.isEmpty(mWebUrl)) {
			mBrowserLayout.loadUrl(mWebUrl);
		} else {
			this.showToast("获取URL地址失败");
		}
		// Hiding the bar also hides the progress indicator; the show branch restores only the
		// controller.
		if(!isShowBottomBar){
			mBrowserLayout.hideProgressBar();
			mBrowserLayout.hideBrowserController();
		}else{
			mBrowserLayout.showBrowserController();
		}
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		
	}

	@Override
	protected void onNetworkDisConnected() {
		
	}

	@Override
	public void printerResult(final int code, final String msg) {
		// Only code 503 gives the user feedback, and other codes are ignored; the dialog is built
		// inside runOnUiThread so the callback can arrive from any thread.
		if(code==503){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						new SweetAlertDialog(BaseWebActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(msg).setConfirmText("确定")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
									}
								}).show();
					} catch (Exception e) {
					}
				}
			});
			
		}
	}
}
