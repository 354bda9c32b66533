/*
 * Receives the guard and other permission groups as int arrays.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 道具权限界面
 */
public interface ProplistViewable {

	void updatedPermission(int[] guardPermissionGroup, int[] otherPermissionGroup);
}
