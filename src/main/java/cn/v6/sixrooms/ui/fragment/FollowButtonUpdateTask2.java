/*
 * Runnable that redraws the follow button from the fragment's needsRefresh flag and then makes the
 * button clickable again.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.drawable.Drawable;

import cn.v6.zpxcbvn.R;

final class FollowButtonUpdateTask2 implements Runnable {
    final LiveRoomOfCommonFragment outer;

    FollowButtonUpdateTask2(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        // When the flag is true, the button shows the followed text with no icon and the
        // remove-style background. Otherwise it shows the add-follow text with a plus icon and the
        // add-style background.
        if (outer.needsRefresh) {
            outer.attentionStatusText.setText(outer.getString(R.string.followed));
            outer.attentionStatusText.setCompoundDrawables(null, null, null, null);
            outer.followPartLayout.setBackgroundResource(R.drawable.activity_room_attention_remove_selector);
        } else {
            outer.attentionStatusText.setText(outer.getString(R.string.add_follow));
            Drawable drawable = outer.getResources().getDrawable(R.drawable.activity_room_attetion_plus);
            // setCompoundDrawables draws nothing without bounds, so the icon's minimum width and
            // height become its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            outer.attentionStatusText.setCompoundDrawables(drawable, null, null, null);
            outer.followPartLayout.setBackgroundResource(R.drawable.activity_room_attention_add_selector);
        }
        // Runs after either branch, so the button is re-enabled whichever state is shown.
        outer.followPartLayout.setEnabled(true);
    }
}
