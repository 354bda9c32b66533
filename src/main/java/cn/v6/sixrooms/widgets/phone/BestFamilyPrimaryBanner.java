/*
 * A room banner inflated from its layout with three taps. Vote and see-game pass through a fast
 * double-click check to the listener, with see-game passing a fixed event URL. The arrow shows or
 * hides the button row locally and is never sent to the listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

/**
 * Banner of the best-family primary event (event id 3) in a room: vote for the anchor, or open
 * the event's game page. The arrow folds the buttons away and back.
 */
public class BestFamilyPrimaryBanner extends RelativeLayout implements View.OnClickListener {
	/**
	 * Built once from UrlStrs.SERVER, so every banner passes the same URL.
	 */
	private static final String GAME_URL = UrlStrs.SERVER + "event/bestfamily/";

	private BestFamilyPrimaryBannerClickListener clickListener;
	private RoomEventFloatBean eventFloat;
	private LinearLayout buttonsLayout;
	private ImageView switchView;

	public interface BestFamilyPrimaryBannerClickListener {
		void onVote();

		void onSeeGame(String url);
	}

	public BestFamilyPrimaryBanner(Context context, BestFamilyPrimaryBannerClickListener listener,
			RoomEventFloatBean eventFloat) {
		super(context);
		this.clickListener = listener;
		this.eventFloat = eventFloat;
		// Inflating with attach true makes this view the parent, so the findViewById calls below
		// search its own children.
		LayoutInflater.from(context).inflate(R.layout.phone_room_bestfamilyprimary_banner, this, true);
		buttonsLayout = (LinearLayout) findViewById(R.id.ll_bestfamily_buttons);
		switchView = (ImageView) findViewById(R.id.iv_bestfamily_switch);
		findViewById(R.id.tv_bestfamily_vote).setOnClickListener(this);
		findViewById(R.id.tv_bestfamily_see_game).setOnClickListener(this);
		switchView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_bestfamily_switch) {
			// When the buttons are hidden, the arrow is selected, so a selector drawable can show
			// the folded state.
			boolean open = buttonsLayout.getVisibility() == View.VISIBLE;
			buttonsLayout.setVisibility(open ? View.GONE : View.VISIBLE);
			switchView.setSelected(open);
			return;
		}
		// This guard applies only to vote and see-game; the arrow toggle is never throttled or
		// dropped.
		if (FastDoubleClickUtil.isFastDoubleClick() || clickListener == null) {
			return;
		}
		if (id == R.id.tv_bestfamily_vote) {
			clickListener.onVote();
		} else if (id == R.id.tv_bestfamily_see_game) {
			clickListener.onSeeGame(GAME_URL);
		}
	}
}
