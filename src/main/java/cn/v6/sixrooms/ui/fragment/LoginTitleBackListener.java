/*
 * The title's back action closes the login activity and applies the msg_verify in and out
 * animations; the transition call follows finish so it applies to this exit.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.UserLoginTitleView.OnClickListener;
import cn.v6.zpxcbvn.R;

final class LoginTitleBackListener implements OnClickListener {
	final LoginFragment fragment;
	LoginTitleBackListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void back() {
		fragment.activity.finish();
		fragment.activity.overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		
	}
}
