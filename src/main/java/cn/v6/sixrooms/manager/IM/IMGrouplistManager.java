package cn.v6.sixrooms.manager.IM;

import cn.v6.sixrooms.bean.im.ImGroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的群列表
 */
public class IMGrouplistManager {
	private static IMGrouplistManager instance;

	private final List<ImGroupBean> grouplist = new ArrayList<ImGroupBean>();
	/**
	 * 最近被删除（解散或被移出）的群id
	 */
	private String currentDelGroup = "";

	private IMGrouplistManager() {
	}

	public static synchronized IMGrouplistManager getInstance() {
		if (instance == null) {
			instance = new IMGrouplistManager();
		}
		return instance;
	}

	/**
	 * 群列表，更新时在同一个列表上修改
	 */
	public List<ImGroupBean> getGrouplist() {
		return grouplist;
	}

	public void setGrouplist(List<ImGroupBean> groups) {
		grouplist.clear();
		if (groups != null) {
			grouplist.addAll(groups);
		}
	}

	/**
	 * 删除一个群并记为最近删除的群
	 */
	public void removeGroup(String gid) {
		currentDelGroup = gid == null ? "" : gid;
		Iterator<ImGroupBean> iterator = grouplist.iterator();
		while (iterator.hasNext()) {
			if (currentDelGroup.equals(iterator.next().getGid())) {
				iterator.remove();
			}
		}
	}

	public String getCurrentDelGroup() {
		return currentDelGroup;
	}
}
