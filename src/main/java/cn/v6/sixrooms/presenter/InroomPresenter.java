package cn.v6.sixrooms.presenter;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间信息：向服务器获取房间信息，保存在本地并通知房间内已注册的界面
 */
public class InroomPresenter {

	private static InroomPresenter instance;

	private CopyOnWriteArrayList<Inroomable> inroomables = new CopyOnWriteArrayList<Inroomable>();

	private Socketable socketable;

	private RoomInfoEngine engine;

	/**
	 * 当前请求的房间号
	 */
	private String roomId;

	/**
	 * 本地保存的房间信息
	 */
	private WrapRoomInfo localRoomInfo;

	private InroomPresenter() {
	}

	public static InroomPresenter getInstance() {
		if (instance == null) {
			synchronized (InroomPresenter.class) {
				if (instance == null) {
					instance = new InroomPresenter();
				}
			}
		}
		return instance;
	}

	public void registerInroom(Inroomable inroomable) {
		if (!inroomables.contains(inroomable)) {
			inroomables.add(inroomable);
		}
	}

	public void unregisterInroom(Inroomable inroomable) {
		inroomables.remove(inroomable);
	}

	public void registerSocket(Socketable socketable) {
		this.socketable = socketable;
	}

	public void unregisterSocket() {
		socketable = null;
	}

	/**
	 * 停止为播放器解析流地址的后台任务
	 */
	public void unregisterPlayer() {
		if (engine != null) {
			engine.destroyTask();
		}
	}

	public WrapRoomInfo getLocalRoomInfo() {
		return localRoomInfo;
	}

	public void setLocalRoomInfo(WrapRoomInfo localRoomInfo) {
		this.localRoomInfo = localRoomInfo;
	}

	/**
	 * 获取房间信息
	 * 
	 * @param type "common" 全部房间信息；"priv" 用户在房间的权限
	 * @param rid 房间号，为空时按主播uid查找
	 * @param encpass
	 * @param uid 登录用户uid，游客为空
	 * @param ruid 主播uid
	 */
	public void getNetRoomInfo(String type, String rid, String encpass, String uid, String ruid) {
		if (engine == null) {
			engine = new RoomInfoEngine(new RoomInfoCallBack(), rid, uid);
		} else if (!TextUtils.equals(roomId, rid)) {
			engine.changeRid(rid);
		}
		roomId = rid;
		engine.getRoomInfoByUid(type, encpass, uid, uid, ruid);
	}

	public void onDestroy() {
		unregisterPlayer();
		inroomables.clear();
		socketable = null;
		engine = null;
		localRoomInfo = null;
		instance = null;
	}

	/**
	 * 房间信息回调：common结果存入本地并通知界面、建立socket；priv结果只通知权限
	 */
	private class RoomInfoCallBack implements RoomInfoEngine.CallBack {

		@Override
		public void resultInfo(WrapRoomInfo info) {
			localRoomInfo = info;
			for (Inroomable inroomable : inroomables) {
				inroomable.setWrapRoomInfo(info);
			}
			if (socketable != null) {
				socketable.createSocket(info);
			}
		}

		@Override
		public void getPriv(String priv) {
			// 还没有房间信息时丢弃权限
			if (localRoomInfo == null) {
				return;
			}
			localRoomInfo.setIsUserSafe(priv);
			for (Inroomable inroomable : inroomables) {
				inroomable.setPriv(priv);
			}
		}

		@Override
		public void error(int errCode) {
			for (Inroomable inroomable : inroomables) {
				inroomable.error(errCode);
			}
		}
	}

	/**
	 * 房间界面
	 */
	public interface Inroomable {

		/**
		 * 设置房间信息
		 */
		void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo);

		/**
		 * 获取房间信息失败
		 */
		void error(int errorCode);

		/**
		 * 用户在房间的权限
		 */
		void setPriv(String priv);
	}

	/**
	 * 房间聊天socket
	 */
	public interface Socketable {

		/**
		 * 取得房间信息后建立socket
		 */
		void createSocket(WrapRoomInfo wrapRoomInfo);
	}
}
