/*
 * Room message with a getter-only top8 list, whose size is not checked here.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class OnHeadlineBeans extends MessageBean {
	private List<OnHeadlineBean> top8;

	public List<OnHeadlineBean> getTop8() {
		return top8;
	}
}
