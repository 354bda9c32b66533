/*
 * Static helper that attaches or reveals a fragment in an activity's container with one
 * transaction, committed while allowing state loss.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment的装载工具
 */
public class FragmentUtil {

	private FragmentUtil() {
	}

	/**
	 * 把fragment放进activity的容器containerId中显示，已装载时直接显示
	 */
	public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId) {
		// Null arguments and finishing activities are ignored, so callers need no checks of their
		// own.
		if (activity == null || fragment == null || activity.isFinishing()) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A fragment that is already added is only shown, so containerId has no effect for it.
		// Otherwise replace removes whatever the container held.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.replace(containerId, fragment);
		}
		ft.commitAllowingStateLoss();
	}
}
