/*
 * Posted task that redraws the follow button to match the fragment's followed flag. The text,
 * leading icon and background selector switch between the followed look and the add-follow look,
 * and in both cases the button is re-enabled afterwards.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cn.v6.zpxcbvn.R;

final class FollowButtonUpdateTask implements Runnable {
    final CommonRoomFragment fragment;

    FollowButtonUpdateTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Resources resources;
        Drawable drawable;
        if (this.fragment.followed) {
            this.fragment.attentionStatusText.setText(this.fragment.getString(R.string.followed));
            // Clears the leading plus icon that the unfollowed look may have left behind.
            this.fragment.attentionStatusText.setCompoundDrawables(null, null, null, null);
            this.fragment.followLayout.setBackgroundResource(R.drawable.activity_room_attention_remove_selector);
        } else {
            this.fragment.attentionStatusText.setText(this.fragment.getString(R.string.add_follow));
            resources = this.fragment.getResources();
            drawable = resources.getDrawable(R.drawable.activity_room_attetion_plus);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.fragment.attentionStatusText.setCompoundDrawables(drawable, null, null, null);
            this.fragment.followLayout.setBackgroundResource(R.drawable.activity_room_attention_add_selector);
        }
        this.fragment.followLayout.setEnabled(true);
    }
}
