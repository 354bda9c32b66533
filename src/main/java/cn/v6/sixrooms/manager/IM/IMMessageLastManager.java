package cn.v6.sixrooms.manager.IM;

import cn.v6.sixrooms.bean.im.ImGroupBean;
import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.utils.IMInfoSaveHelper;
import cn.v6.sixrooms.utils.IMRecenterInfoSaveUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人（会话列表）及其未读消息数
 */
public class IMMessageLastManager {
	private static final String HIDE_LIST_KEY = "im_contact_hide_list";

	private static IMMessageLastManager instance;

	/**
	 * 置顶监听
	 */
	public interface OnSetTopListener {
		void onSetTop();
	}

	/**
	 * 最近联系人，最新的在前
	 */
	private final List<ImMessageUnreadBean> contactList = new ArrayList<ImMessageUnreadBean>();
	private final Map<Long, Integer> newMsgNums = new HashMap<Long, Integer>();
	private final List<Long> hideList = new ArrayList<Long>();
	private ImMessageUnreadBean tempUnreadMsg;
	private boolean messageDataChange;
	private OnSetTopListener onSetTopListener;

	private IMMessageLastManager() {
	}

	public static synchronized IMMessageLastManager getInstance() {
		if (instance == null) {
			instance = new IMMessageLastManager();
		}
		return instance;
	}

	public void setOnSetTopListener(OnSetTopListener listener) {
		this.onSetTopListener = listener;
	}

	/**
	 * 设置服务器返回的最近联系人列表，同时读取已保存的隐藏列表
	 */
	public synchronized void setLastUsers(List<ImMessageUnreadBean> users) {
		contactList.clear();
		if (users != null) {
			contactList.addAll(users);
		}
		hideList.clear();
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(HIDE_LIST_KEY);
		if (key != null) {
			hideList.addAll(IMRecenterInfoSaveUtils.getHideList(key));
		}
		messageDataChange = true;
	}

	/**
	 * 收到一条新私信：记为最新的未读消息，未读数加1，会话移到最前并取消隐藏
	 */
	public synchronized void receiveUnreadMsg(ImMessageUnreadBean bean) {
		tempUnreadMsg = bean;
		long uid = bean.getUid();
		Integer num = newMsgNums.get(uid);
		newMsgNums.put(uid, num == null ? 1 : num + 1);
		moveToTop(bean);
		messageDataChange = true;
	}

	/**
	 * 移除某个会话（如群被解散）
	 */
	public synchronized void removeContact(long uid) {
		Iterator<ImMessageUnreadBean> iterator = contactList.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getUid() == uid) {
				iterator.remove();
				messageDataChange = true;
			}
		}
		newMsgNums.remove(uid);
	}

	/**
	 * 清空某个会话的未读数（已读）
	 */
	public synchronized void clearNewMsgNum(long uid) {
		newMsgNums.remove(uid);
	}

	public synchronized int getNewMsgNum(long uid) {
		Integer num = newMsgNums.get(uid);
		return num == null ? 0 : num;
	}

	/**
	 * 未隐藏会话的未读消息总数
	 */
	public synchronized int getNewMsgCount() {
		int count = 0;
		for (ImMessageUnreadBean bean : contactList) {
			if (!hideList.contains(bean.getUid())) {
				count += getNewMsgNum(bean.getUid());
			}
		}
		return count;
	}

	/**
	 * 未隐藏的会话列表
	 */
	public synchronized List<ImMessageUnreadBean> getContactList() {
		List<ImMessageUnreadBean> list = new ArrayList<ImMessageUnreadBean>();
		for (ImMessageUnreadBean bean : contactList) {
			if (!hideList.contains(bean.getUid())) {
				list.add(bean);
			}
		}
		return list;
	}

	public synchronized boolean hasContact() {
		return !getContactList().isEmpty();
	}

	/**
	 * 会话数据自上次查询后是否有变化，查询后复位
	 */
	public synchronized boolean isMessageDataChange() {
		boolean changed = messageDataChange;
		messageDataChange = false;
		return changed;
	}

	public synchronized void setMessageDataChange(boolean messageDataChange) {
		this.messageDataChange = messageDataChange;
	}

	/**
	 * 将会话置顶并通知监听
	 */
	public void setTop(ImMessageUnreadBean bean) {
		synchronized (this) {
			moveToTop(bean);
		}
		if (onSetTopListener != null) {
			onSetTopListener.onSetTop();
		}
	}

	/**
	 * 隐藏（删除）会话，同时清空它的未读数
	 */
	public synchronized void setContactHide(long uid) {
		if (!hideList.contains(uid)) {
			hideList.add(uid);
		}
		newMsgNums.remove(uid);
	}

	public synchronized void saveHideList() {
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(HIDE_LIST_KEY);
		if (key != null) {
			IMRecenterInfoSaveUtils.saveHideList(key, new ArrayList<Long>(hideList));
		}
	}

	public synchronized ImMessageUnreadBean getTempUnreadMsg() {
		return tempUnreadMsg;
	}

	/**
	 * 群会话保留原来那一行（群名和群头像），不换成发言人的消息；还没有这一行时按群列表新建
	 */
	private void moveToTop(ImMessageUnreadBean bean) {
		long uid = bean.getUid();
		ImMessageUnreadBean row = bean;
		Iterator<ImMessageUnreadBean> iterator = contactList.iterator();
		while (iterator.hasNext()) {
			ImMessageUnreadBean next = iterator.next();
			if (next.getUid() == uid) {
				iterator.remove();
				row = bean.getType() == 1 ? next : bean;
			}
		}
		if (row == bean && bean.getType() == 1) {
			for (ImGroupBean group : new ArrayList<ImGroupBean>(IMGrouplistManager.getInstance().getGrouplist())) {
				if (String.valueOf(uid).equals(group.getGid())) {
					row = new ImMessageUnreadBean();
					row.setUid(uid);
					row.setType(1);
					row.setAlias(group.getAlias());
					row.setUserpic(group.getPic());
				}
			}
		}
		contactList.add(0, row);
		hideList.remove(Long.valueOf(uid));
	}
}
