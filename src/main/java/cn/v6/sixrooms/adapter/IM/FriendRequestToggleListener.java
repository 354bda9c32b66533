/*
 * Switches a friend-request row between two states: the normal state with the agree button, and
 * the expanded state with the more panel. The more button is re-anchored to the right of whichever
 * of the two is visible.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

/**
 * 
 * <p>Title:好友请求更多按钮<／p>
*/
final class FriendRequestToggleListener implements View.OnClickListener {
	final IMUndisposedFriendRequestAdapter adapter;
	final FriendRequestHolder holder;
	final RelativeLayout.LayoutParams layoutParams;

	FriendRequestToggleListener(IMUndisposedFriendRequestAdapter adapter,
			FriendRequestHolder holder, RelativeLayout.LayoutParams layoutParams) {
		this.adapter = adapter;
		this.holder = holder;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void onClick(View v) {
		if(holder.moreLayout.isShown()){
			holder.moreLayout.setVisibility(View.GONE);
			holder.actionView.setVisibility(View.VISIBLE);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btn_action);
		} else {
			holder.moreLayout.setVisibility(View.VISIBLE);
			holder.actionView.setVisibility(View.GONE);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_more);
		}
		// Reapplying the params makes the button lay out again with the new RIGHT_OF rule; addRule
		// alone only changes the params object.
		holder.moreView.setLayoutParams(layoutParams);
	}
}
