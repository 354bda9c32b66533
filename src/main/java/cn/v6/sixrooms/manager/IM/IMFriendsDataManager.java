package cn.v6.sixrooms.manager.IM;

import cn.v6.sixrooms.bean.im.ImUserInfoBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友数据：在线好友、离线好友（分页）、在线互粉，均以uid为键
 */
public class IMFriendsDataManager {
	private static IMFriendsDataManager instance;

	private final LinkedHashMap<String, ImUserInfoBean> onlineFriends = new LinkedHashMap<String, ImUserInfoBean>();
	private final LinkedHashMap<String, ImUserInfoBean> outlineFriends = new LinkedHashMap<String, ImUserInfoBean>();
	private final LinkedHashMap<String, ImUserInfoBean> followFriends = new LinkedHashMap<String, ImUserInfoBean>();
	/**
	 * 离线好友总数
	 */
	private int outnum;
	/**
	 * 已加载的离线好友页
	 */
	private int currentOutlineFriendsPage;
	/**
	 * 最近一次加好友或删好友操作的对方uid
	 */
	private String lastOperateUid = "";

	private final LocalFriendsSearchEngine localFriendsSearchEngine = new LocalFriendsSearchEngine();

	private IMFriendsDataManager() {
	}

	public static synchronized IMFriendsDataManager getInstance() {
		if (instance == null) {
			instance = new IMFriendsDataManager();
		}
		return instance;
	}

	public synchronized void setOnlineFriends(List<ImUserInfoBean> friends) {
		onlineFriends.clear();
		putAll(onlineFriends, friends);
	}

	/**
	 * 离线好友的一页，第1页时先清空
	 */
	public synchronized void addOutlineFriends(int page, int outnum, List<ImUserInfoBean> friends) {
		if (page <= 1) {
			outlineFriends.clear();
		}
		putAll(outlineFriends, friends);
		this.outnum = outnum;
		this.currentOutlineFriendsPage = page;
	}

	public synchronized void setFollowFriends(List<ImUserInfoBean> friends) {
		followFriends.clear();
		putAll(followFriends, friends);
	}

	/**
	 * 新加的好友：在线的进在线好友，否则进离线好友
	 */
	public synchronized void addFriend(boolean online, ImUserInfoBean friend) {
		if (online) {
			onlineFriends.put(friend.getUid(), friend);
		} else if (outlineFriends.put(friend.getUid(), friend) == null) {
			outnum++;
		}
	}

	public synchronized void removeFriend(String uid) {
		onlineFriends.remove(uid);
		if (outlineFriends.remove(uid) != null && outnum > 0) {
			outnum--;
		}
		followFriends.remove(uid);
	}

	public synchronized LinkedHashMap<String, ImUserInfoBean> getOnlineFriends() {
		return new LinkedHashMap<String, ImUserInfoBean>(onlineFriends);
	}

	public synchronized LinkedHashMap<String, ImUserInfoBean> getOutlineFriends() {
		return new LinkedHashMap<String, ImUserInfoBean>(outlineFriends);
	}

	public synchronized LinkedHashMap<String, ImUserInfoBean> getFollowFriends() {
		return new LinkedHashMap<String, ImUserInfoBean>(followFriends);
	}

	public synchronized int getOnlineFriendsNum() {
		return onlineFriends.size();
	}

	public synchronized int getFollowFriendsNum() {
		return followFriends.size();
	}

	public synchronized int getOutnum() {
		return outnum;
	}

	public synchronized int getCurrentOutlineFriendsPage() {
		return currentOutlineFriendsPage;
	}

	/**
	 * 清空离线好友数据
	 */
	public synchronized void resetOutlineFriendsData() {
		outlineFriends.clear();
		outnum = 0;
		currentOutlineFriendsPage = 0;
	}

	public synchronized String getLastOperateUid() {
		return lastOperateUid;
	}

	public synchronized void setLastOperateUid(String uid) {
		this.lastOperateUid = uid;
	}

	public LocalFriendsSearchEngine getLocalFriendsSearchEngine() {
		return localFriendsSearchEngine;
	}

	private static void putAll(Map<String, ImUserInfoBean> map, List<ImUserInfoBean> friends) {
		if (friends == null) {
			return;
		}
		for (ImUserInfoBean friend : friends) {
			map.put(friend.getUid(), friend);
		}
	}

	/**
	 * 在本地好友数据中按昵称、uid或房间号查找
	 */
	public class LocalFriendsSearchEngine {

		public LinkedHashMap<String, ImUserInfoBean> searchOnlineFriends(String keyword) {
			synchronized (IMFriendsDataManager.this) {
				return search(onlineFriends, keyword);
			}
		}

		public LinkedHashMap<String, ImUserInfoBean> searchOutlineFriends(String keyword) {
			synchronized (IMFriendsDataManager.this) {
				return search(outlineFriends, keyword);
			}
		}

		public LinkedHashMap<String, ImUserInfoBean> searchFollowFriends(String keyword) {
			synchronized (IMFriendsDataManager.this) {
				return search(followFriends, keyword);
			}
		}

		private LinkedHashMap<String, ImUserInfoBean> search(Map<String, ImUserInfoBean> source, String keyword) {
			LinkedHashMap<String, ImUserInfoBean> result = new LinkedHashMap<String, ImUserInfoBean>();
			String lowerKeyword = keyword.toLowerCase();
			for (Map.Entry<String, ImUserInfoBean> entry : source.entrySet()) {
				ImUserInfoBean friend = entry.getValue();
				if (contains(friend.getAlias(), lowerKeyword) || contains(friend.getUid(), lowerKeyword)
						|| contains(friend.getRid(), lowerKeyword)) {
					result.put(entry.getKey(), friend);
				}
			}
			return result;
		}

		private boolean contains(String text, String lowerKeyword) {
			return text != null && text.toLowerCase().contains(lowerKeyword);
		}
	}
}
