package cn.v6.sixrooms.utils;

public class SmilyEncUtils {
	public interface ImageLoadingListener {
	}
}
