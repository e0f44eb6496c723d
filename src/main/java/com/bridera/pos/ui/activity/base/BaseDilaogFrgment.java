/*
 * Base for dialog fragments that host an on-screen numeric keypad. Subclasses supply a key
 * listener bound to their EditText, pick which of the decimal point, done or clear keys is shown,
 * give the window size and handle the done key. initKeyButton must be called with an inflated view
 * holding the key ids, after which each press goes through MyKeyListener, which edits the text at
 * the cursor. onResume applies the requested size to the dialog window, and a progress dialog can
 * be shown and hidden around slow work.
 */
package com.bridera.pos.ui.activity.base;

import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bridera.pos.R;

public abstract class BaseDilaogFrgment extends DialogFragment {
	protected abstract MyKeyListener mOnClickListener();
	protected abstract boolean isShowDian();
	protected abstract boolean isShowDone();
	protected abstract int setWidth();
	protected abstract int setHeight();
	protected abstract void doneClick();
	private SweetAlertDialog mAlertLoadingDialog;
	
	protected void initKeyButton(View contentView){
		// mOnClickListener() is invoked once per key, so if it constructs a new MyKeyListener each
		// button gets its own instance.
		ButterKnife.findById(contentView, R.id.btn0).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn1).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn2).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn3).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn4).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn5).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn6).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn7).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn8).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btn9).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btnd).setOnClickListener(this.mOnClickListener());
		ButterKnife.findById(contentView, R.id.btnback).setOnClickListener(this.mOnClickListener());
		// The point, clear and done buttons are used below without null checks, so the layout has
		// to contain them; only btndouhao may be absent.
		Button point = ButterKnife.findById(contentView, R.id.btnd);
		Button clearBtn = ButterKnife.findById(contentView, R.id.btnclear);
		Button doneBtn = ButterKnife.findById(contentView, R.id.btndone);
		Button douhaoBtn = ButterKnife.findById(contentView, R.id.btndouhao);
		if(douhaoBtn!=null){
			douhaoBtn.setOnClickListener(this.mOnClickListener());
		}
		point.setOnClickListener(this.mOnClickListener());
		clearBtn.setOnClickListener(this.mOnClickListener());
		doneBtn.setOnClickListener(this.mOnClickListener());
		// Exactly one of point, done or clear ends up visible: isShowDian wins over isShowDone,
		// and clear is the fallback when neither is set.
		if(this.isShowDian()){
			point.setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			doneBtn.setVisibility(View.GONE);
		}else if(isShowDone()){
			point.setVisibility(View.GONE);
			clearBtn.setVisibility(View.GONE);
			doneBtn.setVisibility(View.VISIBLE);
		}else{
			point.setVisibility(View.GONE);
			doneBtn.setVisibility(View.GONE);
			clearBtn.setVisibility(View.VISIBLE);
		}
	}
	
	protected class MyKeyListener implements View.OnClickListener{

		private EditText mEditText;
		public MyKeyListener(EditText editText) {
			this.mEditText = editText;
		}
		@Override
		public void onClick(View view) {
			Editable editable = mEditText.getText();
			// The cursor position from getSelectionStart is where both insertion and back-deletion
			// happen, not the end of the text.
			int charIndex = mEditText.getSelectionStart();
			if(view.getId()==R.id.btnback){
				// Backspace removes the character just before the cursor and does nothing at
				// position 0 or on empty text; for example "12.5" with the cursor at 3 loses the
				// "." and becomes "125".
				if (editable != null && editable.length() > 0 && charIndex > 0) {
					editable.delete(charIndex - 1, charIndex);
				}	
			}else if(view.getId()==R.id.btndone){
				doneClick();
			}else if(view.getId()==R.id.btnclear){
				editable.clear();
			}
			else {
				// Every other key (digits, point, comma) inserts its own label text, so the button
				// captions are the characters entered.
				editable.insert(charIndex, ((Button)view).getText().toString());
			}
		}
		
	}
	@Override
	public void onResume() {
		// The size is applied at onResume, when the dialog window exists; a value of 0 or below
		// leaves that dimension as the window already has it.
		WindowManager.LayoutParams params =getDialog().getWindow().getAttributes();
		if(this.setHeight()>0){
		    params.height = this.setHeight();
		}
		if(this.setWidth()>0){
			params.width = this.setWidth();
		}
	    getDialog().getWindow().setAttributes(params);     
	    super.onResume();
	}
	
	protected void hideAlertLoading() {
		if (mAlertLoadingDialog != null && mAlertLoadingDialog.isShowing()) {
			mAlertLoadingDialog.dismiss();
		}
	}
	

	protected void showAlertLoading(String msg) {
		this.hideAlertLoading();
		mAlertLoadingDialog = new SweetAlertDialog(this.getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg);
		mAlertLoadingDialog.show();
	}
}
