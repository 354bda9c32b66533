package cn.v6.sixrooms.utils;

public class GiftEncUtils {
	public interface ImageLoadingListener {
	}
}
