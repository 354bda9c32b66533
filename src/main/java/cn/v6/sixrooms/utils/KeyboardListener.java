package cn.v6.sixrooms.utils;

public class KeyboardListener {
	public interface OnListener {
	}
}
