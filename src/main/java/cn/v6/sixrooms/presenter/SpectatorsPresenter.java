package cn.v6.sixrooms.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.view.interfaces.UpdateSpectatorsNumable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间观众人数：注册后立即获取，之后每分钟刷新一次
 */
public class SpectatorsPresenter {

	private static final long REFRESH_DELAY = 60 * 1000;

	private static SpectatorsPresenter instance;

	private CopyOnWriteArrayList<UpdateSpectatorsNumable> viewables = new CopyOnWriteArrayList<UpdateSpectatorsNumable>();

	private RefreshChatListEngine engine;

	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			refresh();
		}
	};

	private SpectatorsPresenter() {
		engine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {

			@Override
			public void resultInfo(WrapUserInfo userInfo) {
				if (userInfo == null) {
					return;
				}
				for (UpdateSpectatorsNumable viewable : viewables) {
					viewable.updataSpectatorSize(userInfo.getNum());
				}
			}

			@Override
			public void error(int errCode) {
				for (UpdateSpectatorsNumable viewable : viewables) {
					viewable.updateError(errCode);
				}
			}
		});
	}

	public static SpectatorsPresenter getInstance() {
		if (instance == null) {
			synchronized (SpectatorsPresenter.class) {
				if (instance == null) {
					instance = new SpectatorsPresenter();
				}
			}
		}
		return instance;
	}

	public void register(UpdateSpectatorsNumable viewable) {
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
		refresh();
	}

	/**
	 * 按本地房间信息的房间号取观众列表，没有房间信息时不请求
	 */
	void refresh() {
		handler.removeCallbacks(refreshRunnable);
		WrapRoomInfo roomInfo = InroomPresenter.getInstance().getLocalRoomInfo();
		if (roomInfo != null && roomInfo.getRoominfoBean() != null) {
			engine.getRoomList(roomInfo.getRoominfoBean().getId(), "");
		}
		if (!viewables.isEmpty()) {
			handler.postDelayed(refreshRunnable, REFRESH_DELAY);
		}
	}

	public void onDestroy() {
		handler.removeCallbacks(refreshRunnable);
		viewables.clear();
		instance = null;
	}
}
