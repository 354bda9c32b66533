/*
 * Message handler for the retransmit screen. what 1 opens the emoji panel, unpins the bottom bar
 * and shows the keyboard icon. what 7 hands the expression button's clicks back to the activity,
 * and other codes are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

final class RetransmitHandler extends Handler {
	
	final RetransmitActivitiy activity;
	
	RetransmitHandler(RetransmitActivitiy activity){this.activity = activity;}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示表情面板
			activity.bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			activity.expressionKeyboard.setVisibility(View.VISIBLE);
			activity.expressionButton.setImageResource(R.drawable.rooms_third_room_keyboard);
			break;

		case 7:
			activity.expressionButton.setOnClickListener(activity);
			break;
		}
	}
	
}
