/*
 * Queues room upgrade messages and shows them one at a time in a popup pinned to the top of the
 * activity's window. addShowMsg appends to msgList and sends handler message 0 only when nothing
 * is showing or already pending. showUpgradeMsg binds the message through RoomUpgradeViewHolder,
 * shows the popup if needed and restarts a delayed message 1. Dismissing the popup while messages
 * are still queued sends message 0 again, so the queue keeps moving. release stops all of this and
 * frees blurBitmap, which the view holder checks before loading a background.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的升级提示：消息排队，依次在房间顶部显示几秒
 */
public class RoomUpgradePopupWindowManager {
	/** 每条提示显示的时间 */
	static final long SHOW_MILLIS = 3000;

	final Activity activity;
	final List<RoomUpgradeMsg> msgList = new ArrayList<RoomUpgradeMsg>();
	final PopupWindow popupWindow;
	final RoomUpgradeHandler handler;
	final ImageView backgroundView;
	final View loadingView;
	Bitmap blurBitmap;
	private final RoomUpgradeViewHolder holder;
	/**
	 * Set by release; once true, addShowMsg, showUpgradeMsg and the dismiss listener all return
	 * without acting.
	 */
	private boolean released;

	public RoomUpgradePopupWindowManager(Activity activity) {
		this.activity = activity;
		handler = new RoomUpgradeHandler(this);
		View root = View.inflate(activity, R.layout.dialog_room_upgrade_layout, null);
		backgroundView = (ImageView) root.findViewById(R.id.iv_upgrade_bg);
		loadingView = root.findViewById(R.id.pb_upgrade_loading);
		holder = new RoomUpgradeViewHolder(this, root);
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 还有排队的消息时接着显示下一条
				if (!released && !msgList.isEmpty()) {
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * 加入一条升级消息；当前没有显示时立即显示
	 */
	public void addShowMsg(RoomUpgradeMsg msg) {
		if (released || msg == null) {
			return;
		}
		msgList.add(msg);
		// The hasMessages check stops two quick adds from posting message 0 twice before the popup
		// appears.
		if (!popupWindow.isShowing() && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	void showUpgradeMsg(RoomUpgradeMsg msg) {
		if (released || activity.isFinishing()) {
			return;
		}
		holder.bind(msg);
		View anchor = activity.getWindow().getDecorView();
		// Without a window token the decor view is not attached yet and showAtLocation would fail,
		// so this message is skipped.
		if (anchor.getWindowToken() == null) {
			return;
		}
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		// Removing before re-posting gives each shown message the full SHOW_MILLIS counted from
		// now.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, SHOW_MILLIS);
	}

	/**
	 * 关闭提示并丢弃排队的消息
	 */
	public void release() {
		released = true;
		handler.removeCallbacksAndMessages(null);
		msgList.clear();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (blurBitmap != null) {
			backgroundView.setBackgroundDrawable(null);
			blurBitmap.recycle();
			blurBitmap = null;
		}
	}
}
