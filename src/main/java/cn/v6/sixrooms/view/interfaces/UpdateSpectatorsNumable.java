/*
 * Shows the spectator count as a string, or an int error code.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 观众人数界面
 */
public interface UpdateSpectatorsNumable {

	void updataSpectatorSize(String nums);

	void updateError(int code);
}
