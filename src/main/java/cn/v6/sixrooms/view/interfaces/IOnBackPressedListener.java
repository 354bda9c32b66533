/*
 * A fragment implements this to take over the back key from its activity.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 由fragment处理返回键
 */
public interface IOnBackPressedListener {

	void onBackPressed();
}
