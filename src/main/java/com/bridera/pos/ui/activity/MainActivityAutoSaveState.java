package com.bridera.pos.ui.activity;

import android.os.Bundle;

public class MainActivityAutoSaveState {

	static void onSaveInstanceState(MainActivity target, Bundle state) {
		state.putDouble("mPayTotal", target.mPayTotal);
		state.putString("mRemark", target.mRemark);
	}

	static void onRestoreInstanceState(MainActivity target, Bundle state) {
		target.mPayTotal = state.getDouble("mPayTotal");
		target.mRemark = state.getString("mRemark");
	}
}
