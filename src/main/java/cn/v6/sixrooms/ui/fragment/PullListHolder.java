/*
 * Wraps one hall pager fragment reference, fixed at construction, with no behavior of its own.
 */
package cn.v6.sixrooms.ui.fragment;

/**
 * 大厅分页的下拉列表所在的Fragment，供LastPageRunner在已到最后一页时结束加载
 */
final class PullListHolder {
	final BaseLiveHallPagerFragment fragment;

	PullListHolder(BaseLiveHallPagerFragment fragment) {
		this.fragment = fragment;
	}
}
