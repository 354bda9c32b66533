/*
 * The positive button calls downloadApk on the held UpdateManager; the negative button does
 * nothing.
 */
package cn.v6.sixrooms.utils;

final class UpdateConfirmListener implements DialogUtils.DialogListener {
	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;

	@Override
	public void positive(int which) {
		manager.downloadApk();
	}

	@Override
	public void negative(int which) {
	}
}
