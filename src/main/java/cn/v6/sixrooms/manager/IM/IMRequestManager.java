package cn.v6.sixrooms.manager.IM;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 未处理的好友申请和进群邀请
 */
public class IMRequestManager {
	private static IMRequestManager instance;

	private final List<ImMessageRequestBean> friendList = new ArrayList<ImMessageRequestBean>();
	private final List<ImMessageRequestBean> groupList = new ArrayList<ImMessageRequestBean>();
	private ImMessageRequestBean lastBean;

	private IMRequestManager() {
	}

	public static synchronized IMRequestManager getInstance() {
		if (instance == null) {
			instance = new IMRequestManager();
		}
		return instance;
	}

	/**
	 * 好友申请列表，适配器直接在此列表上删除已处理的申请
	 */
	public List<ImMessageRequestBean> getFriendList() {
		return friendList;
	}

	/**
	 * 进群邀请列表
	 */
	public List<ImMessageRequestBean> getGroupList() {
		return groupList;
	}

	public void setFriendList(List<ImMessageRequestBean> list) {
		friendList.clear();
		if (list != null) {
			friendList.addAll(list);
		}
	}

	public void setGroupList(List<ImMessageRequestBean> list) {
		groupList.clear();
		if (list != null) {
			groupList.addAll(list);
		}
	}

	/**
	 * 收到新的好友申请，同一用户只保留最新一条
	 */
	public void addFriendRequest(ImMessageRequestBean bean) {
		Iterator<ImMessageRequestBean> iterator = friendList.iterator();
		while (iterator.hasNext()) {
			String uid = iterator.next().getUid();
			if (uid != null && uid.equals(bean.getUid())) {
				iterator.remove();
			}
		}
		friendList.add(0, bean);
		lastBean = bean;
	}

	/**
	 * 收到新的进群邀请
	 */
	public void addGroupRequest(ImMessageRequestBean bean) {
		groupList.add(0, bean);
		lastBean = bean;
	}

	/**
	 * 已成为好友：该用户的申请不再待处理
	 */
	public void removeFriendRequest(String uid) {
		Iterator<ImMessageRequestBean> iterator = friendList.iterator();
		while (iterator.hasNext()) {
			if (uid.equals(iterator.next().getUid())) {
				iterator.remove();
			}
		}
	}

	/**
	 * 已加入该群：其邀请不再待处理
	 */
	public void removeGroupRequest(String gid) {
		Iterator<ImMessageRequestBean> iterator = groupList.iterator();
		while (iterator.hasNext()) {
			if (gid.equals(iterator.next().getGid())) {
				iterator.remove();
			}
		}
	}

	/**
	 * 未处理的申请总数
	 */
	public int getRequestNum() {
		return friendList.size() + groupList.size();
	}

	/**
	 * 最近收到的一条申请
	 */
	public ImMessageRequestBean getLastBean() {
		return lastBean;
	}
}
