/*
 * Click handler that starts the IM settings activity from the message fragment, using the
 * fragment's activity as the intent context.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;

final class MessageSettingsClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	MessageSettingsClickListener(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(),
				IMSettingsActivity.class));
	}

}
