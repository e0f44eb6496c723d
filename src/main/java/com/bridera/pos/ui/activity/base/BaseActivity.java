/*
 * Base for screens built on the library activity class. It wires a common back button and fills a
 * permission map from the logged-in employee's role. It reports page views to the analytics agent
 * on resume and pause. It implements the view callbacks by routing errors, network failures and
 * loading states to the base-class toggles or to SweetAlert dialogs. Subclasses supply the
 * translucency and printer flags, and the permission map is filled only when setContentView(int)
 * runs while an employee entity exists.
 */
package com.bridera.pos.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.utils.RuleUtil;
import com.bridera.pos.view.base.BaseView;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {
	private SweetAlertDialog mAlertLoadingDialog;
	private Button mBackBtn;
	/**
	 * Starts as an empty map so it is never null; setContentView replaces it with the map built
	 * from the employee's role.
	 */
	protected Map<Integer, Boolean> mRuleMap=new HashMap<Integer, Boolean>();
	
	protected abstract boolean isApplyKitKatTranslucency();
	protected abstract boolean hasPrinterHere();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configPermission();
		if (isApplyKitKatTranslucency()) {
			this.setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The back button is optional: a layout without common_back_btn yields null and simply
		// gets no finish handler.
		mBackBtn = ButterKnife.findById(this, R.id.common_back_btn);
		if(mBackBtn != null){
			mBackBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseActivity.this.finish();
				}
			});
		}
		// Rules are rebuilt on each setContentView call from the role of the employee held by the
		// application; with no employee the previous map (initially empty) is kept.
		if(this.getBaseApplication().getEmployeeEntity()!=null){
			mRuleMap=RuleUtil.getRuleMap(getBaseApplication().getEmployeeEntity().getRoleEntity());
		}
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
	
	protected MaidaneApplication getBaseApplication() {
		return (MaidaneApplication) getApplication();
	}

	@Override
	public void showAlertMsg(String msg, int type) {
		new SweetAlertDialog(this, type).setTitleText(msg).setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}).show();
	}

	@Override
	public void showError(String msg) {
		this.toggleShowError(true, msg, null);
	}

	/**
	 * Same handling as showError: both go to the base error toggle with the message.
	 */
	@Override
	public void showException(String msg) {
		this.toggleShowError(true, msg, null);
	}

	@Override
	public void showNetError() {
		this.toggleNetworkError(true, null);
	}

	@Override
	public void showLoading(String msg) {
		// The message argument is not used; only the base-class loading toggle is switched on.
		this.toggleShowLoading(true, null);
	}

	@Override
	public void hideAlertLoading() {
		if (mAlertLoadingDialog != null && mAlertLoadingDialog.isShowing()) {
			mAlertLoadingDialog.dismiss();
		}
	}

	@Override
	public void showAlertLoading(String msg) {
		// The earlier progress dialog is dismissed first, so it is not left on screen once the
		// field points at the new one.
		this.hideAlertLoading();
		mAlertLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg);
		mAlertLoadingDialog.show();
	}

	@Override
	public void hideLoading() {
		this.toggleShowLoading(false, null);
	}
	/**
	 * Empty hook called from onCreate right after the superclass setup, before the status bar tint
	 * is applied; subclasses override it.
	 */
	public void configPermission(){
		
	}
	
}
