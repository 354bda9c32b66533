/*
 * Notifies a component when its activity is created and destroyed.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * Activity生命周期
 */
public interface OnActivityListener {

	void onActivityCreate();

	void onActivityDestrory();
}
