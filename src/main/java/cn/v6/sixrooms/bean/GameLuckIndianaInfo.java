/*
 * Bundles two lists: the one named gid holds GameLuckIndianaInitBean entries, and beans holds
 * GameLuckIndianaBuyNumBean entries. Nothing here matches the entries of one list to the other.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class GameLuckIndianaInfo {
	private List<GameLuckIndianaInitBean> gid;
	private List<GameLuckIndianaBuyNumBean> beans;

	public List<GameLuckIndianaInitBean> getGid() {
		return gid;
	}

	public void setGid(List<GameLuckIndianaInitBean> gid) {
		this.gid = gid;
	}

	public List<GameLuckIndianaBuyNumBean> getBeans() {
		return beans;
	}

	public void setBeans(List<GameLuckIndianaBuyNumBean> beans) {
		this.beans = beans;
	}
}
