/*
 * Opens IMChatActivity for a tapped friend row. The uid, rid, alias, picture URL and the adapter's
 * status for that position are passed as extras.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.im.ImUserInfoBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final IMFriendFragment fragment;

    FriendItemClickListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Repeat taps that come too quickly are dropped, so one tap opens one chat screen.
    	if(FastDoubleClickUtil.isFastDoubleClick()){
    		return;
    	}
        Object object = parent.getItemAtPosition(position);
        // Rows with no item are ignored. Any other item must be an ImUserInfoBean, or the cast
        // throws.
        if (object != null) {
            ImUserInfoBean user = (ImUserInfoBean) object;
            Intent chatIntent = new Intent(this.fragment.homeActivity, IMChatActivity.class);
            // The uid must be numeric: "123" becomes 123L, and a non-numeric uid throws
            // NumberFormatException.
            chatIntent.putExtra("uid", Long.parseLong(user.getUid()));
            chatIntent.putExtra("rid", user.getRid());
            chatIntent.putExtra("alias", user.getAlias());
            chatIntent.putExtra("status", this.fragment.friendAdapter.getStatusByPosition(position));
            chatIntent.putExtra("otherPicUrl", user.getUserpic());
            fragment.startActivity(chatIntent);
        }
    }
}
