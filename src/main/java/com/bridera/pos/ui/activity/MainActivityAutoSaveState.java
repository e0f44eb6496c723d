/*
 * Copies four MainActivity fields into a Bundle and back, keyed by field name. The order entity
 * travels as Gson JSON and the payment map as a Serializable.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;

import com.bridera.bean.OrderTakewayEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class MainActivityAutoSaveState {

	static void onSaveInstanceState(MainActivity target, Bundle state) {
		state.putDouble("mPayTotal", target.mPayTotal);
		state.putString("mRemark", target.mRemark);
		state.putString("mOrderTakewayEntity", new Gson().toJson(target.mOrderTakewayEntity));
		// The cast requires the map's runtime type to be Serializable; otherwise saving throws
		// ClassCastException.
		state.putSerializable("mPaymentMap", (Serializable) target.mPaymentMap);
	}

	static void onRestoreInstanceState(MainActivity target, Bundle state) {
		target.mPayTotal = state.getDouble("mPayTotal");
		target.mRemark = state.getString("mRemark");
		target.mOrderTakewayEntity = new Gson().fromJson(state.getString("mOrderTakewayEntity"), OrderTakewayEntity.class);
		target.mPaymentMap = (Map<String, Double>) state.getSerializable("mPaymentMap");
	}
}
