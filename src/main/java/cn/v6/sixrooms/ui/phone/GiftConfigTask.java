/*
 * Makes sure a sixrooms directory exists on external storage, then loads giftConfig.xml from it
 * into the hall activity when an update type is set.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

//创建sixrooms目录并按更新类型加载giftConfig
final class GiftConfigTask implements Runnable {
	final /* synthetic */ HallActivity activity;

	GiftConfigTask(HallActivity hallActivity) {
		this.activity = hallActivity;
	}

	public final void run() {
		String s = Environment.getExternalStorageDirectory() + "";
		String s1 = s + "/sixrooms";
		String s2 = s1 + "/giftConfig.xml";
		(new StringBuilder(String.valueOf(s))).append("/").append("sixrooms")
				.append("/giftConfig.xml");
		File file = new File(s1);
		// An existing directory only causes a console print.
		if (file.exists()) {
			System.out.println("exits");
		} else {
			(new File(s1)).mkdir();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only "full" or "patch" trigger loading, and both load the same path. Any other
		// updateVersion, including null, loads nothing, because equals is called on the literal.
		if ("full".equals(activity.updateVersion)) {
			HallActivity.loadGiftConfig(activity, s2);
		} else if ("patch".equals(activity.updateVersion)) {
			HallActivity.loadGiftConfig(activity, s2);
		}
	}
}
