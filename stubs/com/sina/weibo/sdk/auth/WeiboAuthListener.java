/* Stand-in for the Weibo SDK's WeiboAuthListener: receives the outcome of a Weibo login (the token values, or a cancel). */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();
}
