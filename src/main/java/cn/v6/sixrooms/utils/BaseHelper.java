package cn.v6.sixrooms.utils;

import java.io.File;

/**
 * File permission helper used before handing a downloaded package to the installer.
 */
public class BaseHelper {

	private BaseHelper() {
	}

	/**
	 * Sets the file's mode, e.g. chmod("644", path); errors are only logged.
	 */
	public static void chmod(String permission, String path) {
		try {
			if (!new File(path).exists()) {
				return;
			}
			Process process = Runtime.getRuntime().exec(new String[] { "chmod", permission, path });
			process.waitFor();
		} catch (Exception e) {
			LogUtils.e("BaseHelper", "chmod failed: " + e);
		}
	}
}
