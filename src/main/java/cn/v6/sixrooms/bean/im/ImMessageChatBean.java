package cn.v6.sixrooms.bean.im;

/**
 * Sorts by tm, oldest first. sendStatus 2 and -1 mark messages that are not stored. uid, rid,
 * alias and userpic are the sender's; msg is the text, pic a picture url and audio a voice url.
 */
public class ImMessageChatBean implements Comparable<ImMessageChatBean> {
	private long tm;
	private int sendStatus;
	private String uid;
	private String rid;
	private String alias;
	private String userpic;
	private String msg;
	private String pic;
	private String audio;

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	/** A received message: its sender's uid (a group's message: the group's id), rid, name and picture, its text and picture. */
	public void setReceived(ImMessageUnreadBean from) {
		uid = String.valueOf(from.getUid());
		rid = from.getRid();
		alias = from.getAlias();
		userpic = from.getUserpic();
		msg = from.getMsg();
		pic = from.getPic();
	}

	@Override
	public int compareTo(ImMessageChatBean another) {
		if (tm == another.tm) {
			return 0;
		}
		return tm < another.tm ? -1 : 1;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
