/*
 * Opens the IM search screen from the attention page with the activity_in enter animation and no
 * exit animation.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.ui.IM.IMSearchActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

final class MyAttentionSearchClickListener implements View.OnClickListener {
	final MyAttentionFragment fragment;
	MyAttentionSearchClickListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Taps that the double-click check flags as too fast are ignored, so a burst of taps does
		// not stack several search screens.
		if(!FastDoubleClickUtil.isFastDoubleClick()) {
			Intent it = new Intent(fragment.activity, IMSearchActivity.class);
			fragment.startActivity(it);
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);	
		}
	}
}
