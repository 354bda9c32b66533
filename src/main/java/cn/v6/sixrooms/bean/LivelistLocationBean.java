package cn.v6.sixrooms.bean;

import java.util.List;

public class LivelistLocationBean {
	private List<LiveItemBean> roomList;
	private List<ProvinceNumBean> provinceNumAry;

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
}
