/*
 * Implements the BaseView display callbacks for fragments with SweetAlert dialogs. Message dialogs
 * close when their "确定" button is tapped. The one progress dialog lives in a field. showLoading
 * and hideLoading forward to the alert-loading pair. showError, showException and showNetError
 * each show an error-type message dialog, the last with fixed network-error text.
 */
package com.bridera.pos.ui.activity.base;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bridera.pos.view.base.BaseView;
import com.github.cytetec.library.base.BaseLazyFragment;

/**
 * Base for the settings fragments: SweetAlert message and progress dialogs for the presenters.
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseView {
	/**
	 * Only the most recent progress dialog is kept here; hideAlertLoading does nothing while it is
	 * null or not showing.
	 */
	private SweetAlertDialog mAlertLoadingDialog;

	@Override
	public void showAlertMsg(String msg, int type) {
		new SweetAlertDialog(getActivity(), type).setTitleText(msg).setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}).show();
	}

	@Override
	public void showAlertLoading(String msg) {
		// Closes the previous progress dialog before the field is overwritten, since otherwise it
		// would stay on screen with no reference left to dismiss it.
		this.hideAlertLoading();
		mAlertLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg);
		mAlertLoadingDialog.show();
	}

	@Override
	public void hideAlertLoading() {
		if (mAlertLoadingDialog != null && mAlertLoadingDialog.isShowing()) {
			mAlertLoadingDialog.dismiss();
		}
	}

	@Override
	public void showLoading(String msg) {
		showAlertLoading(msg);
	}

	@Override
	public void hideLoading() {
		hideAlertLoading();
	}

	@Override
	public void showError(String msg) {
		showAlertMsg(msg, SweetAlertDialog.ERROR_TYPE);
	}

	@Override
	public void showException(String msg) {
		showAlertMsg(msg, SweetAlertDialog.ERROR_TYPE);
	}

	@Override
	public void showNetError() {
		showAlertMsg("网络异常,请检查网络", SweetAlertDialog.ERROR_TYPE);
	}
}
