package cn.v6.sixrooms.widgets.phone;

/**
 * Callbacks from MorePop; each fires before the popup dismisses itself.
 */
public interface MorePop$MoreListener {

	/**
	 * 
	 * 问题建议
	 */
	void onSuggestion();

	/**
	 *
	 * 评价主播
	 */
	void onPoster();
	/**
	 *
	 * @param muteSound 是否静音
	 */
	void onMuteSound(boolean muteSound);
	/**
	 * 
	 * @param definition 流畅/高清
	 */
	void onDefinition(int definition);
}
