/*
 * One album folder: its display name, its image list, and how many images were added.
 */
package cn.v6.sixrooms.photo.utils;

import java.util.List;

/**
 * 相册文件夹
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
