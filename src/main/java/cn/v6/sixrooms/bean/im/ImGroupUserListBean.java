package cn.v6.sixrooms.bean.im;

import java.util.List;

public class ImGroupUserListBean {
	private String onlineNum;
	private String groupUserNum;
	private List<ImGroupUserRoomInfoBean> imRoomInfoBeans;

	public String getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public String getGroupUserNum() {
		return groupUserNum;
	}

	public void setGroupUserNum(String groupUserNum) {
		this.groupUserNum = groupUserNum;
	}

	public List<ImGroupUserRoomInfoBean> getImRoomInfoBeans() {
		return imRoomInfoBeans;
	}

	public void setImRoomInfoBeans(List<ImGroupUserRoomInfoBean> imRoomInfoBeans) {
		this.imRoomInfoBeans = imRoomInfoBeans;
	}
}
