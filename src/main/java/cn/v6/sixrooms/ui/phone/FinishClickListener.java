/*
 * Click handler that finishes the retransmit screen, whichever view was clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {

	final RetransmitActivitiy activity;
	
	FinishClickListener(RetransmitActivitiy activity){this.activity = activity;}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
