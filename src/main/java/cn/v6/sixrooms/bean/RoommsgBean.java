/*
 * Flat record of one room message, not a MessageBean subclass: the fid, from, frid and toid, to,
 * torid triples, content, chatMode, customRuid, a prop string list, rank fields and three attached
 * objects. Every field has a getter and setter, so one instance can be filled step by step.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class RoommsgBean {
	/**
	 * typeID and tm are strings here, while MessageBean keeps them as an int and a long, so
	 * copying between the two needs parsing, for example "1000" to 1000.
	 */
	private String typeID;
	private String tm;
	private String fid;
	private String from;
	private String frid;
	private String toid;
	private String to;
	private String torid;
	private String content;
	private String chatMode;
	private String customRuid;
	/**
	 * prop is a list of strings, stored and returned as the same instance.
	 */
	private List<String> prop;
	/**
	 * rankFlag reads false and rank and driver read 0 until set, so an unset rank looks the same
	 * as rank 0.
	 */
	private boolean rankFlag;
	private int rank;
	private int driver;
	/**
	 * The three attached objects stay null unless set, so check them before use.
	 */
	private GiftItemBean giftItemBean;
	private BadgeBean badgeBean;
	private OnHeadlineBeans headlineBeans;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChatMode() {
		return chatMode;
	}

	public void setChatMode(String chatMode) {
		this.chatMode = chatMode;
	}

	public String getCustomRuid() {
		return customRuid;
	}

	public void setCustomRuid(String customRuid) {
		this.customRuid = customRuid;
	}

	public List<String> getProp() {
		return prop;
	}

	public void setProp(List<String> prop) {
		this.prop = prop;
	}

	public boolean isRankFlag() {
		return rankFlag;
	}

	public void setRankFlag(boolean rankFlag) {
		this.rankFlag = rankFlag;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getDriver() {
		return driver;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public GiftItemBean getGiftItemBean() {
		return giftItemBean;
	}

	public void setGiftItemBean(GiftItemBean giftItemBean) {
		this.giftItemBean = giftItemBean;
	}

	public BadgeBean getBadgeBean() {
		return badgeBean;
	}

	public void setBadgeBean(BadgeBean badgeBean) {
		this.badgeBean = badgeBean;
	}

	public OnHeadlineBeans getHeadlineBeans() {
		return headlineBeans;
	}

	public void setHeadlineBeans(OnHeadlineBeans headlineBeans) {
		this.headlineBeans = headlineBeans;
	}
}
