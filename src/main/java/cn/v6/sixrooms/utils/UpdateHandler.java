/*
 * Handles download messages on its thread: 1 refreshes the dialog from the manager's progress
 * fields, 2 installs, and 0 dismisses the dialog and shows a long toast; other codes are ignored.
 */
package cn.v6.sixrooms.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateHandler extends Handler {
	UpdateHandler(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	final UpdateManager manager;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.downloadDialog.setProgress(manager.progress);
			// Shows downloaded over total size, for example "1.00MB/2.00MB".
			manager.downloadDialog.setProgressText(manager.tempPath + "/"
					+ manager.savePath);
			break;
		case 2:
			manager.installApk();
			break;
		case 0:
			manager.downloadDialog.dismiss();
			Toast.makeText(manager.context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
		}
	}
}
