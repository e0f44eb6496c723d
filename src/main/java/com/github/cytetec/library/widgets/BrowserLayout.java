package com.github.cytetec.library.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.github.cytetec.library.R;
import com.github.cytetec.library.utils.CommonUtils;

public class BrowserLayout extends LinearLayout{
	
	private Context mContext = null;
	
	private WebView mWebView = null;
	private View mBrowserControllerView = null;
	private ImageButton mGoBackBtn = null;
	private ImageButton mGoForwardBtn = null;
	private ImageButton mGoBrowserBtn = null;
	private ImageButton mRefreshBtn = null;
	private byte[] mPostData = null;
	/**
	 * Height in raw pixels, because init converts it with COMPLEX_UNIT_PX: 5 stays 5 pixels on
	 * every screen density.
	 */
	private int mBarHeight = 5;
	private ProgressBar mProgressBar = null;
	private String mLoadUrl;	
	private String mPostUrl = null;
	private int IS_CLOSE_RESULT_OK = 0;
	private CookieManager cookieManager;

	public BrowserLayout(Context context) {
		super(context);
		init(context);
	}
	
	public BrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context mContext){
		
		this.mContext = mContext;
		setOrientation(LinearLayout.VERTICAL);
		
		mProgressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.progress_horizontal, null);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		addView(mProgressBar,LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mBarHeight, getResources().getDisplayMetrics()));

		mWebView = new WebView(mContext);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		// Exposes this layout to page scripts under the name "mde"; setJs registers an Activity
		// under the same name.
		mWebView.addJavascriptInterface(this, "mde");
		
		// Height 0 with weight 1 lets the WebView take whatever vertical space the progress bar
		// and controller row leave.
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1);
		addView(mWebView, linearLayoutParams);
		
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				
				new AlertView(mContext.getString(R.string.common_tips), message, mContext.getString(android.R.string.ok), null, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// The page's JavaScript alert is confirmed only when the dialog reports
						// position -1.
						if(position == -1)
						result.confirm();
					}
				}).show();
				
				// Returning true means the WebView shows no alert of its own, and the page waits
				// on the JsResult.
				return true;
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// On reaching 100 the bar is reset to 0, so it appears empty once the page has
				// loaded.
				if(newProgress == 100){
					mProgressBar.setProgress(0);
				}else{
					mProgressBar.setProgress(newProgress);
				}	
			}
		});
		
		mWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
				if(url.equals("close://")){
					
					// The casts throw ClassCastException if the layout was created with a context
					// that is not an Activity.
					if(IS_CLOSE_RESULT_OK > 1){
						((Activity) mContext).setResult(Activity.RESULT_OK);
					}
					((Activity) mContext).finish();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				IS_CLOSE_RESULT_OK++;		
				// Later refresh and open-in-browser clicks use this URL, the last page that
				// finished, not the one first requested.
				mLoadUrl = url;
			}
		});
		
		mBrowserControllerView = LayoutInflater.from(mContext).inflate(R.layout.browser_controller, null);
		mGoBackBtn = (ImageButton)mBrowserControllerView.findViewById(R.id.browser_controller_back);
		mGoForwardBtn = (ImageButton)mBrowserControllerView.findViewById(R.id.browser_controller_forward);
		mGoBrowserBtn = (ImageButton)mBrowserControllerView.findViewById(R.id.browser_controller_go);
		mRefreshBtn = (ImageButton)mBrowserControllerView.findViewById(R.id.browser_controller_refresh);
		mGoBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(canGoBack())
					goBack();
			}
		});
		mGoForwardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(canGoForward())
					goForward();
			}
		});
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After any postUrl call, refresh re-posts the stored body to the last finished
				// URL rather than issuing a plain GET.
				if(mPostData != null){			
					postUrl(mLoadUrl, mPostData);
				}else{
					loadUrl(mLoadUrl);
				}
			}
		});
		mGoBrowserBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// External opening happens only for pages never posted to and only once some page
				// has finished, so mLoadUrl is non-empty.
				if(mPostData == null){
					if(!CommonUtils.isEmpty(mLoadUrl)){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(mLoadUrl));
						mContext.startActivity(intent);
					}
				}
			}
		});
		
		addView(mBrowserControllerView,LinearLayout.LayoutParams.MATCH_PARENT,	LinearLayout.LayoutParams.WRAP_CONTENT);

	}
	
	/**
	 * Stores the cookie for the URL and syncs it before loading, so the first request already
	 * carries it; an empty cookie skips the cookie step.
	 */
	public void loadUrl(String url,String cookie){
		
		if(!CommonUtils.isEmpty(cookie)){
			
			// CookieSyncManager needs createInstance before its getInstance call a few lines
			// below.
			CookieSyncManager.createInstance(mContext);
			cookieManager = CookieManager.getInstance();
			if (cookie != null) {
				cookieManager.setCookie(url, cookie);
				CookieSyncManager.getInstance().sync();
			}
		}
		mWebView.loadUrl(url);
	}
	
	public void loadUrl(String url){
		mWebView.loadUrl(url);
	}
	
	public void postUrl(String url,byte[] data){
		
		// Only the first posted URL is kept; later posts update the body but not this field.
		if(mPostUrl == null){
			mPostUrl = url;
		}
		
		mPostData = data;
		mWebView.postUrl(url,data);
	}

	public void setJs(Activity context){
		mWebView.addJavascriptInterface(context, "mde");
	}
	
	public boolean canGoBack(){
		if(mWebView != null)
			return mWebView.canGoBack();
		return false;
	}
	
	public boolean canGoForward(){
		if(mWebView != null)
			return mWebView.canGoForward();
		return false;
	}
	
	public void goBack(){
		if(mWebView != null)
			mWebView.goBack();
	}
	
	public void goForward(){
		if(mWebView != null)
			mWebView.goForward();
	}
	
	public void goReload(){
		if(mWebView != null)
			mWebView.reload();
	}
	
	public WebView getWebView(){
		if(mWebView != null)
			return mWebView;
		return null;
	}	
	
	/**
	 * Hide browser control view
	 */
	public void hideBrowserController(){
		
		// The controller is removed from layout, so the WebView's weight lets it grow into the
		// freed space.
		mBrowserControllerView.setVisibility(View.GONE);
	}
	
	/**
	 * Show browser control view
	 */
	public void showBrowserController(){
		
		mBrowserControllerView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hide progress bar view
	 */
	public void hideProgressBar(){
		mProgressBar.setVisibility(View.GONE);
	}
}
