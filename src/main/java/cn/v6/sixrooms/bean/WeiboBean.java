/*
 * Holds one post's values, including optional music, video and forwarded-post beans, through plain
 * accessors with no logic of its own.
 */
package cn.v6.sixrooms.bean;

public class WeiboBean {
	private String id;
	private String uid;
	private String alias;
	private String userpic;
	/**
	 * Unlike WeiBoListMsgBean, this class is not Comparable, so sorting by tm needs an explicit
	 * Comparator that parses this string.
	 */
	private String tm;
	private String type;
	private String commnum;
	private String forwardnum;
	/**
	 * Typed as CharSequence, so it can hold any implementation, such as a String or a
	 * StringBuilder; callers that need a String must call toString.
	 */
	private CharSequence text;
	private String imgUrl;
	private String link;
	/**
	 * musicBean and videoBean are independent fields, so both, one or neither may be set.
	 */
	private WeiboMusicBean musicBean;
	private WeiboVideoBean videoBean;
	/**
	 * Has the same type as this class, so forwarded posts can nest to any depth; it is null until
	 * set.
	 */
	private WeiboBean forWardBean;
	/**
	 * Stays false unless setDeleted(true) is called.
	 */
	private boolean deleted;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCommnum() {
		return commnum;
	}

	public void setCommnum(String commnum) {
		this.commnum = commnum;
	}

	public String getForwardnum() {
		return forwardnum;
	}

	public void setForwardnum(String forwardnum) {
		this.forwardnum = forwardnum;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public WeiboMusicBean getMusicBean() {
		return musicBean;
	}

	public void setMusicBean(WeiboMusicBean musicBean) {
		this.musicBean = musicBean;
	}

	public WeiboVideoBean getVideoBean() {
		return videoBean;
	}

	public void setVideoBean(WeiboVideoBean videoBean) {
		this.videoBean = videoBean;
	}

	public WeiboBean getForWardBean() {
		return forWardBean;
	}

	public void setForWardBean(WeiboBean forWardBean) {
		this.forWardBean = forWardBean;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
