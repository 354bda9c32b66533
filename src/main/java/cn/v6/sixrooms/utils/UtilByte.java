/*
 * Maps a signed byte to its unsigned value; -1 gives 255.
 */
package cn.v6.sixrooms.utils;

/**
 * 
 * 字节处理工具类
 */
public class UtilByte {
	public static int byteToInt(byte b) {
		return b < 0 ? b & 0x7F + 128 : b;
	}

}
