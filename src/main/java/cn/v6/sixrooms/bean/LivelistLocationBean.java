/*
 * Holds a roomList of LiveItemBean, a provinceNumAry of ProvinceNumBean, and the pid and pname
 * strings.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class LivelistLocationBean {
	private List<LiveItemBean> roomList;
	/**
	 * Each ProvinceNumBean also has pid and pname, so an entry can be matched to this bean's pid
	 * by string equality.
	 */
	private List<ProvinceNumBean> provinceNumAry;
	/** 当前列表所在省份的编号与名称 */
	private String pid;
	private String pname;

	public List<LiveItemBean> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<LiveItemBean> roomList) {
		this.roomList = roomList;
	}

	public List<ProvinceNumBean> getProvinceNumAry() {
		return provinceNumAry;
	}

	public void setProvinceNumAry(List<ProvinceNumBean> provinceNumAry) {
		this.provinceNumAry = provinceNumAry;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
