/*
 * One entry of the list carried by ChangzhanFinalUsersBean: uid, alias, pic, num and out, all kept
 * as strings. num and out are not parsed here, so callers convert them.
 */
package cn.v6.sixrooms.bean;

public class ChangzhanFinalUserBean {
	private String uid;
	private String alias;
	private String pic;
	private String num;
	private String out;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}
}
