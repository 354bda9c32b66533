package cn.v6.sixrooms.presenter.runnable;

/**
 * 新动态提示界面
 */
public interface NewDynamicable {

	/**
	 * 显示新动态提示
	 * 
	 * @param pic 最新动态的头像地址
	 */
	void showNewDynamicNoticeView(String pic);

	/**
	 * 隐藏新动态提示
	 */
	void hideNewDynamicNoticeView();
}
