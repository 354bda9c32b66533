/*
 * Main-thread handler that turns download messages into dialog updates and the install step,
 * reading the progress fields directly from the shared DownLoadUtils.
 */
package cn.v6.sixrooms.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 1: the download advanced, refresh the dialog; 2: the file is complete (msg.obj), install it.
 */
final class DownLoadHandler extends Handler {
	DownLoadHandler(DownLoadUtils utils) {
		// Bound to the main looper, so dialog calls run on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.utils = utils;
	}

	final DownLoadUtils utils;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (utils.downloadDialog != null) {
				utils.downloadDialog.setProgress(utils.progress);
				utils.downloadDialog.setProgressText(utils.downloadedSizeText + "/" + utils.fileSizeText);
			}
			break;
		case 2:
			if (msg.obj instanceof File) {
				utils.installApp((File) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
