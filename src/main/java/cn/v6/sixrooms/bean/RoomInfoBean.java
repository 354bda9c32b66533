/*
 * Holds no fields; its nested static ResultWrap class is empty too.
 */
package cn.v6.sixrooms.bean;

public class RoomInfoBean {

	public static class ResultWrap {
	}
}
