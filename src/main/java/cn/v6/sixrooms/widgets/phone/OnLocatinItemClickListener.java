package cn.v6.sixrooms.widgets.phone;

/**
 * 大厅定位弹窗中选中省份的回调
 */
public interface OnLocatinItemClickListener {

	/**
	 * @param provincePid 省份id
	 * @param provinceName 显示的省份名
	 * @param listIndex 该项在弹窗列表中的位置（含列表头），下次打开时滚动到这里
	 */
	void onLocatinItemClick(String provincePid, String provinceName, int listIndex);
}
