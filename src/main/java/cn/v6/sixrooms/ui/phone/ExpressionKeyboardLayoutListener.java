/*
 * Global-layout listener that closes the emoji panel when the soft keyboard appears, so the two
 * never show at once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

final class ExpressionKeyboardLayoutListener implements OnGlobalLayoutListener {

	final RetransmitActivitiy activity;
	
	ExpressionKeyboardLayoutListener(RetransmitActivitiy activity){this.activity = activity;}
	
	@Override
	public final void onGlobalLayout() {
		// This is the window root height minus the content root height. For example, 1920 against
		// 1200 gives 720, well above the 100 threshold.
		int heightDiff = activity.rootView.getRootView().getHeight()
				- activity.rootView.getHeight();

		// Nothing happens when the panel is already hidden.
		if (heightDiff > 100&&activity.expressionKeyboard.getVisibility()==View.VISIBLE) { 
			// if more than 100 pixels, its probably a keyboard...
			activity.bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			activity.expressionKeyboard.setVisibility(View.GONE);
			activity.expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
		}			
	}
	
}
