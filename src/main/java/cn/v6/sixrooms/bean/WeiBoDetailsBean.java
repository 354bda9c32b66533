/*
 * Holds the details of one post as serializable strings plus an optional WeiBoPicBean, all set and
 * read through plain accessors.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class WeiBoDetailsBean implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every text field is stored exactly as set, with no trimming, defaults or null checks.
	 */
	private String msg;
	private String url;
	private String link;
	private String aid;
	private String audname;
	private String uid;
	private String ualias;
	private String tuid;
	private String talias;
	private String falias;
	private String fname;
	private String gift;
	private String num;
	private String game;
	/**
	 * WeiBoPicBean is also Serializable, so a set pic is written along with this bean and a null
	 * pic is written as null. A new field of a type that is not serializable would make
	 * serialization fail with NotSerializableException.
	 */
	private WeiBoPicBean pic;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAudname() {
		return audname;
	}

	public void setAudname(String audname) {
		this.audname = audname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUalias() {
		return ualias;
	}

	public void setUalias(String ualias) {
		this.ualias = ualias;
	}

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public String getTalias() {
		return talias;
	}

	public void setTalias(String talias) {
		this.talias = talias;
	}

	public String getFalias() {
		return falias;
	}

	public void setFalias(String falias) {
		this.falias = falias;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public WeiBoPicBean getPic() {
		return pic;
	}

	public void setPic(WeiBoPicBean pic) {
		this.pic = pic;
	}
}
