/*
 * Tracks room activities in opening order. Before each add or lookup it drops any that are
 * finishing, so getLastActivity gives the newest room still open, or null.
 */
package cn.v6.sixrooms;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间Activity栈管理
 */
public class RoomManage {
	private static RoomManage instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private RoomManage() {
	}

	public static synchronized RoomManage getInstance() {
		if (instance == null) {
			instance = new RoomManage();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		removeFinished();
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 最后加入的房间，没有时返回null
	 */
	public synchronized Activity getLastActivity() {
		removeFinished();
		if (activities.isEmpty()) {
			return null;
		}
		return activities.get(activities.size() - 1);
	}

	private void removeFinished() {
		// Walks backwards so removing index i doesn't shift entries that are not yet checked.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
	}

	/**
	 * 关闭所有房间
	 */
	public synchronized void exit() {
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		// The list is emptied first, and the rooms are then finished oldest first.
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
