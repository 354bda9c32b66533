/*
 * Notifies listeners of the new room type as an int.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 房间类型变化
 */
public interface OnRoomTypeChangeListener {

	void onRoomTypeChange(int roomType);
}
