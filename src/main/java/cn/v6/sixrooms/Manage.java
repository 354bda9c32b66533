/*
 * Keeps one shared list of open activities in the order they were added, oldest first. Screens
 * join with addActivity and leave with removeActivity, and other code uses the list to reach a
 * recent activity or to finish groups of them. Each instance method holds the singleton's lock, so
 * the list changes one call at a time.
 */
package cn.v6.sixrooms;

import android.app.Activity;

import cn.v6.sixrooms.ui.IM.IMHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内Activity栈管理
 */
public class Manage {
	private static Manage instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private Manage() {
	}

	public static synchronized Manage getInstance() {
		if (instance == null) {
			instance = new Manage();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 从栈顶往下数第index个Activity，0为最后加入的，没有时返回null
	 */
	public synchronized Activity getActivityFromBottom(int index) {
		// With 3 activities, index 0 gives position 2 (the newest), and index 3 gives -1, so null.
		int position = activities.size() - 1 - index;
		if (index < 0 || position < 0) {
			return null;
		}
		return activities.get(position);
	}

	/**
	 * 关闭所有指定类型的Activity
	 */
	public synchronized void finishActivities(Class<?>... classes) {
		// Loops over a copy because matches are removed from activities inside the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			for (Class<?> cls : classes) {
				// Classes must match exactly, so a subclass of a listed class is not finished.
				if (activity.getClass() == cls) {
					activities.remove(activity);
					activity.finish();
					break;
				}
			}
		}
	}

	/**
	 * 关闭所有IM页面
	 */
	public synchronized void finishIMActivitys() {
		String imPackage = IMHomeActivity.class.getPackage().getName();
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// The trailing dot stops a package that only starts with the same text from matching.
			if (activity.getClass().getName().startsWith(imPackage + ".")) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有Activity
	 */
	public synchronized void exit() {
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (int i = all.size() - 1; i >= 0; i--) {
			Activity activity = all.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
