/*
 * Plain value carrying one player report; the constants name the known event types, numbered with
 * gaps, and the two error codes that i32 carries when type is PLAYER_ERROR.
 */
package cn.v6.sixrooms.avsolution.common;

/**
 * 播放器上报的事件或错误：type为事件类型，i32为附带的值（缓冲百分比、错误码等）
 */
public class Event {

	public static final int PLAYER_STOPPED = 0;
	public static final int PLAYER_OPENING = 1;
	public static final int PLAYER_PLAYING = 2;
	public static final int PLAYER_PLAYING_END = 3;
	public static final int PLAYER_STOPPING = 4;
	public static final int PLAYER_BUFFERING = 9;
	public static final int PLAYER_BUFFERING_END = 10;
	public static final int PLAYER_DISPLAYING = 13;

	/**
	 * 错误事件的类型，错误码在i32中
	 */
	public static final int PLAYER_ERROR = -1;

	/**
	 * 错误码：播放库未初始化、打不开地址
	 */
	public static final int ERROR_NOT_INITED = 1;
	public static final int ERROR_OPEN = 2;

	public int type;

	public int i32;

	public Event(int type, int i32) {
		// No check is made that type is one of the constants.
		this.type = type;
		this.i32 = i32;
	}

	@Override
	public String toString() {
		return "Event{type=" + type + ", i32=" + i32 + "}";
	}
}
