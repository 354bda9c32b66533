/*
 * Wraps one list of RankingBean, stored and returned as the same reference.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class TotalRankingBean {
	private List<RankingBean> beans;

	public List<RankingBean> getBeans() {
		return beans;
	}

	public void setBeans(List<RankingBean> beans) {
		this.beans = beans;
	}
}
