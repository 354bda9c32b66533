/*
 * Room message with state, title, etm and type strings plus a prop list of PigPkYellowDuckUser
 * entries.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class PigPkYellowDuckBean extends MessageBean {
	private String state;
	private String title;
	/**
	 * etm is a String while the inherited tm is a long, so comparing the two needs a parse.
	 */
	private String etm;
	private String type;
	private List<PigPkYellowDuckUser> prop;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<PigPkYellowDuckUser> getProp() {
		return prop;
	}

	public void setProp(List<PigPkYellowDuckUser> prop) {
		this.prop = prop;
	}
}
