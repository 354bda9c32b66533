/* Stand-in for the QQ SDK's IUiListener: the callback a QQ login or share reports its outcome to. */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
