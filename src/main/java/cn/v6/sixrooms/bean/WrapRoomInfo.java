/*
 * Bundles room-related beans in one object: room, live and parameter beans, the user lists in
 * WrapUserInfo, public and private message lists, two float beans and several flags. It has only
 * plain accessors, so every part is null or false until set, and the setters store the given
 * references.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapRoomInfo {
	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private RoomParamInfoBean roomParamInfoBean;
	/**
	 * A WrapUserInfo whose UserInfoBean entries report an identity of 0 until analyze is called on
	 * each of them.
	 */
	private WrapUserInfo wrapUserInfo;
	/**
	 * Public and private messages are kept in two separate lists of the same RoommsgBean type.
	 */
	private ArrayList<RoommsgBean> publicRoommsgBeans;
	private ArrayList<RoommsgBean> privateRoommsgBeans;
	private TalentFloatBean talentFloat;
	private RoomEventFloatBean eventFloat;
	/**
	 * isAnchor, isBirth, isTalent, talentFinal and isUserSafe are strings stored exactly as set,
	 * so testing them means comparing text.
	 */
	private String isAnchor;
	private String isBirth;
	private String isTalent;
	private String talentFinal;
	private String isUserSafe;
	/**
	 * The only boolean field; it is false until setRoomManager(true) is called.
	 */
	private boolean roomManager;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public void setRoominfoBean(RoominfoBean roominfoBean) {
		this.roominfoBean = roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
	}

	public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
		this.liveinfoBean = liveinfoBean;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
		this.roomParamInfoBean = roomParamInfoBean;
	}

	public WrapUserInfo getWrapUserInfo() {
		return wrapUserInfo;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
	}

	public ArrayList<RoommsgBean> getPublicRoommsgBeans() {
		return publicRoommsgBeans;
	}

	public void setPublicRoommsgBeans(ArrayList<RoommsgBean> publicRoommsgBeans) {
		this.publicRoommsgBeans = publicRoommsgBeans;
	}

	public ArrayList<RoommsgBean> getPrivateRoommsgBeans() {
		return privateRoommsgBeans;
	}

	public void setPrivateRoommsgBeans(ArrayList<RoommsgBean> privateRoommsgBeans) {
		this.privateRoommsgBeans = privateRoommsgBeans;
	}

	public TalentFloatBean getTalentFloat() {
		return talentFloat;
	}

	public void setTalentFloat(TalentFloatBean talentFloat) {
		this.talentFloat = talentFloat;
	}

	public RoomEventFloatBean getEventFloat() {
		return eventFloat;
	}

	public void setEventFloat(RoomEventFloatBean eventFloat) {
		this.eventFloat = eventFloat;
	}

	public String getIsAnchor() {
		return isAnchor;
	}

	public void setIsAnchor(String isAnchor) {
		this.isAnchor = isAnchor;
	}

	public String getIsBirth() {
		return isBirth;
	}

	public void setIsBirth(String isBirth) {
		this.isBirth = isBirth;
	}

	public String getIsTalent() {
		return isTalent;
	}

	public void setIsTalent(String isTalent) {
		this.isTalent = isTalent;
	}

	public String getTalentFinal() {
		return talentFinal;
	}

	public void setTalentFinal(String talentFinal) {
		this.talentFinal = talentFinal;
	}

	public String getIsUserSafe() {
		return isUserSafe;
	}

	public void setIsUserSafe(String isUserSafe) {
		this.isUserSafe = isUserSafe;
	}

	public boolean isRoomManager() {
		return roomManager;
	}

	public void setRoomManager(boolean roomManager) {
		this.roomManager = roomManager;
	}
}
