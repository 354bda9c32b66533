/*
 * Receives the room activity's onActivityResult arguments unchanged.
 */
package cn.v6.sixrooms.view.interfaces;

import android.content.Intent;

/**
 * 房间Activity的onActivityResult转发
 */
public interface OnRoomActivityResultListener {

	void onRooomActivityResult(int requestCode, int resultCode, Intent data);
}
