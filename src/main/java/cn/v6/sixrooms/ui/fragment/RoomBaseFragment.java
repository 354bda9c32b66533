/*
 * Base class for the room screens, which the room activity uses as a single target: it forwards
 * socket messages, input dialog events, key and back presses, restarts and results through the
 * interfaces implemented here. Subclasses must supply the abstract room-specific hooks. Gift
 * visibility, history recording, subscription toasts and error routing have defaults here, which a
 * subclass may override.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.view.interfaces.IOnBackPressedListener;
import cn.v6.sixrooms.view.interfaces.IOnKeyDownListener;
import cn.v6.sixrooms.view.interfaces.IOnRestartListener;
import cn.v6.sixrooms.view.interfaces.IRoomChatSocketHandledListener;
import cn.v6.sixrooms.view.interfaces.IRoomHistoryContral;
import cn.v6.sixrooms.view.interfaces.IRoomResetDataListener;
import cn.v6.sixrooms.view.interfaces.OnRoomActivityResultListener;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 房间界面（普通、全屏、直播）的基类：房间Activity把socket消息、输入框回调、按键和生命周期转给当前的房间界面
 */
public abstract class RoomBaseFragment extends Fragment implements IRoomChatSocketHandledListener,
		RoomInputDialogListener, IOnBackPressedListener, IOnKeyDownListener, IOnRestartListener, IRoomHistoryContral,
		IRoomResetDataListener, OnRoomActivityResultListener {

	/**
	 * 房间信息更新（切换房间类型或重新取得房间信息后）
	 */
	public abstract void updateFragmentData(WrapRoomInfo roomInfo);

	/**
	 * 清空礼物动画
	 */
	public abstract void clearGiftList();

	/**
	 * 已点歌曲
	 */
	public abstract void showSongQueueList(List<SubLiveListBean> songList);

	/**
	 * 房间活动的socket消息，what为消息类型
	 */
	public abstract void sendSocketMessage(Object obj, int what);

	/**
	 * 拳击活动的socket消息，what为消息类型
	 */
	public abstract void sendBoxingMessage(Object obj, int what);

	/**
	 * 点击了聊天中的用户
	 */
	public abstract void setChatClickable(UserInfoBean userInfoBean);

	/**
	 * 未读私信数变化
	 */
	public abstract void onIMMsgNumChange(int num);

	/**
	 * 当前界面是否显示礼物动画
	 */
	public boolean getGiftVisibility() {
		// By default gift animations are shown; a screen that hides them returns false.
		return true;
	}

	/**
	 * 离开房间时是否记入观看历史
	 */
	@Override
	public boolean addHistory() {
		// By default every room visit is recorded in the viewing history.
		return true;
	}

	/**
	 * 开播提醒订阅的结果：0 订阅成功，1 已经订阅过
	 */
	public void showMessage(byte msg) {
		// Returns early if the result arrives after the fragment was removed, so no toast is shown
		// for a screen that is gone.
		if (!isAdded()) {
			return;
		}
		// Any code other than 0 or 1 shows nothing.
		if (msg == 0) {
			ToastUtils.showToast(R.string.room_subscribe_success);
		} else if (msg == 1) {
			ToastUtils.showToast(R.string.room_subscribe_already);
		}
	}

	/**
	 * 接口返回的错误交给房间Activity处理
	 */
	public void handleErrorInfo(String code, String msg) {
		// Both error entry points end in handleErrorResult, so overriding that one method changes
		// both.
		handleErrorResult(code, msg);
	}

	/**
	 * Passes the error to the hosting activity's shared handler.
	 */
	public void handleErrorResult(String code, String msg) {
		Activity activity = getActivity();
		// A null activity, or a host that is not a BaseFragmentActivity, makes the error silently
		// ignored.
		if (activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) activity).handleErrorResult(code, msg, activity);
		}
	}
}
