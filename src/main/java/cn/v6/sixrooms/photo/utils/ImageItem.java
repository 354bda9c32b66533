/*
 * Serializable record of one album image, whose identity is its file path alone.
 */
package cn.v6.sixrooms.photo.utils;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * 同一路径视为同一张图片，已选列表经过序列化传递后仍能匹配
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImageItem)) {
			return false;
		}
		ImageItem other = (ImageItem) o;
		// Items with the same imagePath are equal even if their ids or selection flags differ; two
		// null paths also count as equal.
		return imagePath == null ? other.imagePath == null : imagePath.equals(other.imagePath);
	}

	@Override
	public int hashCode() {
		// Built from imagePath alone to match equals, so items work as HashSet or HashMap keys and
		// can be found with List.contains.
		return imagePath == null ? 0 : imagePath.hashCode();
	}
}
