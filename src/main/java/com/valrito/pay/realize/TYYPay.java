/*
 * Payment entry point that passes every pay request to the shared TYYSDK singleton and reports
 * every method id as supported.
 */
package com.valrito.pay.realize;

import android.app.Activity;

import com.valrito.pay.virtual.IPay;
import com.valrito.pay.virtual.PayParams;

public class TYYPay implements IPay {
	public TYYPay(Activity context) {
	}

	@Override
	public void pay(PayParams data) {
		TYYSDK.getInstance().pay(data);
	}

	@Override
	public boolean isSupportMethod(String methodId) {
		return true;
	}


}
