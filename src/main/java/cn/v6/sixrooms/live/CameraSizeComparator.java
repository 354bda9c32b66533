package cn.v6.sixrooms.live;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 摄像头尺寸按宽度从小到大排序，宽度相同按高度
 */
final class CameraSizeComparator implements Comparator<Camera.Size> {

	@Override
	public final int compare(Camera.Size lhs, Camera.Size rhs) {
		if (lhs.width != rhs.width) {
			return lhs.width < rhs.width ? -1 : 1;
		}
		if (lhs.height != rhs.height) {
			return lhs.height < rhs.height ? -1 : 1;
		}
		return 0;
	}
}
