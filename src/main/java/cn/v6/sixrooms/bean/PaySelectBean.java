/*
 * Serializable option whose int type, int id and content are set in the constructor; msg has no
 * setter and stays null unless set reflectively.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class PaySelectBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private int id;
	private String content;
	private String msg;

	public PaySelectBean(int type, int id, String content) {
		this.type = type;
		this.id = id;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}
}
