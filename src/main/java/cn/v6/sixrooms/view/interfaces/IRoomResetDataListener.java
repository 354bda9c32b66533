/*
 * Called on a room switch, with the new room's rid and ruid.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 切换房间时重置数据
 */
public interface IRoomResetDataListener {

	void resetData(String rid, String ruid);
}
