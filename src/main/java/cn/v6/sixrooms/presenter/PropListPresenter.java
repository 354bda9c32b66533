package cn.v6.sixrooms.presenter;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.PropListEngine;
import cn.v6.sixrooms.view.interfaces.ProplistViewable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户道具带来的权限：本房间的守护道具id为守护权限组，其余不属于房间的道具id为其他权限组
 */
public class PropListPresenter {

	private static PropListPresenter instance;

	private CopyOnWriteArrayList<ProplistViewable> viewables = new CopyOnWriteArrayList<ProplistViewable>();

	private PropListEngine engine;

	/**
	 * 请求道具时所在的房间号
	 */
	private String roomId;

	private int[] guardPermissionGroup;
	private int[] otherPermissionGroup;

	private PropListPresenter() {
		engine = new PropListEngine(new PropListEngine.CallBack() {

			@Override
			public void result(List<PropBean> propList) {
				parsePermission(propList);
				for (ProplistViewable viewable : viewables) {
					viewable.updatedPermission(guardPermissionGroup, otherPermissionGroup);
				}
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				// 失败时保留原有数据，界面没有错误提示的接口
			}

			@Override
			public void error(int errCode) {
				// 同上
			}
		});
	}

	public static PropListPresenter getInstance() {
		if (instance == null) {
			synchronized (PropListPresenter.class) {
				if (instance == null) {
					instance = new PropListPresenter();
				}
			}
		}
		return instance;
	}

	public void register(ProplistViewable viewable) {
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
	}

	/**
	 * 获取用户道具
	 * 
	 * @param uid 登录用户uid
	 * @param encpass
	 * @param rid 所在房间的房间信息id（主播uid），不在房间时为空；道具给的是房间号
	 */
	public void getNetData(String uid, String encpass, String rid) {
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		roomId = info != null && info.getRoominfoBean().getId().equals(rid) ? info.getRoominfoBean().getRid() : rid;
		engine.getPropList(encpass, uid);
	}

	/**
	 * @return 本房间的守护道具id，尚未获取时为null
	 */
	public int[] getGuardLocalData() {
		return guardPermissionGroup;
	}

	public void clearLocalData() {
		guardPermissionGroup = null;
		otherPermissionGroup = null;
	}

	public void onDestroy() {
		viewables.clear();
		instance = null;
	}

	void parsePermission(List<PropBean> propList) {
		List<Integer> guard = new ArrayList<Integer>();
		List<Integer> other = new ArrayList<Integer>();
		if (propList != null) {
			for (PropBean bean : propList) {
				int id;
				try {
					id = Integer.parseInt(bean.getId());
				} catch (NumberFormatException e) {
					continue;
				}
				if (TextUtils.isEmpty(bean.getRid())) {
					other.add(id);
				} else if (bean.getRid().equals(roomId)) {
					guard.add(id);
				}
			}
		}
		guardPermissionGroup = toArray(guard);
		otherPermissionGroup = toArray(other);
	}

	private static int[] toArray(List<Integer> list) {
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i);
		}
		return array;
	}
}
