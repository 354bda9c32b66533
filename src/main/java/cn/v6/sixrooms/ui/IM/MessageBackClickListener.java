/*
 * Back button handler for the message fragment. It finishes the hosting activity and applies the
 * message-verify slide animations for the exit transition.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.zpxcbvn.R;

final class MessageBackClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	MessageBackClickListener(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(
				R.anim.msg_verify_fragment_in,
				R.anim.msg_verify_fragment_out);
	}

}
