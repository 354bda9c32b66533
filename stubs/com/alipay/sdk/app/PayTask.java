/*
 * Stand-in for the Alipay SDK's PayTask: no Alipay client or server can be reached, so every
 * payment ends unpaid. pay answers a result in the SDK's "key={value};..." shape with
 * resultStatus 6001 (cancelled by the user, nothing paid). A test may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Status of a payment that was not made. */
	public static final String STATUS_NOT_PAID = "6001";

	private static String resultForTest;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer of the following pay calls; null goes back to unpaid. */
	public static synchronized void setResultForTest(String result) {
		resultForTest = result;
	}

	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			if (resultForTest != null) {
				return resultForTest;
			}
		}
		return "resultStatus={" + STATUS_NOT_PAID + "};memo={未支付};result={}";
	}
}
