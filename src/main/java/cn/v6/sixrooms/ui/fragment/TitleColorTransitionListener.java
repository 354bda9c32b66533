/*
 * Colours each indicator title as the selection moves. Progress above 0.5 gives the red title
 * colour and 0.5 or less gives gray, so a tab switches colour midway; e.g. 0.6 is red and 0.5 is
 * gray. The view passed in must be a TextView.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

import com.shizhefei.view.indicator.Indicator;

final class TitleColorTransitionListener implements Indicator.OnTransitionListener {
	final LiveHallFragment fragment;

	TitleColorTransitionListener(LiveHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTransition(View view, int pos, float process) {
		TextView textView = (TextView) view;
		if (process > 0.5F) {
			textView.setTextColor(fragment.getResources().getColor(R.color.live_hall_titlebar_type_text_red));
		} else {
			textView.setTextColor(fragment.getResources().getColor(R.color.live_hall_title_text_gray));
		}
	}
}
