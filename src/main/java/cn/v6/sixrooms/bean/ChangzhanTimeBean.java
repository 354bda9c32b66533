/*
 * Adds two longs, stm and dtm, and a content list of ChangzhanRaterBean to MessageBean. The longs
 * default to 0, and no order or relation between them is enforced.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ChangzhanTimeBean extends MessageBean {
	private long stm;
	private long dtm;
	private List<ChangzhanRaterBean> content;

	public long getStm() {
		return stm;
	}

	public void setStm(long stm) {
		this.stm = stm;
	}

	public long getDtm() {
		return dtm;
	}

	public void setDtm(long dtm) {
		this.dtm = dtm;
	}

	public List<ChangzhanRaterBean> getContent() {
		return content;
	}

	public void setContent(List<ChangzhanRaterBean> content) {
		this.content = content;
	}
}
