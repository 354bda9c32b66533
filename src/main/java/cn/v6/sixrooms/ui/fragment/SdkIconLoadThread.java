/*
 * Runs off the main thread to check which third-party SDK packages are installed, storing one flag
 * per entry in packageNames. It then posts the icon update to the fragment's handler, so the views
 * change on that handler's thread. The array is sized from packageNames before the loop fills it
 * index by index.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.PackageInfoUtils;

// 加载第三方SDK图标
final class SdkIconLoadThread extends Thread {
	final LoginFragment fragment;
	private SdkIconLoadThread(LoginFragment fragment) {
		this.fragment = fragment;
	}

	SdkIconLoadThread(LoginFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public void run() {
		fragment.installedStates = new Boolean[fragment.packageNames.length];
		for (int i = 0; i < fragment.packageNames.length; i++) {
			fragment.installedStates[i] = PackageInfoUtils.isAppInstalled(fragment.activity, fragment.packageNames[i]);
		}
		fragment.handler.post(new SdkIconRunnable(this));
	}
}
