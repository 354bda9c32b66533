package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.Intent;

import cn.v6.sixrooms.constants.CustomBroadcast;

/**
 * Broadcasts about the logged-in user. The "flag" extra tells the receivers what changed:
 * 101 logged in, 102 user info changed, 104 new nick name (in "newName").
 */
public class SendBroadcastUtils {

	private SendBroadcastUtils() {
	}

	public static void sendUserInfoBroadcast(Context context) {
		Intent intent = new Intent(CustomBroadcast.USER_INFO);
		intent.putExtra("flag", 101);
		context.sendBroadcast(intent);
	}

	public static void sendUserPicBroadcast(Context context) {
		Intent intent = new Intent(CustomBroadcast.USER_INFO);
		intent.putExtra("flag", 102);
		context.sendBroadcast(intent);
	}

	public static void sendUserNameBroadcast(Context context, String newName) {
		Intent intent = new Intent(CustomBroadcast.USER_INFO);
		intent.putExtra("flag", 104);
		intent.putExtra("newName", newName);
		context.sendBroadcast(intent);
	}

	/** Asks the IM service to register its socket listener. */
	public static void sendRegistIMListener(Context context) {
		context.sendBroadcast(new Intent(CustomBroadcast.IM_REGIST_LISTENER));
	}
}
