/*
 * Provides the current room type as an int.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 获取当前房间类型
 */
public interface RoomTypeable {

	int getRoomType();
}
