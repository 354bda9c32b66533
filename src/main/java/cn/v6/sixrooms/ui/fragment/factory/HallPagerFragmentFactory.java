/*
 * Maps a hall category string to its pager fragment. The checks run in a fixed order, so the hot
 * page wins for null or empty, mlive and location come next, and the music fragment is chosen only
 * for categories in its own list. Anything else gets the common list.
 */
package cn.v6.sixrooms.ui.fragment.factory;

import android.support.v4.app.Fragment;

import cn.v6.sixrooms.ui.fragment.LiveHallPagerCommonFragment;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerHotFragment;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerLocationFragment;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerMobileLiveFragment;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerMusicFragment;

/**
 * 按大厅分类生成分页Fragment：""热门，"mlive"手机直播，"location"同城，好声音(u0及其子分类)，其他分类用通用列表
 */
public class HallPagerFragmentFactory {

	/**
	 * Only the static method is used; no instance can be created.
	 */
	private HallPagerFragmentFactory() {
	}

	public static Fragment createFragment(String type) {
		if (type == null || "".equals(type)) {
			// Null is treated the same as empty, and the hot fragment always receives "" as its
			// type.
			return LiveHallPagerHotFragment.newInstance("");
		} else if ("mlive".equals(type)) {
			return LiveHallPagerMobileLiveFragment.newInstance(type);
		} else if ("location".equals(type)) {
			return LiveHallPagerLocationFragment.newInstance(type);
		} else if (LiveHallPagerMusicFragment.getAllMusicType().contains(type)) {
			return LiveHallPagerMusicFragment.newInstance(type);
		} else {
			return LiveHallPagerCommonFragment.newInstance(type);
		}
	}
}
