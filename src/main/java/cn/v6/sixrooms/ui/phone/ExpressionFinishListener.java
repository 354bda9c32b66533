/*
 * Handles the emoji keyboard's finish button on the retransmit screen. It hides the panel, pins
 * the bottom bar to the parent's bottom, and gives the expression button back its icon and its
 * activity click handling.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard.OnFinishButtonClickListener;
import cn.v6.zpxcbvn.R;

final class ExpressionFinishListener implements OnFinishButtonClickListener {

	final RetransmitActivitiy activity;
	
	ExpressionFinishListener(RetransmitActivitiy activity){this.activity = activity;}
	
	@Override
	public final void onFinishButtonClicked(View v) {
		activity.expressionKeyboard.setVisibility(View.GONE);
		// A rule value of 1 turns ALIGN_PARENT_BOTTOM on; RetransmitHandler clears it with 0 when
		// the panel opens.
		activity.bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		activity.expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
		activity.expressionButton.setOnClickListener(activity);
	}
	
}
