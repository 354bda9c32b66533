/*
 * Key presses passed to a fragment; the result reports whether the key was handled.
 */
package cn.v6.sixrooms.view.interfaces;

import android.view.KeyEvent;

/**
 * 由fragment处理按键，返回true表示已处理
 */
public interface IOnKeyDownListener {

	boolean onKeyDown(int keyCode, KeyEvent event);
}
