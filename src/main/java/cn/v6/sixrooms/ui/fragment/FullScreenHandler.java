/*
 * Applies events to the full-screen live room fragment by reading and writing its fields directly.
 * These events cover the chat list, speak permission and state, the spectator count, the gift rank
 * popup and an online-time clock. The implicit Handler constructor binds it to the looper of the
 * thread that creates it, so it must be created on the main thread.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

import java.text.NumberFormat;

/**
 * Runs the full-screen live room's socket and timer events on the main thread. msg.what selects the
 * event and msg.obj carries its data.
 */
final class FullScreenHandler extends Handler {
	final LiveRoomOfFullScreenFragment fragment;

	FullScreenHandler(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Public chat keeps at most 200 entries; the oldest is dropped first.
			if (fragment.roomMsgs.size() >= 200) {
				fragment.roomMsgs.remove(0);
			}
			fragment.roomMsgs.add((RoommsgBean) msg.obj);
			// Each new chat message also refreshes the displayed received count.
			fragment.refreshPublicAdapter();
			showAllGetNum();
			break;
		case 6:
			// Only ever enables speaking; nothing in this handler sets it back to false.
			fragment.activity.isCanSpeak = true;
			break;
		case 15:
			// The input dialog is only refreshed while it is showing; a hidden dialog misses this
			// update.
			if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
				fragment.inputDialog.updateState();
			}
			break;
		case 16:// 更新发言状态
			// arg1 carries the new speak state.
			fragment.activity.mSpeakState = msg.arg1;
			if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
				fragment.inputDialog.updateState();
			}
			break;
		case 17:
			fragment.refreshChat();
			break;
		case 40:
			// msg.obj is turned into a string for the fragment's static loader, so a null obj
			// throws here.
			LiveRoomOfFullScreenFragment.loadRoomMsgSys(fragment, msg.obj.toString());
			break;
		case 201:
			showAllGetNum();
			break;
		case 407:
			WrapUserInfo wrapUserInfo = (WrapUserInfo) msg.obj;
			// A null user info or count leaves the spectator number unchanged. An open dialog
			// still receives the object, even when it is null.
			if (wrapUserInfo != null && wrapUserInfo.getNum() != null) {
				fragment.setSpectatorNum(wrapUserInfo.getNum());
			}
			if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
				fragment.inputDialog.receiveAllChatList(wrapUserInfo);
			}
			break;
		case 413:
			if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
				fragment.inputDialog.receiveChatList((String) msg.obj);
			}
			break;
		case 701:
			if (fragment.rankPop != null) {
				fragment.rankPop.setGiftList((GiftListBean) msg.obj);
			}
			break;
		case 999:// 在线时长，每秒一次
			// The clock shows baseTimeMillis plus the elapsed seconds in the fragment's date
			// format. For example, after 90 ticks it shows 90000 ms past the base.
			fragment.elapsedSeconds++;
			fragment.onlineTimeView.setText(fragment.simpleDateFormat.format(fragment.baseTimeMillis + 1000L
					* fragment.elapsedSeconds));
			// The tick only reschedules itself while connected. Once the flag is false the clock
			// stops until another 999 message is sent.
			if (fragment.connected) {
				sendEmptyMessageDelayed(999, 1000);
			}
			break;
		default:
			break;
		}
	}

	/** The anchor's received count, e.g. 12345 shows as "12,345" in a comma-grouping locale. */
	private void showAllGetNum() {
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(0);
		format.setMaximumIntegerDigits(64);
		fragment.redCountView.setText(format.format(fragment.allGetNum));
	}
}
