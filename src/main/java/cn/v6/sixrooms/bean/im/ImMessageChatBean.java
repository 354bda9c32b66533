package cn.v6.sixrooms.bean.im;

/**
 * Sorts by tm, oldest first. sendStatus 2 and -1 mark messages that are not stored.
 */
public class ImMessageChatBean implements Comparable<ImMessageChatBean> {
	private long tm;
	private int sendStatus;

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

	@Override
	public int compareTo(ImMessageChatBean another) {
		if (tm == another.tm) {
			return 0;
		}
		return tm < another.tm ? -1 : 1;
	}
}
