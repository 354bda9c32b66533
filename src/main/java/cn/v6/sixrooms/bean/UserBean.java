/*
 * Holds a user's profile values as plain fields with getters and setters; no method parses, checks
 * or derives anything. All fields are strings except isGodPic, an int, and props, a list of
 * strings. Number-like values such as coin6, wealthrank or fansnum must therefore be parsed by the
 * caller before any arithmetic or comparison.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class UserBean {
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	private String coin6;
	private String coin6all;
	private String coin6rank;
	private String coin6late;
	private String coinstep;
	private String wealth;
	private String wealthrank;
	/**
	 * The field is spelled wealtlate, so its accessors are getWealtlate and setWealtlate, and any
	 * code that maps fields by name must use this same spelling.
	 */
	private String wealtlate;
	private String wealthstep;
	private String follownum;
	private String fansnum;
	private String weiboall;
	/**
	 * isLive, isfriend and isfollow are strings, not booleans, so each holds whatever text was set
	 * and is tested by comparing text.
	 */
	private String isLive;
	private String isfriend;
	private String isfollow;
	/**
	 * An int that defaults to 0 when never set.
	 */
	private int isGodPic;
	/**
	 * setProps keeps the given list reference and getProps returns that same list, so a change
	 * made through one is seen through the other; the field stays null until set.
	 */
	private List<String> props;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getCoin6() {
		return coin6;
	}

	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}

	public String getCoin6all() {
		return coin6all;
	}

	public void setCoin6all(String coin6all) {
		this.coin6all = coin6all;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public String getCoin6late() {
		return coin6late;
	}

	public void setCoin6late(String coin6late) {
		this.coin6late = coin6late;
	}

	public String getCoinstep() {
		return coinstep;
	}

	public void setCoinstep(String coinstep) {
		this.coinstep = coinstep;
	}

	public String getWealth() {
		return wealth;
	}

	public void setWealth(String wealth) {
		this.wealth = wealth;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getWealtlate() {
		return wealtlate;
	}

	public void setWealtlate(String wealtlate) {
		this.wealtlate = wealtlate;
	}

	public String getWealthstep() {
		return wealthstep;
	}

	public void setWealthstep(String wealthstep) {
		this.wealthstep = wealthstep;
	}

	public String getFollownum() {
		return follownum;
	}

	public void setFollownum(String follownum) {
		this.follownum = follownum;
	}

	public String getFansnum() {
		return fansnum;
	}

	public void setFansnum(String fansnum) {
		this.fansnum = fansnum;
	}

	public String getWeiboall() {
		return weiboall;
	}

	public void setWeiboall(String weiboall) {
		this.weiboall = weiboall;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public int getIsGodPic() {
		return isGodPic;
	}

	public void setIsGodPic(int isGodPic) {
		this.isGodPic = isGodPic;
	}

	public List<String> getProps() {
		return props;
	}

	public void setProps(List<String> props) {
		this.props = props;
	}
}
