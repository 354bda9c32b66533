/*
 * Stand-in for the geetest captcha SDK's listener of GtDialog: gets the captcha result or the
 * closing of the dialog. The callers name it GtDialog$GtListener, so it is a top-level type here.
 */
package com.geetest.gt_sdk;

public interface GtDialog$GtListener {

	/** success tells whether the check was passed; result is then a JSON text with geetest_challenge, geetest_validate and geetest_seccode. */
	void gtResult(boolean success, String result);

	void closeGt();
}
