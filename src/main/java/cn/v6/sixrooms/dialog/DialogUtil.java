/*
 * Shows a DialogFragment in a new transaction from the activity's support fragment manager, tagged
 * with the dialog's class name.
 */
package cn.v6.sixrooms.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 对话框工具类
 */
public class DialogUtil {

	public static void showDialog(FragmentActivity activity,
			DialogFragment dialog) {
		// 开启事务
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		// Any exception from show is printed and swallowed, so a failed show leaves the dialog
		// silently not displayed.
		try {
			dialog.show(ft, dialog.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
