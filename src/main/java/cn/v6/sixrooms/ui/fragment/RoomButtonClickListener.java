/*
 * Handles taps on the room button grid by looking up the tapped bean and switching on its icon
 * resource. The rank and guard icons open lazily created popups and report the show to
 * fullPopShowListener. Their dismiss listeners report the hide. The more icon drops down a menu,
 * the power icon stops the live, and the last two icons switch camera or open beauty settings.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.RoomButtonBean;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.RankPop;
import cn.v6.sixrooms.widgets.phone.SpectatorsPop;
import cn.v6.zpxcbvn.R;

final class RoomButtonClickListener implements AdapterView.OnItemClickListener {
	final LiveRoomOfFullScreenFragment fragment;

	RoomButtonClickListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The tapped cell's column; for example, position 7 in a 4-column grid gives 3. It is
		// passed to the more menu.
		int col = pos % fragment.columnCount;
		RoomButtonBean bean = fragment.roomButtons.get(pos);
		// The action is chosen by icon resource, so two beans with the same icon behave the same
		// way.
		switch (bean.getIconID()) {
		case R.drawable.bt_rank_room_v6_selector:
			// Without local room info the popup is neither built nor shown.
			if (InroomPresenter.getInstance().getLocalRoomInfo() == null) {
				return;
			}
			// The rank popup is created once and reused; its dismiss listener and gift list
			// listener are set only at creation.
			if (fragment.rankPop == null) {
				fragment.rankPop = new RankPop(fragment.activity, InroomPresenter.getInstance()
						.getLocalRoomInfo());
				fragment.rankPop.setOnDismissListener(new RankPopDismissListener(this));
				fragment.setGiftListListener();
			}

			// A pending gift list request is sent through the popup, and then the flag is cleared
			// so the request goes out once.
			if (fragment.giftListPending) {
				fragment.rankPop.sendGiftListSocket();
				LiveRoomOfFullScreenFragment.resetGiftListPending(fragment);
			}

			fragment.rankPop.show();
			fragment.fullPopShowListener.isShow(true);
			break;
		case R.drawable.bt_gurad_room_v6_selector:
			if (InroomPresenter.getInstance().getLocalRoomInfo() == null) {
				return;
			}
			if (fragment.spectatorsPop == null) {
				fragment.spectatorsPop = new SpectatorsPop(fragment.activity,
						InroomPresenter.getInstance().getLocalRoomInfo(), true);
				fragment.spectatorsPop.setOnDismissListener(new SpectatorsPopDismissListener(this));
			}
			fragment.spectatorsPop.show();
			fragment.fullPopShowListener.isShow(true);
			break;
		case R.drawable.bt_more_room_v6_selector:
			if (fragment.morePop != null) {
				fragment.morePop.setHeight(DensityUtil.dip2px(148.0f));
				// The menu receives the column, whether muteMode is 0, and the publisher's current
				// definition level.
				fragment.morePop.showAsDropDown(view, col,
						fragment.muteMode == 0,
						fragment.publish.getdefinitionLevel());
			}
			break;
		case R.drawable.bt_power_room_v6_selector:
			// While connected, the user must confirm; otherwise the live stops at once and request
			// type 0 is issued.
			if (fragment.connected) {
				fragment.showStopLiveDialog();
			} else {
				fragment.stopLive();
				fragment.activity.requestType(0);
			}
			break;
		case R.drawable.liveroom_change_camera_selector:
			fragment.publish.changeCamera();
			break;
		case R.drawable.liveroom_beauty_selector:
			LiveRoomOfFullScreenFragment.showBeautyDialog(fragment);
			break;
		default:
			break;
		}
	}
}
