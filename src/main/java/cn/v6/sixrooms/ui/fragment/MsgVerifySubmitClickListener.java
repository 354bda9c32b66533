/*
 * On submit, an empty code shows the empty-code message through the verify listener; otherwise
 * verifyType chooses which engine to call.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.zpxcbvn.R;

final class MsgVerifySubmitClickListener implements View.OnClickListener {
	final MsgVerifyFragment fragment;
	MsgVerifySubmitClickListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(fragment.getCode())) {
			fragment.verifyListener.showToast(fragment.getActivity().getResources().getString(R.string.phone_verify_empty));
		} else {
			// Type 1 calls bindPhone, 2 calls unbindPhone and 3 calls remoteLogin; any other type
			// calls nothing.
			switch (fragment.verifyType) {
			case 1:
				fragment.bindPhoneEngine.bindPhone();
				break;
			case 2:
				fragment.unbindPhoneEngine.unbindPhone();
				break;
			case 3:
				fragment.remoteLoginEngine.remoteLogin();
				break;
			}
		}
	}
}
