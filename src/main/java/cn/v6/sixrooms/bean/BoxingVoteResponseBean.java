/*
 * Does not extend MessageBean. It holds three strings and compares none of them itself, so callers
 * must test flag and clear against the strings they expect.
 */
package cn.v6.sixrooms.bean;

/**
 * 拳击投票的答复：flag 为 "001" 时成功，content 为提示；clear 为 "1" 时投票已结束
 */
public class BoxingVoteResponseBean {
	private String flag;
	private String content;
	private String clear;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getClear() {
		return clear;
	}

	public void setClear(String clear) {
		this.clear = clear;
	}
}
